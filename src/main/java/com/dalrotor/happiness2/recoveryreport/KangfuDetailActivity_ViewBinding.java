/*
 * Binds the detail screen's views into KangfuDetailActivity fields. Clicks on the upload,
 * add-photo and add-video buttons all go to the activity's single onClick, which tells them apart
 * by the clicked view. The three button views are also kept in this object so unbind can detach
 * their listeners. unbind then clears every field it set, and it may be called only once.
 */
package com.dalrotor.happiness2.recoveryreport;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class KangfuDetailActivity_ViewBinding implements Unbinder {
  private KangfuDetailActivity target;

  /**
   * These three fields exist only so unbind can remove the click listeners set in the constructor.
   */
  private View viewUpload;
  private View viewAddPhoto;
  private View viewAddVideo;

  public KangfuDetailActivity_ViewBinding(KangfuDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KangfuDetailActivity_ViewBinding(final KangfuDetailActivity target, View source) {
    this.target = target;

    View view;
    target.etServiceContent = Utils.findRequiredViewAsType(source, R.id.et_service_content, "field 'etServiceContent'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivAddPhoto = Utils.findRequiredViewAsType(source, R.id.iv_add_photo, "field 'ivAddPhoto'", ImageView.class);
    target.ivAddVideo = Utils.findRequiredViewAsType(source, R.id.iv_add_video, "field 'ivAddVideo'", ImageView.class);
    // Uses findRequiredView then castView, rather than one typed lookup, because the same view
    // serves as both the button field and the click source.
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onClick'");
    target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", Button.class);
    viewUpload = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself. A quick double
    // tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_photo, "field 'mBtnAddPhoto' and method 'onClick'");
    target.mBtnAddPhoto = Utils.castView(view, R.id.btn_add_photo, "field 'mBtnAddPhoto'", Button.class);
    viewAddPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_video, "field 'mBtnAddVideo' and method 'onClick'");
    target.mBtnAddVideo = Utils.castView(view, R.id.btn_add_video, "field 'mBtnAddVideo'", Button.class);
    viewAddVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A missing or mistyped view throws here with the field name, stopping the binding at the
    // first failure.
    target.mTvTitleVideo = Utils.findRequiredViewAsType(source, R.id.tv_title_video, "field 'mTvTitleVideo'", TextView.class);
  }

  @Override
  public void unbind() {
    KangfuDetailActivity target = this.target;
    // Target is nulled on the first call, so a second unbind throws instead of touching fields
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etServiceContent = null;
    target.tvName = null;
    target.tvTime = null;
    target.ivAddPhoto = null;
    target.ivAddVideo = null;
    target.btnUpload = null;
    target.mBtnAddPhoto = null;
    target.mBtnAddVideo = null;
    target.mTvTitleVideo = null;

    // Listeners are removed before the view references are dropped. Otherwise the views would
    // still call into the activity after unbinding.
    viewUpload.setOnClickListener(null);
    viewUpload = null;
    viewAddPhoto.setOnClickListener(null);
    viewAddPhoto = null;
    viewAddVideo.setOnClickListener(null);
    viewAddVideo = null;
  }
}
