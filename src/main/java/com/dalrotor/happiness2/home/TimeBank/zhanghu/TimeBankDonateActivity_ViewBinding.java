/*
 * Connects TimeBankDonateActivity's seven view fields to views found by id under a root view, and
 * clears them on unbind. The one-argument constructor uses the activity window's decor view as
 * that root. Utils.findRequiredViewAsType looks up each id, checks the view's class and uses the
 * quoted field name in its error message.
 */
package com.dalrotor.happiness2.home.TimeBank.zhanghu;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class TimeBankDonateActivity_ViewBinding implements Unbinder {
  private TimeBankDonateActivity target;

  public TimeBankDonateActivity_ViewBinding(TimeBankDonateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimeBankDonateActivity_ViewBinding(TimeBankDonateActivity target, View source) {
    this.target = target;

    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mBtSearch = Utils.findRequiredViewAsType(source, R.id.bt_search, "field 'mBtSearch'", Button.class);
    target.mRvUser = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'mRvUser'", RecyclerView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.etDonate = Utils.findRequiredViewAsType(source, R.id.et_donate, "field 'etDonate'", EditText.class);
    target.btDonate = Utils.findRequiredViewAsType(source, R.id.bt_donate, "field 'btDonate'", Button.class);
    target.btDonateRecord = Utils.findRequiredViewAsType(source, R.id.bt_donate_record, "field 'btDonateRecord'", Button.class);
  }

  @Override
  public void unbind() {
    TimeBankDonateActivity target = this.target;
    // Target is nulled before the fields are cleared, so a second unbind finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from keeping the views reachable after unbind.
    target.mEtSearch = null;
    target.mBtSearch = null;
    target.mRvUser = null;
    target.tvBalance = null;
    target.etDonate = null;
    target.btDonate = null;
    target.btDonateRecord = null;
  }
}
