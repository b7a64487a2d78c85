/*
 * Looks up every view id used by RegisterActivity in a view tree and assigns it to the matching
 * package-visible field. unbind later sets all those fields back to null. The one-argument
 * constructor uses the activity window as the tree, and the two-argument one takes any root view.
 */
package com.dalrotor.happiness2.basic.base;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the root of the whole window, so every id in the activity content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or holds a different view type. The
    // quoted field name appears in that error.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", AppCompatEditText.class);
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", AppCompatEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", AppCompatEditText.class);
    target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEtConfirmPassword'", AppCompatEditText.class);

    target.mBtChooseServiceOrg = Utils.findRequiredViewAsType(source, R.id.bt_choose_service_org, "field 'mBtChooseServiceOrg'", Button.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", AppCompatEditText.class);
    target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'mEtIdCard'", AppCompatEditText.class);

    target.mBtnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    target.mBtnToLogin = Utils.findRequiredViewAsType(source, R.id.btn_to_login, "field 'mBtnToLogin'", Button.class);

    target.cbPrivacy = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'cbPrivacy'", CheckBox.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    target.btChooseUrl = Utils.findRequiredViewAsType(source, R.id.bt_choose_url, "field 'btChooseUrl'", Button.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // unbind works only once. The target reference is cleared before the fields, so a second call
    // throws instead of touching a stale activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mEtConfirmPassword = null;

    target.mBtChooseServiceOrg = null;
    target.mEtPhone = null;
    target.mEtIdCard = null;

    target.mBtnRegister = null;
    target.mBtnToLogin = null;

    target.cbPrivacy = null;
    target.tvPrivacy = null;
    target.btChooseUrl = null;
  }
}
