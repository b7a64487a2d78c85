/*
 * Finds the ExpandableListView with id elv_health_device under a root view, by default the
 * activity window's decor view, and stores it in the activity's field. unbind sets that field back
 * to null.
 */
package com.dalrotor.happiness2.profiles;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class HealthDeviceSettingActivity_ViewBinding implements Unbinder {
  private HealthDeviceSettingActivity target;

  public HealthDeviceSettingActivity_ViewBinding(HealthDeviceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthDeviceSettingActivity_ViewBinding(HealthDeviceSettingActivity target, View source) {
    this.target = target;

    target.mElvHealthDevice = Utils.findRequiredViewAsType(source, R.id.elv_health_device, "field 'mElvHealthDevice'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    HealthDeviceSettingActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mElvHealthDevice = null;
  }
}
