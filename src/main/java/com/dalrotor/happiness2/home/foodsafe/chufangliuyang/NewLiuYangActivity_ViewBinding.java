/*
 * Looks up the eight views of the sample-record form by id and assigns them to the fields of
 * NewLiuYangActivity. The lookup fails when an id is missing or a view has a different type. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. unbind nulls every field and the target reference so the activity's views can be
 * released, and throws IllegalStateException on a second call.
 */
package com.dalrotor.happiness2.home.foodsafe.chufangliuyang;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class NewLiuYangActivity_ViewBinding implements Unbinder {
  private NewLiuYangActivity target;

  @UiThread
  public NewLiuYangActivity_ViewBinding(NewLiuYangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLiuYangActivity_ViewBinding(NewLiuYangActivity target, View source) {
    this.target = target;

    // initView and initData use these views without null checks, so they depend on every
    // assignment here succeeding.
    target.etBreakfast = Utils.findRequiredViewAsType(source, R.id.et_breakfast, "field 'etBreakfast'", EditText.class);
    target.etLunch = Utils.findRequiredViewAsType(source, R.id.et_lunch, "field 'etLunch'", EditText.class);
    target.etDinner = Utils.findRequiredViewAsType(source, R.id.et_dinner, "field 'etDinner'", EditText.class);
    target.btSign = Utils.findRequiredViewAsType(source, R.id.bt_sign, "field 'btSign'", Button.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.btCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'btCommit'", Button.class);
    target.mBtPhoto = Utils.findRequiredViewAsType(source, R.id.bt_photo, "field 'mBtPhoto'", Button.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLiuYangActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBreakfast = null;
    target.etLunch = null;
    target.etDinner = null;
    target.btSign = null;
    target.ivSign = null;
    target.btCommit = null;
    target.mBtPhoto = null;
    target.mIvPhoto = null;
  }
}
