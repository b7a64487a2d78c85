/*
 * Butter Knife binding that finds the progress bar and the container by id, either in a given view
 * or in the activity's decor view, and assigns them to the activity's fields. The unbind method
 * clears those fields and rejects a second call.
 */
package com.dalrotor.happiness2.basic.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.mPbLoadWeb = Utils.findRequiredViewAsType(source, R.id.pb_load_web, "field 'mPbLoadWeb'", ProgressBar.class);
    target.mLlWebview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'mLlWebview'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // The target is nulled on the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPbLoadWeb = null;
    target.mLlWebview = null;
  }
}
