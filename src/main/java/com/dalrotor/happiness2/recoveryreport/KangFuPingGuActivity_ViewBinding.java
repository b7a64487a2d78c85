/*
 * Binds the rv_record RecyclerView into the activity's mRvRecord field, and unbind clears it
 * again. The one-argument constructor uses the window's decor view as the root to search.
 */
package com.dalrotor.happiness2.recoveryreport;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class KangFuPingGuActivity_ViewBinding implements Unbinder {
  private KangFuPingGuActivity target;

  public KangFuPingGuActivity_ViewBinding(KangFuPingGuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KangFuPingGuActivity_ViewBinding(KangFuPingGuActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming mRvRecord if the view is missing or is not a
    // RecyclerView.
    target.mRvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRvRecord'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KangFuPingGuActivity target = this.target;
    // Target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRecord = null;
  }
}
