/*
 * Looks up ErrorOrderActivity's order list and refresh layout by id under a root view and stores
 * them in its fields, failing if either view is missing or of the wrong type. unbind clears both
 * fields again and may be called only once.
 */
package com.dalrotor.happiness2.home.yongqiao.homecare;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class ErrorOrderActivity_ViewBinding implements Unbinder {
  private ErrorOrderActivity target;

  public ErrorOrderActivity_ViewBinding(ErrorOrderActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ErrorOrderActivity_ViewBinding(ErrorOrderActivity target, View source) {
    this.target = target;

    target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", RecyclerView.class);
    target.mSrlProfile = Utils.findRequiredViewAsType(source, R.id.srl_profile, "field 'mSrlProfile'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ErrorOrderActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvOrder = null;
    target.mSrlProfile = null;
  }
}
