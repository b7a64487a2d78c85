/*
 * Connects a progress bar and the linear layout meant to hold a web view to fields of a
 * PingGuActivity, and nulls both on unbind. Lookups throw if either id is missing or has the wrong
 * type; a second unbind throws IllegalStateException.
 */
package com.dalrotor.happiness2.home.bed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class PingGuActivity_ViewBinding implements Unbinder {
  private PingGuActivity target;

  public PingGuActivity_ViewBinding(PingGuActivity target) {
    // Binds against the decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  public PingGuActivity_ViewBinding(PingGuActivity target, View source) {
    this.target = target;

    target.mPbLoadWeb = Utils.findRequiredViewAsType(source, R.id.pb_load_web, "field 'mPbLoadWeb'", ProgressBar.class);
    target.mLlWebview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'mLlWebview'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PingGuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPbLoadWeb = null;
    target.mLlWebview = null;
  }
}
