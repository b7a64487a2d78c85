/*
 * Connects twenty-three widgets of the new bed-order screen to fields of a NewBedOrderActivity and
 * clears them again. Views are found by id under a root view through Utils.findRequiredViewAsType,
 * which throws when an id is absent or the view has another type, so the activity's layout must
 * hold every one of them. The binding keeps the activity until unbind, which nulls each bound
 * field and can run only once.
 */
package com.dalrotor.happiness2.home.bed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class NewBedOrderActivity_ViewBinding implements Unbinder {
  private NewBedOrderActivity target;

  public NewBedOrderActivity_ViewBinding(NewBedOrderActivity target) {
    // The decor view is used as the root, so the activity's content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public NewBedOrderActivity_ViewBinding(NewBedOrderActivity target, View source) {
    // Accepts any root view, which lets the same lookups run against a view other than the window.
    this.target = target;

    // Two separate lists are bound: rv_category to mRvCategory and rv_item to mRecyclerView, so
    // the field name does not follow the id for the second list.
    target.mRvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'mRvCategory'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mLlChooseOldman = Utils.findRequiredViewAsType(source, R.id.ll_choose_oldman, "field 'mLlChooseOldman'", LinearLayout.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mLlRefreshAddress = Utils.findRequiredViewAsType(source, R.id.ll_refresh_address, "field 'mLlRefreshAddress'", LinearLayout.class);
    target.mBtGetGps = Utils.findRequiredViewAsType(source, R.id.bt_get_gps, "field 'mBtGetGps'", Button.class);
    target.mTvOldmanAddress = Utils.findRequiredViewAsType(source, R.id.tv_oldman_address, "field 'mTvOldmanAddress'", TextView.class);
    target.mLlChooseService = Utils.findRequiredViewAsType(source, R.id.ll_choose_service, "field 'mLlChooseService'", LinearLayout.class);
    target.mTvTitleChooseOldman = Utils.findRequiredViewAsType(source, R.id.tv_title_choose_oldman, "field 'mTvTitleChooseOldman'", TextView.class);
    // The account balance and recharge widgets from here to llRecharge drop the m prefix the other
    // fields use; the activity declares them under these names.
    target.tvOldmanAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_oldman_account_balance, "field 'tvOldmanAccountBalance'", TextView.class);
    target.btOldmanAccountRecharge = Utils.findRequiredViewAsType(source, R.id.bt_oldman_account_recharge, "field 'btOldmanAccountRecharge'", Button.class);
    target.tvServiceAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_service_account_balance, "field 'tvServiceAccountBalance'", TextView.class);
    target.btServiceAccountRecharge = Utils.findRequiredViewAsType(source, R.id.bt_service_account_recharge, "field 'btServiceAccountRecharge'", Button.class);
    target.llRecharge = Utils.findRequiredViewAsType(source, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.mBtServiceNumber = Utils.findRequiredViewAsType(source, R.id.bt_service_number, "field 'mBtServiceNumber'", Button.class);
    target.mBtStartService = Utils.findRequiredViewAsType(source, R.id.bt_start_service, "field 'mBtStartService'", Button.class);
    target.mIvPlusOne = Utils.findRequiredViewAsType(source, R.id.iv_plus_one, "field 'mIvPlusOne'", ImageView.class);
    // mLlStartServices is a LinearLayout bound from ll_start_services, while mLyStartServices
    // below is a FrameLayout bound from ly_start_service; the names differ by one letter, so check
    // the type before editing either.
    target.mLlStartServices = Utils.findRequiredViewAsType(source, R.id.ll_start_services, "field 'mLlStartServices'", LinearLayout.class);
    target.mLyStartServices = Utils.findRequiredViewAsType(source, R.id.ly_start_service, "field 'mLyStartServices'", FrameLayout.class);
    target.mTvConsumption = Utils.findRequiredViewAsType(source, R.id.tv_consumption, "field 'mTvConsumption'", TextView.class);
  }

  @Override
  public void unbind() {
    NewBedOrderActivity target = this.target;
    // Nulling this.target before the fields means a repeated unbind reaches this check with null
    // and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCategory = null;
    target.mRecyclerView = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mLlChooseOldman = null;
    target.mTvAddress = null;
    target.mLlRefreshAddress = null;
    target.mBtGetGps = null;
    target.mTvOldmanAddress = null;
    target.mLlChooseService = null;
    target.mTvTitleChooseOldman = null;
    target.tvOldmanAccountBalance = null;
    target.btOldmanAccountRecharge = null;
    target.tvServiceAccountBalance = null;
    target.btServiceAccountRecharge = null;
    target.llRecharge = null;
    target.tvSum = null;
    target.mBtServiceNumber = null;
    target.mBtStartService = null;
    target.mIvPlusOne = null;
    target.mLlStartServices = null;
    target.mLyStartServices = null;
    target.mTvConsumption = null;
  }
}
