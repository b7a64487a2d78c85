/*
 * Binds the views of a WorkTimeRecordActivity layout onto the activity's fields and clears them
 * again. The constructor looks up seven TextViews and two RecyclerViews by resource id and assigns
 * them directly to the target, so those fields must be visible to this class. unbind() reverses
 * this and may be called only once per binding.
 */
package com.dalrotor.happiness2.profiles;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class WorkTimeRecordActivity_ViewBinding implements Unbinder {
  private WorkTimeRecordActivity target;

  public WorkTimeRecordActivity_ViewBinding(WorkTimeRecordActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public WorkTimeRecordActivity_ViewBinding(WorkTimeRecordActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails at once when the id is absent or has another
    // type; the quoted field name is used in that error message.
    target.tv1Worktime = Utils.findRequiredViewAsType(source, R.id.tv_1_worktime, "field 'tv1Worktime'", TextView.class);
    target.tv2Worktime = Utils.findRequiredViewAsType(source, R.id.tv_2_worktime, "field 'tv2Worktime'", TextView.class);
    target.tv3Worktime = Utils.findRequiredViewAsType(source, R.id.tv_3_worktime, "field 'tv3Worktime'", TextView.class);
    target.tv4Worktime = Utils.findRequiredViewAsType(source, R.id.tv_4_worktime, "field 'tv4Worktime'", TextView.class);
    target.tv5Worktime = Utils.findRequiredViewAsType(source, R.id.tv_5_worktime, "field 'tv5Worktime'", TextView.class);
    target.tv6Worktime = Utils.findRequiredViewAsType(source, R.id.tv_6_worktime, "field 'tv6Worktime'", TextView.class);
    target.tv7Worktime = Utils.findRequiredViewAsType(source, R.id.tv_7_worktime, "field 'tv7Worktime'", TextView.class);
    target.rvWorktimerecord = Utils.findRequiredViewAsType(source, R.id.rv_worktimerecord, "field 'rvWorktimerecord'", RecyclerView.class);
    target.rvOvertimerecord = Utils.findRequiredViewAsType(source, R.id.rv_overtimerecord, "field 'rvOvertimerecord'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkTimeRecordActivity target = this.target;
    // A second unbind call ends here with an exception, because the first call cleared the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the fields, so it no longer holds the
    // activity.
    this.target = null;

    target.tv1Worktime = null;
    target.tv2Worktime = null;
    target.tv3Worktime = null;
    target.tv4Worktime = null;
    target.tv5Worktime = null;
    target.tv6Worktime = null;
    target.tv7Worktime = null;
    target.rvWorktimerecord = null;
    target.rvOvertimerecord = null;
  }
}
