package com.dalrotor.happiness2.home.linyi;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

/**
 * Binds GovServiceFragment's @BindView fields, as ButterKnife's processor writes it.
 */
public class GovServiceFragment_ViewBinding implements Unbinder {
  private GovServiceFragment target;

  /**
   * Both views must be present in the fragment's view under these ids, or binding throws.
   */
  public GovServiceFragment_ViewBinding(GovServiceFragment target, View source) {
    this.target = target;

    target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", RecyclerView.class);
    target.mSrlProfile = Utils.findRequiredViewAsType(source, R.id.srl_profile, "field 'mSrlProfile'", SwipeRefreshLayout.class);
  }

  /**
   * Clears both fields so the fragment keeps no views after its own view is gone. A second unbind
   * throws.
   */
  @Override
  public void unbind() {
    GovServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvOrder = null;
    target.mSrlProfile = null;
  }
}
