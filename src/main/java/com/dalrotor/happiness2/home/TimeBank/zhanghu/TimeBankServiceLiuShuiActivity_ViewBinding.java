/*
 * Binds TimeBankServiceLiuShuiActivity's only view field, mRvLiushui, to the RecyclerView with id
 * rv_liushui. The window's decor view is the root unless another is passed in. unbind clears the
 * field and nulls target, so a second unbind throws.
 */
package com.dalrotor.happiness2.home.TimeBank.zhanghu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class TimeBankServiceLiuShuiActivity_ViewBinding implements Unbinder {
  private TimeBankServiceLiuShuiActivity target;

  public TimeBankServiceLiuShuiActivity_ViewBinding(TimeBankServiceLiuShuiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimeBankServiceLiuShuiActivity_ViewBinding(TimeBankServiceLiuShuiActivity target,
      View source) {
    this.target = target;

    target.mRvLiushui = Utils.findRequiredViewAsType(source, R.id.rv_liushui, "field 'mRvLiushui'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TimeBankServiceLiuShuiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvLiushui = null;
  }
}
