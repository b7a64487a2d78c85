/*
 * Assigns and clears the two ButterKnife-bound views of PingGuRecordListActivity. The one-argument
 * constructor searches the activity's decor view, and the two-argument constructor resolves
 * rv_order and srl_profile under the given root. Utils.findRequiredViewAsType throws when a view
 * is absent or of the wrong type.
 */
package com.dalrotor.happiness2.recoveryreport;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class PingGuRecordListActivity_ViewBinding implements Unbinder {
    private PingGuRecordListActivity target;

    public PingGuRecordListActivity_ViewBinding(PingGuRecordListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PingGuRecordListActivity_ViewBinding(PingGuRecordListActivity target, View source) {
        this.target = target;

        target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", RecyclerView.class);
        target.mSrlProfile = Utils.findRequiredViewAsType(source, R.id.srl_profile, "field 'mSrlProfile'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PingGuRecordListActivity target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvOrder = null;
        target.mSrlProfile = null;
    }
}
