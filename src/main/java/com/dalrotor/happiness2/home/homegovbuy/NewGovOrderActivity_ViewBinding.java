/*
 * Looks up fifteen views of the new-order activity's layout, including two RecyclerViews, several
 * clickable rows and the toolbar, and writes each into the activity's field of the same name;
 * unbind sets them back to null. A binding lasts for one bind and unbind cycle: after unbind its
 * target is gone and a second call throws.
 */
package com.dalrotor.happiness2.home.homegovbuy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class NewGovOrderActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; it is the only state the binding keeps.
   */
  private NewGovOrderActivity target;

  public NewGovOrderActivity_ViewBinding(NewGovOrderActivity target) {
    // Searching from the decor view covers everything under the activity's window, so
    // setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so the same binding can search a view tree other than the window's.
   */
  public NewGovOrderActivity_ViewBinding(NewGovOrderActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes ButterKnife throw,
    // and the quoted field name in the message points to the field that failed.
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mLlRefreshAddress = Utils.findRequiredViewAsType(source, R.id.ll_refresh_address, "field 'mLlRefreshAddress'", LinearLayout.class);
    target.mBtGetGps = Utils.findRequiredViewAsType(source, R.id.bt_get_gps, "field 'mBtGetGps'", Button.class);
    target.mLlChooseOldman = Utils.findRequiredViewAsType(source, R.id.ll_choose_oldman, "field 'mLlChooseOldman'", LinearLayout.class);
    target.mRvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'mRvCategory'", RecyclerView.class);
    // The field mRecyclerView is bound to the rv_item id, not to an id that matches its name.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlChooseService = Utils.findRequiredViewAsType(source, R.id.ll_choose_service, "field 'mLlChooseService'", LinearLayout.class);
    target.mTvTitleChooseOldman = Utils.findRequiredViewAsType(source, R.id.tv_title_choose_oldman, "field 'mTvTitleChooseOldman'", TextView.class);
    target.mBtServiceNumber = Utils.findRequiredViewAsType(source, R.id.bt_service_number, "field 'mBtServiceNumber'", Button.class);
    target.mBtStartService = Utils.findRequiredViewAsType(source, R.id.bt_start_service, "field 'mBtStartService'", Button.class);
    target.mIvPlusOne = Utils.findRequiredViewAsType(source, R.id.iv_plus_one, "field 'mIvPlusOne'", ImageView.class);
    target.mLlStartServices = Utils.findRequiredViewAsType(source, R.id.ll_start_services, "field 'mLlStartServices'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvHomeInfor = Utils.findRequiredViewAsType(source, R.id.tv_home_infor, "field 'tvHomeInfor'", TextView.class);
    target.tvHomeType = Utils.findRequiredViewAsType(source, R.id.tv_home_type, "field 'tvHomeType'", TextView.class);
  }

  @Override
  public void unbind() {
    NewGovOrderActivity target = this.target;
    // The target is cleared before the fields, so the binding no longer holds the activity and any
    // later call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddress = null;
    target.mLlRefreshAddress = null;
    target.mBtGetGps = null;
    target.mLlChooseOldman = null;
    target.mRvCategory = null;
    target.mRecyclerView = null;
    target.mLlChooseService = null;
    target.mTvTitleChooseOldman = null;
    target.mBtServiceNumber = null;
    target.mBtStartService = null;
    target.mIvPlusOne = null;
    target.mLlStartServices = null;
    target.toolbar = null;
    target.tvHomeInfor = null;
    target.tvHomeType = null;
  }
}
