/*
 * Connects NewXFSActivity's twelve annotated view fields to views in its layout through
 * ButterKnife, and sets them back to null on unbind.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.xiaofangshuanyuejian;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class NewXFSActivity_ViewBinding implements Unbinder {
  private NewXFSActivity target;

  public NewXFSActivity_ViewBinding(NewXFSActivity target) {
    // Searches the activity's whole window, so its content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public NewXFSActivity_ViewBinding(NewXFSActivity target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field name in its message, when the id is absent from source
    // or the view has another type, so the layout must contain all twelve views.
    target.mRbP11 = Utils.findRequiredViewAsType(source, R.id.rb_p1_1, "field 'mRbP11'", RadioButton.class);
    target.mRbP12 = Utils.findRequiredViewAsType(source, R.id.rb_p1_2, "field 'mRbP12'", RadioButton.class);
    target.mRbP21 = Utils.findRequiredViewAsType(source, R.id.rb_p2_1, "field 'mRbP21'", RadioButton.class);
    target.mRbP22 = Utils.findRequiredViewAsType(source, R.id.rb_p2_2, "field 'mRbP22'", RadioButton.class);
    target.mRbP31 = Utils.findRequiredViewAsType(source, R.id.rb_p3_1, "field 'mRbP31'", RadioButton.class);
    target.mRbP32 = Utils.findRequiredViewAsType(source, R.id.rb_p3_2, "field 'mRbP32'", RadioButton.class);
    target.mRbP41 = Utils.findRequiredViewAsType(source, R.id.rb_p4_1, "field 'mRbP41'", RadioButton.class);
    target.mRbP42 = Utils.findRequiredViewAsType(source, R.id.rb_p4_2, "field 'mRbP42'", RadioButton.class);
    target.mBtSign = Utils.findRequiredViewAsType(source, R.id.bt_sign, "field 'mBtSign'", Button.class);
    target.mIvSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'mIvSign'", ImageView.class);
    target.mBtCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'mBtCommit'", Button.class);
    target.mEtOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'mEtOther'", EditText.class);
  }

  @Override
  public void unbind() {
    NewXFSActivity target = this.target;
    // Unbinding works once: target is cleared first, so a second call throws instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbP11 = null;
    target.mRbP12 = null;
    target.mRbP21 = null;
    target.mRbP22 = null;
    target.mRbP31 = null;
    target.mRbP32 = null;
    target.mRbP41 = null;
    target.mRbP42 = null;
    target.mBtSign = null;
    target.mIvSign = null;
    target.mBtCommit = null;
    target.mEtOther = null;
  }
}
