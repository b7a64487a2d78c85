/*
 * ButterKnife binding for PKBFinishActivity: the constructor assigns the back-to-home, continue
 * and evaluate buttons from the given root view, and unbind sets them to null so the activity no
 * longer holds those views.
 */
package com.dalrotor.happiness2.home.peikanbing;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class PKBFinishActivity_ViewBinding implements Unbinder {
  private PKBFinishActivity target;

  public PKBFinishActivity_ViewBinding(PKBFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PKBFinishActivity_ViewBinding(PKBFinishActivity target, View source) {
    this.target = target;

    target.mBtBackToHome = Utils.findRequiredViewAsType(source, R.id.bt_back_to_home, "field 'mBtBackToHome'", Button.class);
    target.mBtContinue = Utils.findRequiredViewAsType(source, R.id.bt_continue, "field 'mBtContinue'", Button.class);
    target.mBtEvaluate = Utils.findRequiredViewAsType(source, R.id.bt_evaluate, "field 'mBtEvaluate'", Button.class);
  }

  @Override
  public void unbind() {
    PKBFinishActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtBackToHome = null;
    target.mBtContinue = null;
    target.mBtEvaluate = null;
  }
}
