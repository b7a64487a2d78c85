/*
 * Fills the activity's annotated view fields from a view tree and clears them again. The
 * one-argument constructor searches the window's decor view. Each lookup throws if the id is
 * absent or the view has another type, and the quoted field name goes into the error message.
 * unbind drops the target reference first, so a second call fails with IllegalStateException
 * rather than clearing the fields twice.
 */
package com.dalrotor.happiness2.profiles;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwitchIsCard = Utils.findRequiredViewAsType(source, R.id.switch_isCard, "field 'mSwitchIsCard'", Switch.class);
    target.mRlIsCard = Utils.findRequiredViewAsType(source, R.id.rl_isCard, "field 'mRlIsCard'", RelativeLayout.class);
    target.mTvHealth = Utils.findRequiredViewAsType(source, R.id.tv_health, "field 'mTvHealth'", TextView.class);
    target.mLlHealth = Utils.findRequiredViewAsType(source, R.id.ll_health, "field 'mLlHealth'", LinearLayout.class);
    target.mSwitchIsUpdateAuto = Utils.findRequiredViewAsType(source, R.id.switch_isUpdateAuto, "field 'mSwitchIsUpdateAuto'", Switch.class);
    target.mRlIsUpdateAuto = Utils.findRequiredViewAsType(source, R.id.rl_isUpdateAuto, "field 'mRlIsUpdateAuto'", RelativeLayout.class);
    target.mSwitchIsCitizenCard = Utils.findRequiredViewAsType(source, R.id.switch_isCitizenCard, "field 'mSwitchIsCitizenCard'", Switch.class);
    target.mRlIsCitizenCard = Utils.findRequiredViewAsType(source, R.id.rl_isCitizenCard, "field 'mRlIsCitizenCard'", RelativeLayout.class);
    target.mSwitchIsShortCardNum = Utils.findRequiredViewAsType(source, R.id.switch_is_short_card_num, "field 'mSwitchIsShortCardNum'", Switch.class);
    target.mRlIsShortCardNum = Utils.findRequiredViewAsType(source, R.id.rl_is_short_card_num, "field 'mRlIsShortCardNum'", RelativeLayout.class);
  }

  /**
   * Sets every bound field back to null so the activity no longer holds these views; the fields
   * the activity fills itself with findViewById keep their values.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSwitchIsCard = null;
    target.mRlIsCard = null;
    target.mTvHealth = null;
    target.mLlHealth = null;
    target.mSwitchIsUpdateAuto = null;
    target.mRlIsUpdateAuto = null;
    target.mSwitchIsCitizenCard = null;
    target.mRlIsCitizenCard = null;
    target.mSwitchIsShortCardNum = null;
    target.mRlIsShortCardNum = null;
  }
}
