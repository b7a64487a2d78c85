/*
 * Connects MineActivity's seven view fields to the views in its layout. The constructor finds each
 * view by id under a root view, checks its class, and assigns it to the matching field. unbind
 * clears the same fields, so the two lists must stay in step with the activity's fields.
 */
package com.dalrotor.happiness2.home.peikanbing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public MineActivity_ViewBinding(MineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id that is missing under source, or that names a view of another class, throws at once
   * with the field name in the message.
   */
  public MineActivity_ViewBinding(MineActivity target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvWithdrawCash = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_cash, "field 'tvWithdrawCash'", TextView.class);
    target.mLlOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'mLlOrder'", LinearLayout.class);
    target.mLlMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
  }

  /**
   * Nulls the target reference first, so a second call throws IllegalStateException, then releases
   * every view reference.
   */
  @Override
  public void unbind() {
    MineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvOrderNumber = null;
    target.tvIncome = null;
    target.tvWithdrawCash = null;
    target.mLlOrder = null;
    target.mLlMessage = null;
  }
}
