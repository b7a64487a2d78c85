/*
 * ButterKnife view binding for PKBFLOWActivity: the constructor finds the recycler view under the
 * given root and assigns it to the activity's field, and unbind clears that field again.
 */
package com.dalrotor.happiness2.home.peikanbing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class PKBFLOWActivity_ViewBinding implements Unbinder {
  private PKBFLOWActivity target;

  public PKBFLOWActivity_ViewBinding(PKBFLOWActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PKBFLOWActivity_ViewBinding(PKBFLOWActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PKBFLOWActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
