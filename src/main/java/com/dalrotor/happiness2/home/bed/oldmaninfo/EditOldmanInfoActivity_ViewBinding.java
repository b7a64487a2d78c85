package com.dalrotor.happiness2.home.bed.oldmaninfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

/** Binds the toolbar every elder record editor has; the editors' bindings add their forms. */
public class EditOldmanInfoActivity_ViewBinding implements Unbinder {
  private EditOldmanInfoActivity target;

  @UiThread
  public EditOldmanInfoActivity_ViewBinding(EditOldmanInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditOldmanInfoActivity_ViewBinding(EditOldmanInfoActivity target, View source) {
    this.target = target;
    // The layout must contain R.id.toolbar; otherwise binding fails here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditOldmanInfoActivity target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Cleared so the editor no longer holds the toolbar after onDestroy.
    target.toolbar = null;
  }
}
