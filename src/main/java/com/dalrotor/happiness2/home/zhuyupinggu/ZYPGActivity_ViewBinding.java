/*
 * Binds the five views ZYPGActivity uses by looking each one up by id in a root view and storing
 * it in the matching field, and clears them all again on unbind.
 */
package com.dalrotor.happiness2.home.zhuyupinggu;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ZYPGActivity_ViewBinding implements Unbinder {
  private ZYPGActivity target;

  public ZYPGActivity_ViewBinding(ZYPGActivity target) {
    // The one-argument form uses the window's decor view as the root, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ZYPGActivity_ViewBinding(ZYPGActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the message names the field.
    target.rvZypg = Utils.findRequiredViewAsType(source, R.id.rv_zypg, "field 'rvZypg'", RecyclerView.class);
    target.btNew = Utils.findRequiredViewAsType(source, R.id.bt_new, "field 'btNew'", FloatingActionButton.class);
    target.btLastPage = Utils.findRequiredViewAsType(source, R.id.bt_last_page, "field 'btLastPage'", Button.class);
    target.tvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'tvCurrentPage'", TextView.class);
    target.btNextPage = Utils.findRequiredViewAsType(source, R.id.bt_next_page, "field 'btNextPage'", Button.class);
  }

  @Override
  public void unbind() {
    ZYPGActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws instead of nulling the fields again.
    this.target = null;

    target.rvZypg = null;
    target.btNew = null;
    target.btLastPage = null;
    target.tvCurrentPage = null;
    target.btNextPage = null;
  }
}
