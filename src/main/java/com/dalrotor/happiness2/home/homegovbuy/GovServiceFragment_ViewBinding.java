/*
 * Finds the order RecyclerView and the swipe-refresh layout in the fragment's inflated view and
 * stores them in its fields; unbind nulls them again and throws if it is called a second time.
 */
package com.dalrotor.happiness2.home.homegovbuy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class GovServiceFragment_ViewBinding implements Unbinder {
  private GovServiceFragment target;

  public GovServiceFragment_ViewBinding(GovServiceFragment target, View source) {
    this.target = target;

    // The source is the fragment_detail view that the fragment inflated, so both ids must be
    // present in that layout, or the lookup throws.
    target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", RecyclerView.class);
    target.mSrlProfile = Utils.findRequiredViewAsType(source, R.id.srl_profile, "field 'mSrlProfile'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GovServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvOrder = null;
    target.mSrlProfile = null;
  }
}
