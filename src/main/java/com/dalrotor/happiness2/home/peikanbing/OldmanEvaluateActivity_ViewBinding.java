/*
 * Connects the single RecyclerView field of OldmanEvaluateActivity to the recycler_view view,
 * using the window's decor view as the default root, and clears that field on unbind.
 */
package com.dalrotor.happiness2.home.peikanbing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class OldmanEvaluateActivity_ViewBinding implements Unbinder {
  private OldmanEvaluateActivity target;

  public OldmanEvaluateActivity_ViewBinding(OldmanEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OldmanEvaluateActivity_ViewBinding(OldmanEvaluateActivity target, View source) {
    this.target = target;

    // Throws if recycler_view is missing under source or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OldmanEvaluateActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
