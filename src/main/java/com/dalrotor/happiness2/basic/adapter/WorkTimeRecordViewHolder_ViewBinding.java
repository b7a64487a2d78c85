/*
 * Fills and clears the time, state and address views of a WorkTimeRecordViewHolder. Each view is
 * found by id in the row and cast to TextView, and a required view that is absent fails the
 * lookup. unbind nulls the fields and the target, so a second call throws.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class WorkTimeRecordViewHolder_ViewBinding implements Unbinder {
  private WorkTimeRecordViewHolder target;

  public WorkTimeRecordViewHolder_ViewBinding(WorkTimeRecordViewHolder target, View source) {
    this.target = target;

    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkTimeRecordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mTvState = null;
    target.mTvAddress = null;
  }
}
