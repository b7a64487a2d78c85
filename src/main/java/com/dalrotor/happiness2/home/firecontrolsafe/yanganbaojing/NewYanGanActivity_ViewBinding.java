/*
 * Connects NewYanGanActivity's eight view fields to views with matching ids in a source view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as the source. findRequiredViewAsType raises an error carrying the quoted field description when
 * an id is missing or has another view type.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.yanganbaojing;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class NewYanGanActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; it is nulled when unbind runs.
   */
  private NewYanGanActivity target;

  @UiThread
  public NewYanGanActivity_ViewBinding(NewYanGanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewYanGanActivity_ViewBinding(NewYanGanActivity target, View source) {
    this.target = target;

    target.etDeviceName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'etDeviceName'", EditText.class);
    target.etFloor = Utils.findRequiredViewAsType(source, R.id.et_floor, "field 'etFloor'", EditText.class);
    target.etSpecificPosition = Utils.findRequiredViewAsType(source, R.id.et_specific_position, "field 'etSpecificPosition'", EditText.class);
    target.etStatus = Utils.findRequiredViewAsType(source, R.id.et_status, "field 'etStatus'", EditText.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    target.btSign = Utils.findRequiredViewAsType(source, R.id.bt_sign, "field 'btSign'", Button.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.btCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'btCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewYanGanActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields leaves the binder holding no link to the
    // activity.
    this.target = null;

    target.etDeviceName = null;
    target.etFloor = null;
    target.etSpecificPosition = null;
    target.etStatus = null;
    target.etNote = null;
    target.btSign = null;
    target.ivSign = null;
    target.btCommit = null;
  }
}
