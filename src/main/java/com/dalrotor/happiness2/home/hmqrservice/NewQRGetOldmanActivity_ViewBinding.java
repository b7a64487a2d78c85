/*
 * Binds NewQRGetOldmanActivity's map view and start button by id from a root view, and unbind
 * clears both fields. The one-argument constructor uses the activity's decor view as that root. A
 * required view missing from the layout makes binding throw.
 */
package com.dalrotor.happiness2.home.hmqrservice;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.dalrotor.happiness2.R;

public class NewQRGetOldmanActivity_ViewBinding implements Unbinder {
  private NewQRGetOldmanActivity target;

  public NewQRGetOldmanActivity_ViewBinding(NewQRGetOldmanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewQRGetOldmanActivity_ViewBinding(NewQRGetOldmanActivity target, View source) {
    this.target = target;

    target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
    target.mBtStartService = Utils.findRequiredViewAsType(source, R.id.bt_start_service, "field 'mBtStartService'", Button.class);
  }

  @Override
  public void unbind() {
    NewQRGetOldmanActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMap = null;
    target.mBtStartService = null;
  }
}
