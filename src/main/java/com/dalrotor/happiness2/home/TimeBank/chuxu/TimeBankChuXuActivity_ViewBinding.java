/*
 * Connects the Java fields of TimeBankChuXuActivity to the views in its inflated layout. The
 * constructor looks up each widget by resource id, checks its type and stores it on the activity.
 * After that, the activity can use the buttons, text fields and images directly. unbind sets every
 * one of those fields back to null and can run only once per binding. The target field is what
 * tracks whether a binding is still live.
 */
package com.dalrotor.happiness2.home.TimeBank.chuxu;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class TimeBankChuXuActivity_ViewBinding implements Unbinder {
  /**
   * This is the bound activity. It is set in the constructor and set to null by unbind, and null
   * is how a second unbind call is detected.
   */
  private TimeBankChuXuActivity target;

  /**
   * The lookups search the window's decor view, so the layout must already be set with
   * setContentView. Otherwise the required-view checks in the two-argument constructor fail.
   */
  public TimeBankChuXuActivity_ViewBinding(TimeBankChuXuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup must succeed for construction to finish. Any missing id or wrong widget type
   * stops the binding with an exception.
   */
  public TimeBankChuXuActivity_ViewBinding(TimeBankChuXuActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // the requested class. The quoted field name is used only in that error message.
    target.btChooseItem = Utils.findRequiredViewAsType(source, R.id.bt_choose_item, "field 'btChooseItem'", Button.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.btSign = Utils.findRequiredViewAsType(source, R.id.bt_sign, "field 'btSign'", Button.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.btCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'btCommit'", Button.class);
    target.btChooseUser = Utils.findRequiredViewAsType(source, R.id.bt_choose_user, "field 'btChooseUser'", Button.class);
    target.btChooseOldman = Utils.findRequiredViewAsType(source, R.id.bt_choose_oldman, "field 'btChooseOldman'", Button.class);
    target.llOldman = Utils.findRequiredViewAsType(source, R.id.ll_oldman, "field 'llOldman'", LinearLayout.class);
    target.btRecord = Utils.findRequiredViewAsType(source, R.id.bt_record, "field 'btRecord'", Button.class);
    target.mBtPhoto = Utils.findRequiredViewAsType(source, R.id.bt_photo, "field 'mBtPhoto'", Button.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mBtOtherSign = Utils.findRequiredViewAsType(source, R.id.bt_other_sign, "field 'mBtOtherSign'", Button.class);
    target.mIvOhterSign = Utils.findRequiredViewAsType(source, R.id.iv_ohter_sign, "field 'mIvOhterSign'", ImageView.class);
    target.mBtChooseJiedanTime = Utils.findRequiredViewAsType(source, R.id.bt_choose_jiedan_time, "field 'mBtChooseJiedanTime'", Button.class);
    target.mBtChooseStartTime = Utils.findRequiredViewAsType(source, R.id.bt_choose_start_time, "field 'mBtChooseStartTime'", Button.class);
    target.mBtChooseEndTime = Utils.findRequiredViewAsType(source, R.id.bt_choose_end_time, "field 'mBtChooseEndTime'", Button.class);
  }

  @Override
  public void unbind() {
    TimeBankChuXuActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, which makes any later unbind fail at the
    // check above.
    this.target = null;

    // After this, every bound field reads as null. Activity code that touches these views after
    // unbind would dereference null.
    target.btChooseItem = null;
    target.etName = null;
    target.etTel = null;
    target.etAddress = null;
    target.etNum = null;
    target.btSign = null;
    target.ivSign = null;
    target.btCommit = null;
    target.btChooseUser = null;
    target.btChooseOldman = null;
    target.llOldman = null;
    target.btRecord = null;
    target.mBtPhoto = null;
    target.mIvPhoto = null;
    target.mBtOtherSign = null;
    target.mIvOhterSign = null;
    target.mBtChooseJiedanTime = null;
    target.mBtChooseStartTime = null;
    target.mBtChooseEndTime = null;
  }
}
