/*
 * Binds the four view fields of HMStatisticalListActivity from its layout and clears them on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root. A missing view or a view of the wrong type makes the lookup fail
 * instead of leaving a field null.
 */
package com.dalrotor.happiness2.home.hmstatistical;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class HMStatisticalListActivity_ViewBinding implements Unbinder {
  private HMStatisticalListActivity target;

  public HMStatisticalListActivity_ViewBinding(HMStatisticalListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HMStatisticalListActivity_ViewBinding(HMStatisticalListActivity target, View source) {
    this.target = target;

    target.btLastPage = Utils.findRequiredViewAsType(source, R.id.bt_last_page, "field 'btLastPage'", Button.class);
    target.tvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'tvCurrentPage'", TextView.class);
    target.btNextPage = Utils.findRequiredViewAsType(source, R.id.bt_next_page, "field 'btNextPage'", Button.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HMStatisticalListActivity target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btLastPage = null;
    target.tvCurrentPage = null;
    target.btNextPage = null;
    target.rvData = null;
  }
}
