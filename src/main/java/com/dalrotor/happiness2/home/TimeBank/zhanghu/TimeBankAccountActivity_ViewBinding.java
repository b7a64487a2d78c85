/*
 * Wires the ten @BindView fields of TimeBankAccountActivity to views in its layout and can later
 * release them. ButterKnife.bind in the activity's onCreate leads to the one-argument constructor,
 * which searches the window's decor view. The two-argument constructor fills each field from the
 * given root. unbind nulls them all and can run only once.
 */
package com.dalrotor.happiness2.home.TimeBank.zhanghu;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class TimeBankAccountActivity_ViewBinding implements Unbinder {
  /**
   * This is the bound activity. It becomes null after unbind, which marks the bindings as cleared.
   */
  private TimeBankAccountActivity target;

  /**
   * The decor view contains the content set by setContentView, so this must run after the layout
   * is inflated, as it does in onCreate.
   */
  public TimeBankAccountActivity_ViewBinding(TimeBankAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimeBankAccountActivity_ViewBinding(TimeBankAccountActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException for a missing id or a wrong widget type.
    // That stops binding before the activity can use a null or mistyped field.
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mLlGoToLiushui = Utils.findRequiredViewAsType(source, R.id.ll_go_to_liushui, "field 'mLlGoToLiushui'", LinearLayout.class);
    target.mRvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'mRvService'", RecyclerView.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvInBalance = Utils.findRequiredViewAsType(source, R.id.tv_in_balance, "field 'mTvInBalance'", TextView.class);
    target.mTvOutBalance = Utils.findRequiredViewAsType(source, R.id.tv_out_balance, "field 'mTvOutBalance'", TextView.class);
    target.mTvServiceNum = Utils.findRequiredViewAsType(source, R.id.tv_service_num, "field 'mTvServiceNum'", TextView.class);
    target.mLlBalance = Utils.findRequiredViewAsType(source, R.id.ll_balance, "field 'mLlBalance'", LinearLayout.class);
    target.btDonate = Utils.findRequiredViewAsType(source, R.id.bt_donate, "field 'btDonate'", Button.class);
    target.mTvStartBalance = Utils.findRequiredViewAsType(source, R.id.tv_start_balance, "field 'mTvStartBalance'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeBankAccountActivity target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are null after this point, so any late callback in the activity that writes to
    // them would fail.
    target.mTvBalance = null;
    target.mLlGoToLiushui = null;
    target.mRvService = null;
    target.mTvOrderNum = null;
    target.mTvInBalance = null;
    target.mTvOutBalance = null;
    target.mTvServiceNum = null;
    target.mLlBalance = null;
    target.btDonate = null;
    target.mTvStartBalance = null;
  }
}
