/*
 * Connects ReformActivity's form views to its fields and later releases them. The constructor
 * looks up each view by resource id under a root view, which is the window's decor view by
 * default, checks its type, and stores it in the matching field of the activity. unbind sets every
 * one of those fields back to null. The activity's layout must already be in its window when the
 * binding is created, and unbind may run only once per binding.
 */
package com.dalrotor.happiness2.home.bed;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class ReformActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; it becomes null once unbind has run, which is how a
   * second unbind is detected.
   */
  private ReformActivity target;

  public ReformActivity_ViewBinding(ReformActivity target) {
    // Searching from the decor view covers the whole window, so any view set through
    // setContentView can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ReformActivity_ViewBinding(ReformActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field from the quoted text when the id is
    // absent or the view is of another type, so a layout change shows up at bind time instead of
    // as a later null.
    target.mTvOldmanName = Utils.findRequiredViewAsType(source, R.id.tv_oldman_name, "field 'mTvOldmanName'", TextView.class);
    target.mTvOldmanAddress = Utils.findRequiredViewAsType(source, R.id.tv_oldman_address, "field 'mTvOldmanAddress'", TextView.class);
    target.mCbUhandrail = Utils.findRequiredViewAsType(source, R.id.cb_uhandrail, "field 'mCbUhandrail'", CheckBox.class);
    target.mCb1handrail = Utils.findRequiredViewAsType(source, R.id.cb_1handrail, "field 'mCb1handrail'", CheckBox.class);
    target.mCbSiren = Utils.findRequiredViewAsType(source, R.id.cb_siren, "field 'mCbSiren'", CheckBox.class);
    target.mCbRecco = Utils.findRequiredViewAsType(source, R.id.cb_recco, "field 'mCbRecco'", CheckBox.class);
    target.mCbNet = Utils.findRequiredViewAsType(source, R.id.cb_net, "field 'mCbNet'", CheckBox.class);
    target.mCbCamera = Utils.findRequiredViewAsType(source, R.id.cb_camera, "field 'mCbCamera'", CheckBox.class);
    target.mEtCamera = Utils.findRequiredViewAsType(source, R.id.et_camera, "field 'mEtCamera'", EditText.class);
    target.mCbBed = Utils.findRequiredViewAsType(source, R.id.cb_bed, "field 'mCbBed'", CheckBox.class);
    target.mEtBed = Utils.findRequiredViewAsType(source, R.id.et_bed, "field 'mEtBed'", EditText.class);
    target.mCbWatch = Utils.findRequiredViewAsType(source, R.id.cb_watch, "field 'mCbWatch'", CheckBox.class);
    target.mEtWatch = Utils.findRequiredViewAsType(source, R.id.et_watch, "field 'mEtWatch'", EditText.class);
    target.mCbWechat = Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'mCbWechat'", CheckBox.class);
    target.mEtWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'mEtWechat'", EditText.class);
    target.mEtNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mEtNote'", EditText.class);
    target.mBtTakeWitnessPhoto = Utils.findRequiredViewAsType(source, R.id.bt_take_witness_photo, "field 'mBtTakeWitnessPhoto'", Button.class);
    target.mIvWitness = Utils.findRequiredViewAsType(source, R.id.iv_witness, "field 'mIvWitness'", ImageView.class);
    target.mBtSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'mBtSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    ReformActivity target = this.target;
    // A second call throws, since the binding no longer knows its activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.mTvOldmanName = null;
    target.mTvOldmanAddress = null;
    target.mCbUhandrail = null;
    target.mCb1handrail = null;
    target.mCbSiren = null;
    target.mCbRecco = null;
    target.mCbNet = null;
    target.mCbCamera = null;
    target.mEtCamera = null;
    target.mCbBed = null;
    target.mEtBed = null;
    target.mCbWatch = null;
    target.mEtWatch = null;
    target.mCbWechat = null;
    target.mEtWechat = null;
    target.mEtNote = null;
    target.mBtTakeWitnessPhoto = null;
    target.mIvWitness = null;
    target.mBtSubmit = null;
  }
}
