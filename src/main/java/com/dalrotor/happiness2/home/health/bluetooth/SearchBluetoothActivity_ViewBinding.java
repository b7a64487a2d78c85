/*
 * Copies the activity's four bound views from its view tree into its fields, then clears them on
 * unbind. onCreate creates this class through ButterKnife.bind, and onDestroy calls unbind.
 */
package com.dalrotor.happiness2.home.health.bluetooth;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class SearchBluetoothActivity_ViewBinding implements Unbinder {
  private SearchBluetoothActivity target;

  public SearchBluetoothActivity_ViewBinding(SearchBluetoothActivity target) {
    // Uses the window's decor view as the root, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SearchBluetoothActivity_ViewBinding(SearchBluetoothActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The field
    // string is used only in that error message.
    target.mTitlePairedDevices = Utils.findRequiredViewAsType(source, R.id.title_paired_devices, "field 'mTitlePairedDevices'", TextView.class);
    target.mPairedDevices = Utils.findRequiredViewAsType(source, R.id.paired_devices, "field 'mPairedDevices'", ListView.class);
    target.mTitleNewDevices = Utils.findRequiredViewAsType(source, R.id.title_new_devices, "field 'mTitleNewDevices'", TextView.class);
    target.mNewDevices = Utils.findRequiredViewAsType(source, R.id.new_devices, "field 'mNewDevices'", ListView.class);
  }

  @Override
  public void unbind() {
    SearchBluetoothActivity target = this.target;
    // A binding can be unbound only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlePairedDevices = null;
    target.mPairedDevices = null;
    target.mTitleNewDevices = null;
    target.mNewDevices = null;
  }
}
