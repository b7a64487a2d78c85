/*
 * Fills and clears WebPingGuActivity's two view fields: mLlWebview as a LinearLayout from
 * ll_webview and mPbLoadWeb as a ProgressBar from pb_load_web, found in the activity's decor view
 * or a given root. Utils.findRequiredViewAsType throws if either view is missing or of another
 * type, and unbind throws when called a second time.
 */
package com.dalrotor.happiness2.recoveryreport;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class WebPingGuActivity_ViewBinding implements Unbinder {
  private WebPingGuActivity target;

  public WebPingGuActivity_ViewBinding(WebPingGuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebPingGuActivity_ViewBinding(WebPingGuActivity target, View source) {
    this.target = target;

    target.mLlWebview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'mLlWebview'", LinearLayout.class);
    target.mPbLoadWeb = Utils.findRequiredViewAsType(source, R.id.pb_load_web, "field 'mPbLoadWeb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebPingGuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlWebview = null;
    target.mPbLoadWeb = null;
  }
}
