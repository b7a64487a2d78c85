/*
 * Binds the ledger list RecyclerView field of TimeBankAccountLiuShuiActivity to the rv_liushui
 * view. The lookup fails if the view is missing or has the wrong type. unbind nulls that field
 * once and throws on a repeat call.
 */
package com.dalrotor.happiness2.home.TimeBank.zhanghu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class TimeBankAccountLiuShuiActivity_ViewBinding implements Unbinder {
  private TimeBankAccountLiuShuiActivity target;

  public TimeBankAccountLiuShuiActivity_ViewBinding(TimeBankAccountLiuShuiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimeBankAccountLiuShuiActivity_ViewBinding(TimeBankAccountLiuShuiActivity target,
      View source) {
    this.target = target;

    // The field is set only if rv_liushui exists and is a RecyclerView. Otherwise
    // IllegalStateException is thrown.
    target.mRvLiushui = Utils.findRequiredViewAsType(source, R.id.rv_liushui, "field 'mRvLiushui'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TimeBankAccountLiuShuiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvLiushui = null;
  }
}
