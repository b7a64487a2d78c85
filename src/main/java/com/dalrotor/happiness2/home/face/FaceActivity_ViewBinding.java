/*
 * Fills FaceActivity's four view fields from a root view and clears them again. The one-argument
 * constructor searches the activity's decor view, while the two-argument one searches any given
 * root. Each lookup goes through findRequiredViewAsType with the field's name for error messages.
 */
package com.dalrotor.happiness2.home.face;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class FaceActivity_ViewBinding implements Unbinder {
  private FaceActivity target;

  public FaceActivity_ViewBinding(FaceActivity target) {
    // Delegates with the window's decor view as the root, so every id is searched within the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public FaceActivity_ViewBinding(FaceActivity target, View source) {
    this.target = target;

    target.btChoosePhoto = Utils.findRequiredViewAsType(source, R.id.bt_choose_photo, "field 'btChoosePhoto'", Button.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.btBind = Utils.findRequiredViewAsType(source, R.id.bt_bind, "field 'btBind'", Button.class);
    target.flImage = Utils.findRequiredViewAsType(source, R.id.fl_image, "field 'flImage'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FaceActivity target = this.target;
    // target is nulled before the fields are cleared, so unbind works once and any second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btChoosePhoto = null;
    target.ivPhoto = null;
    target.btBind = null;
    target.flImage = null;
  }
}
