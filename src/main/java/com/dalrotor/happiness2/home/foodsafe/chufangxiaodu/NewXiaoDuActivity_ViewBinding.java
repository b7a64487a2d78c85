/*
 * Binds each @BindView field of NewXiaoDuActivity by looking up its id under the given root view
 * and clears them all on unbind. findRequiredViewAsType throws if an id is missing or the view has
 * another type, so the layout and the fields must match.
 */
package com.dalrotor.happiness2.home.foodsafe.chufangxiaodu;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class NewXiaoDuActivity_ViewBinding implements Unbinder {
  private NewXiaoDuActivity target;

  public NewXiaoDuActivity_ViewBinding(NewXiaoDuActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public NewXiaoDuActivity_ViewBinding(NewXiaoDuActivity target, View source) {
    this.target = target;

    target.btSign = Utils.findRequiredViewAsType(source, R.id.bt_sign, "field 'btSign'", Button.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.btCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'btCommit'", Button.class);
    target.rbP11 = Utils.findRequiredViewAsType(source, R.id.rb_p1_1, "field 'rbP11'", RadioButton.class);
    target.rbP12 = Utils.findRequiredViewAsType(source, R.id.rb_p1_2, "field 'rbP12'", RadioButton.class);
    target.mBtPhoto = Utils.findRequiredViewAsType(source, R.id.bt_photo, "field 'mBtPhoto'", Button.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewXiaoDuActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSign = null;
    target.ivSign = null;
    target.btCommit = null;
    target.rbP11 = null;
    target.rbP12 = null;
    target.mBtPhoto = null;
    target.mIvPhoto = null;
  }
}
