/*
 * Assigns and clears the two ButterKnife-bound views of KangfuRecordList. The one-argument
 * constructor searches the activity's decor view, and the two-argument constructor looks up
 * rv_order and srl_profile in the given view; Utils.findRequiredViewAsType throws if a view is
 * absent or of another type.
 */
package com.dalrotor.happiness2.recoveryreport;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class KangfuRecordList_ViewBinding implements Unbinder {
    private KangfuRecordList target;

    public KangfuRecordList_ViewBinding(KangfuRecordList target) {
        this(target, target.getWindow().getDecorView());
    }

    public KangfuRecordList_ViewBinding(KangfuRecordList target, View source) {
        this.target = target;

        target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", RecyclerView.class);
        target.mSrlProfile = Utils.findRequiredViewAsType(source, R.id.srl_profile, "field 'mSrlProfile'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        KangfuRecordList target = this.target;
        // A second unbind fails fast instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvOrder = null;
        target.mSrlProfile = null;
    }
}
