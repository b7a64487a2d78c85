/*
 * Binds the order screen's views to fields of NewGovOrderActivity and clears them again. The
 * constructor looks up each view by its resource id under a root view and stores it in the
 * activity's field with the expected widget type. unbind later sets the same fields to null and
 * detaches this object from the activity. The constructor has to run before the activity touches
 * any of these fields, and unbind can run only once per binding.
 */
package com.dalrotor.happiness2.home.linyi;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

/**
 * No click listeners are attached here, so unbinding only has field references to release.
 */
public class NewGovOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already released.
   */
  private NewGovOrderActivity target;

  @UiThread
  public NewGovOrderActivity_ViewBinding(NewGovOrderActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewGovOrderActivity_ViewBinding(NewGovOrderActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes ButterKnife throw,
    // and the quoted field name in the description is what the error message reports.
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mLlRefreshAddress = Utils.findRequiredViewAsType(source, R.id.ll_refresh_address, "field 'mLlRefreshAddress'", LinearLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvOldmanAddress = Utils.findRequiredViewAsType(source, R.id.tv_oldman_address, "field 'mTvOldmanAddress'", TextView.class);
    target.mLlChooseOldman = Utils.findRequiredViewAsType(source, R.id.ll_choose_oldman, "field 'mLlChooseOldman'", LinearLayout.class);
    target.mRvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'mRvCategory'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlChooseService = Utils.findRequiredViewAsType(source, R.id.ll_choose_service, "field 'mLlChooseService'", LinearLayout.class);
    target.mLyAccount = Utils.findRequiredViewAsType(source, R.id.ly_account, "field 'mLyAccount'", LinearLayout.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mTvCategory'", TextView.class);
    target.mLyMoney = Utils.findRequiredViewAsType(source, R.id.ly_money, "field 'mLyMoney'", LinearLayout.class);
    target.mTvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'mTvMoney1'", TextView.class);
    target.mLyTime = Utils.findRequiredViewAsType(source, R.id.ly_time, "field 'mLyTime'", LinearLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTitleChooseOldman = Utils.findRequiredViewAsType(source, R.id.tv_title_choose_oldman, "field 'mTvTitleChooseOldman'", TextView.class);
    target.mTvTitleChooseEdie = Utils.findRequiredViewAsType(source, R.id.tv_title_choose_edit, "field 'mTvTitleChooseEdie'", TextView.class);
    target.mBtServiceNumber = Utils.findRequiredViewAsType(source, R.id.bt_service_number, "field 'mBtServiceNumber'", Button.class);
    target.mBtStartService = Utils.findRequiredViewAsType(source, R.id.bt_start_service, "field 'mBtStartService'", Button.class);
    target.mIvPlusOne = Utils.findRequiredViewAsType(source, R.id.iv_plus_one, "field 'mIvPlusOne'", ImageView.class);
    target.mLlStartServices = Utils.findRequiredViewAsType(source, R.id.ll_start_services, "field 'mLlStartServices'", LinearLayout.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvConsumption = Utils.findRequiredViewAsType(source, R.id.tv_consumption, "field 'mTvConsumption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and then nulled before the views are cleared, so a second
    // call finds null and throws IllegalStateException instead of clearing again.
    NewGovOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so the activity keeps no view references
    // after unbinding; a field added to the constructor needs a matching line in this list.
    target.mTvAddress = null;
    target.mLlRefreshAddress = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvOldmanAddress = null;
    target.mLlChooseOldman = null;
    target.mRvCategory = null;
    target.mRecyclerView = null;
    target.mLlChooseService = null;
    target.mLyAccount = null;
    target.mTvCategory = null;
    target.mLyMoney = null;
    target.mTvMoney1 = null;
    target.mLyTime = null;
    target.mTvTime = null;
    target.mTvTitleChooseOldman = null;
    target.mTvTitleChooseEdie = null;
    target.mBtServiceNumber = null;
    target.mBtStartService = null;
    target.mIvPlusOne = null;
    target.mLlStartServices = null;
    target.mTvMoney = null;
    target.mTvConsumption = null;
  }
}
