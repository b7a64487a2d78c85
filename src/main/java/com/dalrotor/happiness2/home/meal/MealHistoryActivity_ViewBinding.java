/*
 * Binds the activity's history RecyclerView field from a root view; the one-argument constructor
 * uses the window's decor view as that root. unbind clears both the field and the stored target.
 */
package com.dalrotor.happiness2.home.meal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class MealHistoryActivity_ViewBinding implements Unbinder {
    private MealHistoryActivity target;

    public MealHistoryActivity_ViewBinding(MealHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MealHistoryActivity_ViewBinding(MealHistoryActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the view is missing or is not a
        // RecyclerView.
        target.mRvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'mRvHistory'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MealHistoryActivity target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvHistory = null;
    }
}
