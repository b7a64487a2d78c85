/*
 * Fills NewFaceActivity's eleven view fields (three buttons, an image, an edit field and six text
 * views) from a root view and clears them in unbind. The one-argument constructor uses the
 * activity's decor view as that root, while the two-argument form accepts any view containing
 * these ids. Every lookup goes through findRequiredViewAsType, so each id in the constructor has
 * to exist in the searched layout with a matching view type. The class holds its target only
 * between construction and unbind.
 */
package com.dalrotor.happiness2.home.face;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class NewFaceActivity_ViewBinding implements Unbinder {
  private NewFaceActivity target;

  public NewFaceActivity_ViewBinding(NewFaceActivity target) {
    // Uses the activity's decor view as the search root, which covers everything set as its
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public NewFaceActivity_ViewBinding(NewFaceActivity target, View source) {
    this.target = target;

    target.btCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'btCommit'", Button.class);
    target.btSearch = Utils.findRequiredViewAsType(source, R.id.bt_search, "field 'btSearch'", Button.class);
    target.btPhoto = Utils.findRequiredViewAsType(source, R.id.bt_photo, "field 'btPhoto'", Button.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    // etSearch is filled from the view with id et_name, not one named after the field, so changing
    // that id in the layout affects this field.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etSearch'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvWhiteList = Utils.findRequiredViewAsType(source, R.id.tv_whiteList, "field 'tvWhiteList'", TextView.class);
    target.tvThreshold = Utils.findRequiredViewAsType(source, R.id.tv_threshold, "field 'tvThreshold'", TextView.class);
  }

  @Override
  public void unbind() {
    NewFaceActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so the activity keeps no references to
    // these views after unbinding.
    target.btCommit = null;
    target.btSearch = null;
    target.btPhoto = null;
    target.ivPhoto = null;
    target.etSearch = null;
    target.tvName = null;
    target.tvIdCard = null;
    target.tvTel = null;
    target.tvAddress = null;
    target.tvWhiteList = null;
    target.tvThreshold = null;
  }
}
