/*
 * Looks up the toolbar and the grid recycler in the given root view and assigns them to the
 * target's fields. The one-argument constructor uses the window's decor view as the root. unbind
 * clears the fields once; a second call throws because the target reference has already been
 * nulled.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.older;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class InfoHomeTwoActivity_ViewBinding implements Unbinder {
  private InfoHomeTwoActivity target;

  @UiThread
  public InfoHomeTwoActivity_ViewBinding(InfoHomeTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoHomeTwoActivity_ViewBinding(InfoHomeTwoActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoHomeTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvHome = null;
  }
}
