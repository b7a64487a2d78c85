package com.dalrotor.happiness2.home.bed.oldmaninfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

/**
 * Binds the base-information form's views to BaseInfoActivity's fields and its three choose
 * buttons to onViewClicked, on top of what the parent binding holds.
 */
public class BaseInfoActivity_ViewBinding extends EditOldmanInfoActivity_ViewBinding {
  private BaseInfoActivity target;

  private View view_iv_choose_spouse;
  private View view_iv_choose_photo;
  private View view_iv_choose_address;

  @UiThread
  public BaseInfoActivity_ViewBinding(BaseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseInfoActivity_ViewBinding(final BaseInfoActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.spArea1 = Utils.findRequiredViewAsType(source, R.id.sp_area1, "field 'spArea1'", Spinner.class);
    target.spArea2 = Utils.findRequiredViewAsType(source, R.id.sp_area2, "field 'spArea2'", Spinner.class);
    target.spArea3 = Utils.findRequiredViewAsType(source, R.id.sp_area3, "field 'spArea3'", Spinner.class);
    target.spArea4 = Utils.findRequiredViewAsType(source, R.id.sp_area4, "field 'spArea4'", Spinner.class);
    target.spAreaChild1 = Utils.findRequiredViewAsType(source, R.id.sp_area_child1, "field 'spAreaChild1'", Spinner.class);
    target.spAreaChild2 = Utils.findRequiredViewAsType(source, R.id.sp_area_child2, "field 'spAreaChild2'", Spinner.class);
    target.spNation = Utils.findRequiredViewAsType(source, R.id.sp_nation, "field 'spNation'", Spinner.class);
    target.spPolitical = Utils.findRequiredViewAsType(source, R.id.sp_political, "field 'spPolitical'", Spinner.class);
    target.spAsexual = Utils.findRequiredViewAsType(source, R.id.sp_asexual, "field 'spAsexual'", Spinner.class);
    target.spReligion = Utils.findRequiredViewAsType(source, R.id.sp_religion, "field 'spReligion'", Spinner.class);
    target.spEducation = Utils.findRequiredViewAsType(source, R.id.sp_education, "field 'spEducation'", Spinner.class);
    target.rbAbility1 = Utils.findRequiredViewAsType(source, R.id.rb_ability1, "field 'rbAbility1'", RadioButton.class);
    target.rbAbility2 = Utils.findRequiredViewAsType(source, R.id.rb_ability2, "field 'rbAbility2'", RadioButton.class);
    target.rbAbility3 = Utils.findRequiredViewAsType(source, R.id.rb_ability3, "field 'rbAbility3'", RadioButton.class);
    target.rbDomicile1 = Utils.findRequiredViewAsType(source, R.id.rb_domicile1, "field 'rbDomicile1'", RadioButton.class);
    target.rbDomicile2 = Utils.findRequiredViewAsType(source, R.id.rb_domicile2, "field 'rbDomicile2'", RadioButton.class);
    target.rbMarriage1 = Utils.findRequiredViewAsType(source, R.id.rb_marriage1, "field 'rbMarriage1'", RadioButton.class);
    target.rbMarriage2 = Utils.findRequiredViewAsType(source, R.id.rb_marriage2, "field 'rbMarriage2'", RadioButton.class);
    target.rbMarriage3 = Utils.findRequiredViewAsType(source, R.id.rb_marriage3, "field 'rbMarriage3'", RadioButton.class);
    target.rbSex1 = Utils.findRequiredViewAsType(source, R.id.rb_sex1, "field 'rbSex1'", RadioButton.class);
    target.rbSex2 = Utils.findRequiredViewAsType(source, R.id.rb_sex2, "field 'rbSex2'", RadioButton.class);
    target.rbSex3 = Utils.findRequiredViewAsType(source, R.id.rb_sex3, "field 'rbSex3'", RadioButton.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etBirthday = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'etBirthday'", EditText.class);
    target.etBirthdayLunar = Utils.findRequiredViewAsType(source, R.id.et_birthday_lunar, "field 'etBirthdayLunar'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    target.etZipCode = Utils.findRequiredViewAsType(source, R.id.et_zip_code, "field 'etZipCode'", EditText.class);
    target.etDomicileAddress = Utils.findRequiredViewAsType(source, R.id.et_domicile_address, "field 'etDomicileAddress'", EditText.class);
    target.etNowAddress = Utils.findRequiredViewAsType(source, R.id.et_now_address, "field 'etNowAddress'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etTel1 = Utils.findRequiredViewAsType(source, R.id.et_tel_1, "field 'etTel1'", EditText.class);
    target.etTel2 = Utils.findRequiredViewAsType(source, R.id.et_tel_2, "field 'etTel2'", EditText.class);
    target.etWeddingDay1 = Utils.findRequiredViewAsType(source, R.id.et_wedding_day_1, "field 'etWeddingDay1'", EditText.class);
    target.etWeddingDay2 = Utils.findRequiredViewAsType(source, R.id.et_wedding_day_2, "field 'etWeddingDay2'", EditText.class);
    target.etSpouse = Utils.findRequiredViewAsType(source, R.id.et_spouse, "field 'etSpouse'", EditText.class);
    target.etOldmanCard = Utils.findRequiredViewAsType(source, R.id.et_oldman_card, "field 'etOldmanCard'", EditText.class);
    target.etEquimentNumber = Utils.findRequiredViewAsType(source, R.id.et_equiment_number, "field 'etEquimentNumber'", EditText.class);
    target.etZY = Utils.findRequiredViewAsType(source, R.id.et_zY, "field 'etZY'", EditText.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_choose_spouse, "field 'ivChooseSpouse' and method 'onViewClicked'");
    target.ivChooseSpouse = Utils.castView(view, R.id.iv_choose_spouse, "field 'ivChooseSpouse'", ImageView.class);
    view_iv_choose_spouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_choose_photo, "method 'onViewClicked'");
    view_iv_choose_photo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_choose_address, "field 'ivChooseAddress' and method 'onViewClicked'");
    target.ivChooseAddress = Utils.castView(view, R.id.iv_choose_address, "field 'ivChooseAddress'", ImageView.class);
    view_iv_choose_address = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.spArea1 = null;
    target.spArea2 = null;
    target.spArea3 = null;
    target.spArea4 = null;
    target.spAreaChild1 = null;
    target.spAreaChild2 = null;
    target.spNation = null;
    target.spPolitical = null;
    target.spAsexual = null;
    target.spReligion = null;
    target.spEducation = null;
    target.rbAbility1 = null;
    target.rbAbility2 = null;
    target.rbAbility3 = null;
    target.rbDomicile1 = null;
    target.rbDomicile2 = null;
    target.rbMarriage1 = null;
    target.rbMarriage2 = null;
    target.rbMarriage3 = null;
    target.rbSex1 = null;
    target.rbSex2 = null;
    target.rbSex3 = null;
    target.etName = null;
    target.etBirthday = null;
    target.etBirthdayLunar = null;
    target.etIdCard = null;
    target.etZipCode = null;
    target.etDomicileAddress = null;
    target.etNowAddress = null;
    target.etPhone = null;
    target.etTel1 = null;
    target.etTel2 = null;
    target.etWeddingDay1 = null;
    target.etWeddingDay2 = null;
    target.etSpouse = null;
    target.etOldmanCard = null;
    target.ivChooseAddress = null;
    target.etEquimentNumber = null;
    target.ivChooseSpouse = null;
    target.etZY = null;
    target.llCode = null;

    view_iv_choose_spouse.setOnClickListener(null);
    view_iv_choose_spouse = null;
    view_iv_choose_photo.setOnClickListener(null);
    view_iv_choose_photo = null;
    view_iv_choose_address.setOnClickListener(null);
    view_iv_choose_address = null;

    super.unbind();
  }
}
