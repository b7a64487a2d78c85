/*
 * Fills the activity's view fields by looking up each layout id in a root view and casting it to
 * the field's type, and clears them again on unbind. ButterKnife.bind(this) in onCreate creates
 * it, and the activity relies on these fields from then on.
 */
package com.dalrotor.happiness2.home.hmqrservice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class NewQRServiceActivity_ViewBinding implements Unbinder {
  private NewQRServiceActivity target;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run, as it does
   * in onCreate.
   */
  public NewQRServiceActivity_ViewBinding(NewQRServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or the view has another type; the quoted field name
   * appears in that error.
   */
  public NewQRServiceActivity_ViewBinding(NewQRServiceActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.qr_item, "field 'mRecyclerView'", RecyclerView.class);
    target.mRvCategory = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvCategory'", RecyclerView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mLlChooseOldman = Utils.findRequiredViewAsType(source, R.id.ll_choose_oldman, "field 'mLlChooseOldman'", LinearLayout.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mLlRefreshAddress = Utils.findRequiredViewAsType(source, R.id.ll_refresh_address, "field 'mLlRefreshAddress'", LinearLayout.class);
    target.mBtGetGps = Utils.findRequiredViewAsType(source, R.id.bt_get_gps, "field 'mBtGetGps'", Button.class);
    target.mTvOldmanAddress = Utils.findRequiredViewAsType(source, R.id.tv_oldman_address, "field 'mTvOldmanAddress'", TextView.class);
    target.mLlChooseService = Utils.findRequiredViewAsType(source, R.id.ll_choose_service, "field 'mLlChooseService'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewQRServiceActivity target = this.target;
    // A second unbind throws. The target reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRvCategory = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mLlChooseOldman = null;
    target.mTvAddress = null;
    target.mLlRefreshAddress = null;
    target.mBtGetGps = null;
    target.mTvOldmanAddress = null;
    target.mLlChooseService = null;
  }
}
