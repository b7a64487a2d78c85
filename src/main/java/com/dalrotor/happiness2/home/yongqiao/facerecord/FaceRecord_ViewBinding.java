/*
 * Binds FaceRecord's three @BindView fields, the previous button, the next button and the page
 * label, by id, and clears them on unbind. It follows the same pattern as the other binding
 * classes: the one-argument constructor searches the window decor view, each lookup throws if a
 * view is missing or of the wrong type, and unbind may run only once.
 */
package com.dalrotor.happiness2.home.yongqiao.facerecord;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class FaceRecord_ViewBinding implements Unbinder {
  private FaceRecord target;

  public FaceRecord_ViewBinding(FaceRecord target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceRecord_ViewBinding(FaceRecord target, View source) {
    this.target = target;

    target.btLastPage = Utils.findRequiredViewAsType(source, R.id.bt_last_page, "field 'btLastPage'", Button.class);
    target.tvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'tvCurrentPage'", TextView.class);
    // The next control is checked only as a TextView, matching its field type; a Button in the
    // layout also passes because Button extends TextView.
    target.btNextPage = Utils.findRequiredViewAsType(source, R.id.bt_next_page, "field 'btNextPage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceRecord target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind call hit the check above and throw.
    this.target = null;

    target.btLastPage = null;
    target.tvCurrentPage = null;
    target.btNextPage = null;
  }
}
