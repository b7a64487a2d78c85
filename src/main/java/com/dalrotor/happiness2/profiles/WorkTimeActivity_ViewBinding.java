/*
 * Binds WorkTimeActivity's view fields and routes clicks on three of those views to the activity.
 * rl_worktime and bt_overwork pass the clicked view to onClick(View), while tv_address calls the
 * no-argument onClick(). The clickable views are kept in fields so unbind can detach their
 * listeners after clearing the activity's fields. A second unbind throws IllegalStateException.
 */
package com.dalrotor.happiness2.profiles;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class WorkTimeActivity_ViewBinding implements Unbinder {
  private WorkTimeActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View rlWorktimeView;
  private View btOverworkView;
  private View tvAddressView;

  public WorkTimeActivity_ViewBinding(WorkTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkTimeActivity_ViewBinding(final WorkTimeActivity target, View source) {
    this.target = target;

    View view;
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // An untyped lookup followed by castView is used because the plain view is also needed to
    // attach the listener and to keep for unbind.
    view = Utils.findRequiredView(source, R.id.rl_worktime, "field 'rlWorktime' and method 'onClick'");
    target.rlWorktime = Utils.castView(view, R.id.rl_worktime, "field 'rlWorktime'", RelativeLayout.class);
    rlWorktimeView = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession after one
    // it has just passed on, so rapid repeated taps reach the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvNormalWorktime = Utils.findRequiredViewAsType(source, R.id.rv_normal_worktime, "field 'rvNormalWorktime'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_overwork, "field 'btOverwork' and method 'onClick'");
    target.btOverwork = Utils.castView(view, R.id.bt_overwork, "field 'btOverwork'", Button.class);
    btOverworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the two listeners above, this one calls the overload that takes no arguments.
        target.onClick();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLlReset = Utils.findRequiredViewAsType(source, R.id.ll_reset, "field 'mLlReset'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WorkTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeek = null;
    target.tvDate = null;
    target.rlWorktime = null;
    target.rvNormalWorktime = null;
    target.btOverwork = null;
    target.tvAddress = null;
    target.mToolbar = null;
    target.mLlReset = null;

    // Listeners are removed after the activity fields are cleared; the view references kept here
    // still point at the views.
    rlWorktimeView.setOnClickListener(null);
    rlWorktimeView = null;
    btOverworkView.setOnClickListener(null);
    btOverworkView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
  }
}
