/*
 * Copies the six views bound by id in PlayActivity into its fields, and clears them again on
 * unbind. Each lookup uses ButterKnife's required-view helper, which takes the id, a field
 * description for its error message and the expected view class.
 */
package com.dalrotor.happiness2.YingShi;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class PlayActivity_ViewBinding implements Unbinder {
  private PlayActivity target;

  public PlayActivity_ViewBinding(PlayActivity target) {
    // Searches from the activity window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PlayActivity_ViewBinding(PlayActivity target, View source) {
    this.target = target;

    target.mBtUp = Utils.findRequiredViewAsType(source, R.id.bt_up, "field 'mBtUp'", Button.class);
    target.mBtDown = Utils.findRequiredViewAsType(source, R.id.bt_down, "field 'mBtDown'", Button.class);
    target.mBtLeft = Utils.findRequiredViewAsType(source, R.id.bt_left, "field 'mBtLeft'", Button.class);
    target.mBtRight = Utils.findRequiredViewAsType(source, R.id.bt_right, "field 'mBtRight'", Button.class);
    target.mBtStartSpeak = Utils.findRequiredViewAsType(source, R.id.bt_start_speak, "field 'mBtStartSpeak'", Button.class);
    target.tvXinLv = Utils.findRequiredViewAsType(source, R.id.tv_xinlv, "field 'tvXinLv'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayActivity target = this.target;
    // A second unbind throws, because the first unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtUp = null;
    target.mBtDown = null;
    target.mBtLeft = null;
    target.mBtRight = null;
    target.mBtStartSpeak = null;
    target.tvXinLv = null;
  }
}
