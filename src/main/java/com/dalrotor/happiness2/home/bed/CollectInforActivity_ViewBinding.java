/*
 * Connects a CollectInforActivity's fields to views in its layout, and later disconnects them. The
 * constructor finds each required view by id under a root view and casts it to the field's type.
 * ButterKnife's Utils.findRequiredViewAsType throws when a view is missing or has the wrong type.
 * unbind sets every bound field back to null and can run only once per binding.
 */
package com.dalrotor.happiness2.home.bed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class CollectInforActivity_ViewBinding implements Unbinder {
  private CollectInforActivity target;

  public CollectInforActivity_ViewBinding(CollectInforActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public CollectInforActivity_ViewBinding(CollectInforActivity target, View source) {
    this.target = target;

    // The quoted field description only feeds the exception message when this lookup fails. It has
    // no effect on the binding itself.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mRbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'mRbMale'", RadioButton.class);
    target.mRbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'mRbFemale'", RadioButton.class);
    target.mEtId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'mEtId'", EditText.class);
    target.mEtTelnumber1 = Utils.findRequiredViewAsType(source, R.id.et_telnumber1, "field 'mEtTelnumber1'", EditText.class);
    target.mEtTelnumber2 = Utils.findRequiredViewAsType(source, R.id.et_telnumber2, "field 'mEtTelnumber2'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    target.mSpSheng = Utils.findRequiredViewAsType(source, R.id.sp_sheng, "field 'mSpSheng'", Spinner.class);
    target.mSpShi = Utils.findRequiredViewAsType(source, R.id.sp_shi, "field 'mSpShi'", Spinner.class);
    target.mSpQu = Utils.findRequiredViewAsType(source, R.id.sp_qu, "field 'mSpQu'", Spinner.class);
    target.mSpJiedao = Utils.findRequiredViewAsType(source, R.id.sp_jiedao, "field 'mSpJiedao'", Spinner.class);
    target.mBtSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'mBtSubmit'", Button.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mLlRefreshAddress = Utils.findRequiredViewAsType(source, R.id.ll_refresh_address, "field 'mLlRefreshAddress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CollectInforActivity target = this.target;
    // Clearing target first makes a second unbind call throw here instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen fields bound in the constructor are reset, so the activity no longer holds
    // these views after unbinding.
    target.mEtName = null;
    target.mRbMale = null;
    target.mRbFemale = null;
    target.mEtId = null;
    target.mEtTelnumber1 = null;
    target.mEtTelnumber2 = null;
    target.mEtAddress = null;
    target.mSpSheng = null;
    target.mSpShi = null;
    target.mSpQu = null;
    target.mSpJiedao = null;
    target.mBtSubmit = null;
    target.mTvAddress = null;
    target.mLlRefreshAddress = null;
  }
}
