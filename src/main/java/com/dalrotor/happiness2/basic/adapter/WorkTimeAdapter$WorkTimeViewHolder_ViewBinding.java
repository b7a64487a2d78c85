/*
 * Fills and clears the three view fields of a WorkTimeAdapter.WorkTimeViewHolder. The constructor
 * finds each view by id in the row view and casts it. unbind nulls those fields and the held
 * target, so it can run only once.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class WorkTimeAdapter$WorkTimeViewHolder_ViewBinding implements Unbinder {
  private WorkTimeAdapter.WorkTimeViewHolder target;

  public WorkTimeAdapter$WorkTimeViewHolder_ViewBinding(WorkTimeAdapter.WorkTimeViewHolder target,
      View source) {
    this.target = target;

    target.ivIsCheckin = Utils.findRequiredViewAsType(source, R.id.iv_is_checkin, "field 'ivIsCheckin'", ImageView.class);
    target.tvTodayGoworkTime = Utils.findRequiredViewAsType(source, R.id.tv_today_gowork_time, "field 'tvTodayGoworkTime'", TextView.class);
    target.btIsCheckin = Utils.findRequiredViewAsType(source, R.id.bt_is_checkin, "field 'btIsCheckin'", Button.class);
  }

  @Override
  public void unbind() {
    WorkTimeAdapter.WorkTimeViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIsCheckin = null;
    target.tvTodayGoworkTime = null;
    target.btIsCheckin = null;
  }
}
