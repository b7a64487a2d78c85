/*
 * Wires the views of the NewPatrolServiceTwoActivity layout into the activity's fields, and later
 * clears them. The constructor looks up each view by resource id under a root view, casts it to
 * the field's type and assigns it. unbind then nulls those same fields and drops the stored
 * target, so each binding can be unbound only once.
 */
package com.dalrotor.happiness2.home.patrol;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.views.audio.AudioRecorderButton;

public class NewPatrolServiceTwoActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the same activity. unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private NewPatrolServiceTwoActivity target;

  /**
   * Uses the activity window's decor view as the lookup root. Call it only after the activity's
   * content view has been set; otherwise the required lookups below find nothing and fail.
   */
  public NewPatrolServiceTwoActivity_ViewBinding(NewPatrolServiceTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of another type throws, and the quoted field
   * description goes into the message. Any fields assigned before the failing lookup stay set.
   */
  public NewPatrolServiceTwoActivity_ViewBinding(NewPatrolServiceTwoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etWenTi = Utils.findRequiredViewAsType(source, R.id.etWenTi, "field 'etWenTi'", EditText.class);
    target.photoList = Utils.findRequiredViewAsType(source, R.id.photoList, "field 'photoList'", RecyclerView.class);
    target.addPhoto = Utils.findRequiredViewAsType(source, R.id.addPhoto, "field 'addPhoto'", Button.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", AudioRecorderButton.class);
    target.etResult = Utils.findRequiredViewAsType(source, R.id.etResult, "field 'etResult'", EditText.class);
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    target.addPhotoResult = Utils.findRequiredViewAsType(source, R.id.addPhotoResult, "field 'addPhotoResult'", Button.class);
    target.tvResultMsg = Utils.findRequiredViewAsType(source, R.id.tv_result_msg, "field 'tvResultMsg'", TextView.class);
    target.ivResultRecord = Utils.findRequiredViewAsType(source, R.id.iv_result_record, "field 'ivResultRecord'", AudioRecorderButton.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    target.spQuick = Utils.findRequiredViewAsType(source, R.id.sp_quick, "field 'spQuick'", Spinner.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.sw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'sw'", Switch.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field is cleared before the views are nulled, so a
    // repeated call throws instead of silently doing nothing.
    NewPatrolServiceTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, so the activity no longer holds these view
    // references after unbinding.
    target.toolbar = null;
    target.etWenTi = null;
    target.photoList = null;
    target.addPhoto = null;
    target.tvMsg = null;
    target.ivRecord = null;
    target.etResult = null;
    target.rvResult = null;
    target.addPhotoResult = null;
    target.tvResultMsg = null;
    target.ivResultRecord = null;
    target.llResult = null;
    target.spQuick = null;
    target.rvContent = null;
    target.sw = null;
  }
}
