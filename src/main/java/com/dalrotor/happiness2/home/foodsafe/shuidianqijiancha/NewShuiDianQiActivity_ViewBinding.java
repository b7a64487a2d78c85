/*
 * Looks up each annotated view of NewShuiDianQiActivity by id, assigns it to the matching field,
 * and sets all those fields back to null on unbind. Binding has to happen before the activity uses
 * its views.
 */
package com.dalrotor.happiness2.home.foodsafe.shuidianqijiancha;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class NewShuiDianQiActivity_ViewBinding implements Unbinder {
  private NewShuiDianQiActivity target;

  /**
   * Uses the window's decor view as the root, so the layout must already be set before this
   * constructor runs.
   */
  public NewShuiDianQiActivity_ViewBinding(NewShuiDianQiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewShuiDianQiActivity_ViewBinding(NewShuiDianQiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field if the id is missing or
    // the view has a different type.
    target.btProject1 = Utils.findRequiredViewAsType(source, R.id.bt_project_1, "field 'btProject1'", Button.class);
    target.btProject2 = Utils.findRequiredViewAsType(source, R.id.bt_project_2, "field 'btProject2'", Button.class);
    target.btProject3 = Utils.findRequiredViewAsType(source, R.id.bt_project_3, "field 'btProject3'", Button.class);
    target.rbP11 = Utils.findRequiredViewAsType(source, R.id.rb_p1_1, "field 'rbP11'", RadioButton.class);
    target.rbP12 = Utils.findRequiredViewAsType(source, R.id.rb_p1_2, "field 'rbP12'", RadioButton.class);
    target.btSign = Utils.findRequiredViewAsType(source, R.id.bt_sign, "field 'btSign'", Button.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.btCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'btCommit'", Button.class);
    target.mBtPhoto = Utils.findRequiredViewAsType(source, R.id.bt_photo, "field 'mBtPhoto'", Button.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewShuiDianQiActivity target = this.target;
    // A second unbind throws an exception. The target reference is cleared before the fields so
    // that this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btProject1 = null;
    target.btProject2 = null;
    target.btProject3 = null;
    target.rbP11 = null;
    target.rbP12 = null;
    target.btSign = null;
    target.ivSign = null;
    target.btCommit = null;
    target.mBtPhoto = null;
    target.mIvPhoto = null;
  }
}
