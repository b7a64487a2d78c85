package com.dalrotor.happiness2.home.hmqrservice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.dalrotor.happiness2.R;

/**
 * Binds QRGetOldmanActivity's @BindView fields, as ButterKnife's processor writes it.
 */
public class QRGetOldmanActivity_ViewBinding implements Unbinder {
  private QRGetOldmanActivity target;

  public QRGetOldmanActivity_ViewBinding(QRGetOldmanActivity target) {
    // Without an explicit root, views are looked up in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public QRGetOldmanActivity_ViewBinding(QRGetOldmanActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given type.
    // A layout change must keep every id and type here.
    target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.llInformation = Utils.findRequiredViewAsType(source, R.id.ll_information, "field 'llInformation'", LinearLayout.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.mIvPlusOne = Utils.findRequiredViewAsType(source, R.id.iv_plus_one, "field 'mIvPlusOne'", ImageView.class);
    target.mBtServiceNumber = Utils.findRequiredViewAsType(source, R.id.bt_service_number, "field 'mBtServiceNumber'", Button.class);
    target.rbType1 = Utils.findRequiredViewAsType(source, R.id.rb_type1, "field 'rbType1'", RadioButton.class);
    target.rbType2 = Utils.findRequiredViewAsType(source, R.id.rb_type2, "field 'rbType2'", RadioButton.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tvServiceType, "field 'tvServiceType'", TextView.class);
    target.mRvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'mRvCategory'", RecyclerView.class);
    target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", RecyclerView.class);
    target.mLlStartServices = Utils.findRequiredViewAsType(source, R.id.ll_start_services, "field 'mLlStartServices'", LinearLayout.class);
    target.mBtStartService = Utils.findRequiredViewAsType(source, R.id.bt_start_service, "field 'mBtStartService'", Button.class);
  }

  @Override
  public void unbind() {
    QRGetOldmanActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields, so this binding no longer refers to the activity.
    this.target = null;

    // Nulling the fields lets the views be freed after unbind; the activity must not touch them
    // afterwards.
    target.mMap = null;
    target.tvName = null;
    target.tvBalance = null;
    target.tvType = null;
    target.llInformation = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rgPay = null;
    target.llPay = null;
    target.mIvPlusOne = null;
    target.mBtServiceNumber = null;
    target.rbType1 = null;
    target.rbType2 = null;
    target.rgType = null;
    target.tvServiceType = null;
    target.mRvCategory = null;
    target.mRvItem = null;
    target.mLlStartServices = null;
    target.mBtStartService = null;
  }
}
