/*
 * Binds TestActivity's reselect button from a root view, which by default is the window's decor
 * view. unbind clears the field and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    target.btnReselect = Utils.findRequiredViewAsType(source, R.id.btn_reselect, "field 'btnReselect'", Button.class);
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnReselect = null;
  }
}
