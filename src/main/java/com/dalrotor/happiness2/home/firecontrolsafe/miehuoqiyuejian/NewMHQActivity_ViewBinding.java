/*
 * Finds NewMHQActivity's seven radio pairs, its sign and commit buttons and its signature image by
 * id from a root view, and assigns them to its fields. unbind clears those fields again. The
 * lookups run in the constructor, so the layout must already be inflated, and any code that reads
 * these fields needs the binding to have run first.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.miehuoqiyuejian;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class NewMHQActivity_ViewBinding implements Unbinder {
  private NewMHQActivity target;

  /**
   * Uses the window's decor view as the search root, which covers the whole content view.
   */
  public NewMHQActivity_ViewBinding(NewMHQActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Keeps target so that unbind can later clear the same instance.
   */
  public NewMHQActivity_ViewBinding(NewMHQActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated type; the quoted
    // field name appears in that error message.
    target.mRbP11 = Utils.findRequiredViewAsType(source, R.id.rb_p1_1, "field 'mRbP11'", RadioButton.class);
    target.mRbP12 = Utils.findRequiredViewAsType(source, R.id.rb_p1_2, "field 'mRbP12'", RadioButton.class);
    target.mRbP21 = Utils.findRequiredViewAsType(source, R.id.rb_p2_1, "field 'mRbP21'", RadioButton.class);
    target.mRbP22 = Utils.findRequiredViewAsType(source, R.id.rb_p2_2, "field 'mRbP22'", RadioButton.class);
    target.mRbP31 = Utils.findRequiredViewAsType(source, R.id.rb_p3_1, "field 'mRbP31'", RadioButton.class);
    target.mRbP32 = Utils.findRequiredViewAsType(source, R.id.rb_p3_2, "field 'mRbP32'", RadioButton.class);
    target.mRbP41 = Utils.findRequiredViewAsType(source, R.id.rb_p4_1, "field 'mRbP41'", RadioButton.class);
    target.mRbP42 = Utils.findRequiredViewAsType(source, R.id.rb_p4_2, "field 'mRbP42'", RadioButton.class);
    target.mRbP51 = Utils.findRequiredViewAsType(source, R.id.rb_p5_1, "field 'mRbP51'", RadioButton.class);
    target.mRbP52 = Utils.findRequiredViewAsType(source, R.id.rb_p5_2, "field 'mRbP52'", RadioButton.class);
    target.mRbP61 = Utils.findRequiredViewAsType(source, R.id.rb_p6_1, "field 'mRbP61'", RadioButton.class);
    target.mRbP62 = Utils.findRequiredViewAsType(source, R.id.rb_p6_2, "field 'mRbP62'", RadioButton.class);
    target.mRbP71 = Utils.findRequiredViewAsType(source, R.id.rb_p7_1, "field 'mRbP71'", RadioButton.class);
    target.mRbP72 = Utils.findRequiredViewAsType(source, R.id.rb_p7_2, "field 'mRbP72'", RadioButton.class);
    target.mBtSign = Utils.findRequiredViewAsType(source, R.id.bt_sign, "field 'mBtSign'", Button.class);
    target.mIvSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'mIvSign'", ImageView.class);
    target.mBtCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'mBtCommit'", Button.class);
  }

  /**
   * Nulls every bound field so the views are no longer held; the fields must not be read after
   * this.
   */
  @Override
  public void unbind() {
    NewMHQActivity target = this.target;
    // target is cleared first, so a second unbind fails with this exception.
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
    target.mRbP51 = null;
    target.mRbP52 = null;
    target.mRbP61 = null;
    target.mRbP62 = null;
    target.mRbP71 = null;
    target.mRbP72 = null;
    target.mBtSign = null;
    target.mIvSign = null;
    target.mBtCommit = null;
  }
}
