/*
 * Connects the views of NewQRServiceActivity to their layout ids and later sets them back to null.
 * The constructor finds each required view in the given root view and writes it straight into the
 * activity's package-visible fields. unbind clears the same fields and can only run once per
 * binding.
 */
package com.dalrotor.happiness2.home.QRService;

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

  public NewQRServiceActivity_ViewBinding(NewQRServiceActivity target) {
    // With no root view given, the activity window's decor view is used, so every id must be in
    // that activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public NewQRServiceActivity_ViewBinding(NewQRServiceActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not of the stated type. The quoted
    // field name is the one reported in that failure.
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
    // ll_address and the three numbered button and address pairs are bound the same way as the
    // m-prefixed fields; the field names are used as written.
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.bt_get_gps1 = Utils.findRequiredViewAsType(source, R.id.bt_get_gps1, "field 'bt_get_gps1'", Button.class);
    target.tv_address1 = Utils.findRequiredViewAsType(source, R.id.tv_address1, "field 'tv_address1'", TextView.class);
    target.bt_get_gps2 = Utils.findRequiredViewAsType(source, R.id.bt_get_gps2, "field 'bt_get_gps2'", Button.class);
    target.tv_address2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tv_address2'", TextView.class);
    target.bt_get_gps3 = Utils.findRequiredViewAsType(source, R.id.bt_get_gps3, "field 'bt_get_gps3'", Button.class);
    target.tv_address3 = Utils.findRequiredViewAsType(source, R.id.tv_address3, "field 'tv_address3'", TextView.class);
  }

  @Override
  public void unbind() {
    NewQRServiceActivity target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field that the constructor set, so the activity holds no views after unbind.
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
    target.ll_address = null;
    target.bt_get_gps1 = null;
    target.tv_address1 = null;
    target.bt_get_gps2 = null;
    target.tv_address2 = null;
    target.bt_get_gps3 = null;
    target.tv_address3 = null;
  }
}
