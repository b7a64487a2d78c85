/*
 * Connects a PictureActivity to its layout: the image view and the button are looked up in a
 * source view, stored in the activity's ivPhoto and btPhoto fields, and given click listeners that
 * both forward to the activity's single onClick method. unbind reverses this, and it may run only
 * once.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.older;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class PictureActivity_ViewBinding implements Unbinder {
  private PictureActivity target;

  /**
   * Keeps the clickable view itself, so unbind can detach the listener from that exact view after
   * it has already cleared the activity's field.
   */
  private View view7f090495;

  private View view7f09010f;

  public PictureActivity_ViewBinding(PictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PictureActivity_ViewBinding(final PictureActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onClick'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    view7f090495 = view;
    // The listener captures target, so the view holds a reference to the activity until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_photo, "field 'btPhoto' and method 'onClick'");
    target.btPhoto = Utils.castView(view, R.id.bt_photo, "field 'btPhoto'", Button.class);
    view7f09010f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PictureActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.btPhoto = null;

    view7f090495.setOnClickListener(null);
    view7f090495 = null;
    view7f09010f.setOnClickListener(null);
    view7f09010f = null;
  }
}
