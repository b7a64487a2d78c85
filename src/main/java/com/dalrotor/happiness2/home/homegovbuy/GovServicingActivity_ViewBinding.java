/*
 * Looks up twelve views from the activity's layout, stores each in its field on the activity, and
 * clears them all again on unbind. A constructor must run before the activity touches those
 * fields, and unbind may be called only once.
 */
package com.dalrotor.happiness2.home.homegovbuy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class GovServicingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null so that a second call can be
   * detected.
   */
  private GovServicingActivity target;

  public GovServicingActivity_ViewBinding(GovServicingActivity target) {
    // Uses the window's decor view as the root, so each id is searched across everything the
    // activity has set as content; the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public GovServicingActivity_ViewBinding(GovServicingActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from the source or the view has another type,
    // ButterKnife throws, naming the field given here in its message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvOldmanName = Utils.findRequiredViewAsType(source, R.id.tv_oldman_name, "field 'mTvOldmanName'", TextView.class);
    target.mTvOldmanAddress = Utils.findRequiredViewAsType(source, R.id.tv_oldman_address, "field 'mTvOldmanAddress'", TextView.class);
    target.mTvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'mTvServiceName'", TextView.class);
    target.mTvServiceAddTime = Utils.findRequiredViewAsType(source, R.id.tv_service_add_time, "field 'mTvServiceAddTime'", TextView.class);
    target.mTvServiceStartTime = Utils.findRequiredViewAsType(source, R.id.tv_service_start_time, "field 'mTvServiceStartTime'", TextView.class);
    target.mBtFinishService = Utils.findRequiredViewAsType(source, R.id.bt_finish_service, "field 'mBtFinishService'", Button.class);
    target.mBtCancelService = Utils.findRequiredViewAsType(source, R.id.bt_cancel_service, "field 'mBtCancelService'", Button.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mBtTakePhoto = Utils.findRequiredViewAsType(source, R.id.bt_take_photo, "field 'mBtTakePhoto'", Button.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    GovServicingActivity target = this.target;
    // A second unbind fails at once instead of silently nulling the fields of an activity whose
    // bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvOldmanName = null;
    target.mTvOldmanAddress = null;
    target.mTvServiceName = null;
    target.mTvServiceAddTime = null;
    target.mTvServiceStartTime = null;
    target.mBtFinishService = null;
    target.mBtCancelService = null;
    target.mTvLocation = null;
    target.mBtTakePhoto = null;
    target.mIvPhoto = null;
    target.mTvOrderNumber = null;
  }
}
