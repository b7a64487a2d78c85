/*
 * Binds the fragment's two view fields to views found under a given root, and clears them again.
 * The constructor looks up each view by id and expected type. unbind nulls both fields and may run
 * only once, because a second call finds target already null and throws.
 */
package com.dalrotor.happiness2.home.yongqiao.homecare;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class HomeCareServiceFragment_ViewBinding implements Unbinder {
    private HomeCareServiceFragment target;

    public HomeCareServiceFragment_ViewBinding(HomeCareServiceFragment target, View source) {
        this.target = target;

        // A required lookup throws, naming the field, when the id is absent under source or the
        // view has another type.
        target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", RecyclerView.class);
        target.mSrlProfile = Utils.findRequiredViewAsType(source, R.id.srl_profile, "field 'mSrlProfile'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HomeCareServiceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvOrder = null;
        target.mSrlProfile = null;
    }
}
