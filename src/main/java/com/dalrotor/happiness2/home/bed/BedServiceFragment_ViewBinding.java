/*
 * Connects a BedServiceFragment to its inflated layout: the constructor finds five views in source
 * by id and writes them into the fragment's fields, and unbind sets those fields back to null. The
 * constructor needs the layout already inflated.
 */
package com.dalrotor.happiness2.home.bed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class BedServiceFragment_ViewBinding implements Unbinder {
  private BedServiceFragment target;

  public BedServiceFragment_ViewBinding(BedServiceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name identifies the field in that error.
    target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", RecyclerView.class);
    target.mSrlProfile = Utils.findRequiredViewAsType(source, R.id.srl_profile, "field 'mSrlProfile'", SwipeRefreshLayout.class);
    target.mBtChooseAll = Utils.findRequiredViewAsType(source, R.id.bt_choose_all, "field 'mBtChooseAll'", Button.class);
    target.mBtFinishAll = Utils.findRequiredViewAsType(source, R.id.bt_finish_all, "field 'mBtFinishAll'", Button.class);
    target.mLlAllFinish = Utils.findRequiredViewAsType(source, R.id.ll_all_finish, "field 'mLlAllFinish'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BedServiceFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvOrder = null;
    target.mSrlProfile = null;
    target.mBtChooseAll = null;
    target.mBtFinishAll = null;
    target.mLlAllFinish = null;
  }
}
