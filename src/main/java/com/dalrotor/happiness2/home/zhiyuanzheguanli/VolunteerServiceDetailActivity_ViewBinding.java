/*
 * Binds the volunteer-service detail activity's view fields to views found by id in its layout,
 * and routes clicks on three buttons to the activity's single onClick(View) handler. The
 * constructor must run after the activity's layout is in place, because each lookup throws when
 * its id is missing or the view has another type. unbind() undoes the work once: it nulls every
 * bound field, detaches the three listeners and forgets the target, so a second call throws.
 */
package com.dalrotor.happiness2.home.zhiyuanzheguanli;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.views.CircleImageView;

public class VolunteerServiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind(); a null here means the binding has
   * already been released.
   */
  private VolunteerServiceDetailActivity target;

  // Views holding click listeners, released in unbind()
  private View viewBtnCancelService;

  /**
   * Each of these three is the same object stored in the matching button field, kept here so
   * unbind() can still reach it after the activity's field has been set to null.
   */
  private View viewBtnUploadPhoto;

  private View viewBtnService;

  /**
   * Searches from the window's decor view, so setContentView must already have run; otherwise
   * every required lookup fails and the constructor throws.
   */
  public VolunteerServiceDetailActivity_ViewBinding(VolunteerServiceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view must contain all nineteen ids. Lookups run in order and stop at the first
   * missing or mistyped view, which leaves the fields before it assigned and the rest null.
   */
  public VolunteerServiceDetailActivity_ViewBinding(final VolunteerServiceDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvServiceContent = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'mTvServiceContent'", TextView.class);
    target.mTvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'mTvServiceTime'", TextView.class);
    target.mIvOldmanAvatar = Utils.findRequiredViewAsType(source, R.id.iv_oldman_avatar, "field 'mIvOldmanAvatar'", CircleImageView.class);
    target.mTvOldmanName = Utils.findRequiredViewAsType(source, R.id.tv_oldman_name, "field 'mTvOldmanName'", TextView.class);
    target.mCvOldmanProfile = Utils.findRequiredViewAsType(source, R.id.cv_oldman_profile, "field 'mCvOldmanProfile'", CardView.class);
    // Looked up as a plain View first, so one reference can be cast into the Button field and also
    // kept for listener removal. The description names both the field and the method, for the
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_service, "field 'mBtnService' and method 'onClick'");
    target.mBtnService = Utils.castView(view, R.id.btn_service, "field 'mBtnService'", Button.class);
    viewBtnService = view;
    // All three buttons call the same target.onClick(v), so the activity must tell them apart by
    // the clicked view. The debouncing wrapper drops a repeat click fired in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload_photo, "field 'mBtnUploadPhoto' and method 'onClick'");
    target.mBtnUploadPhoto = Utils.castView(view, R.id.btn_upload_photo, "field 'mBtnUploadPhoto'", Button.class);
    viewBtnUploadPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvSelectImage = Utils.findRequiredViewAsType(source, R.id.iv_select_image, "field 'mIvSelectImage'", ImageView.class);
    target.mLlUploadPic = Utils.findRequiredViewAsType(source, R.id.ll_upload_pic, "field 'mLlUploadPic'", LinearLayout.class);
    target.mLinearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'mLinearLayout3'", LinearLayout.class);
    // The third and last button to get a listener, bound after the upload views. Its stored view
    // is released together with the other two at the end of unbind().
    view = Utils.findRequiredView(source, R.id.btn_cancelService, "field 'mBtnCancelService' and method 'onClick'");
    target.mBtnCancelService = Utils.castView(view, R.id.btn_cancelService, "field 'mBtnCancelService'", Button.class);
    viewBtnCancelService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining eight lookups pair each text field with the row layout around it (status,
    // service count, start and end time), so the activity can set the text and also show or hide
    // the whole row.
    target.mTvServiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_service_status, "field 'mTvServiceStatus'", TextView.class);
    target.mLlServicestatus = Utils.findRequiredViewAsType(source, R.id.ll_servicestatus, "field 'mLlServicestatus'", LinearLayout.class);
    target.mTvVolunteerSeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_volunteer_sevice_num, "field 'mTvVolunteerSeviceNum'", TextView.class);
    target.mLlVolunteerServiceNum = Utils.findRequiredViewAsType(source, R.id.ll_volunteer_service_num, "field 'mLlVolunteerServiceNum'", LinearLayout.class);
    target.mTvServiceStartTime = Utils.findRequiredViewAsType(source, R.id.tv_service_start_time, "field 'mTvServiceStartTime'", TextView.class);
    target.mLlServiceStartTime = Utils.findRequiredViewAsType(source, R.id.ll_service_start_time, "field 'mLlServiceStartTime'", LinearLayout.class);
    target.mTvServiceEndTime = Utils.findRequiredViewAsType(source, R.id.tv_service_end_time, "field 'mTvServiceEndTime'", TextView.class);
    target.mLlServiceEndTime = Utils.findRequiredViewAsType(source, R.id.ll_service_end_time, "field 'mLlServiceEndTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VolunteerServiceDetailActivity target = this.target;
    // A second unbind() finds target already null and throws, rather than silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so this binding no longer points at the activity even
    // while the rest of the teardown runs.
    this.target = null;

    // Only the activity's references are dropped; the views themselves stay in the hierarchy as
    // they are.
    target.mTvServiceContent = null;
    target.mTvServiceTime = null;
    target.mIvOldmanAvatar = null;
    target.mTvOldmanName = null;
    target.mCvOldmanProfile = null;
    target.mBtnService = null;
    target.mBtnUploadPhoto = null;
    target.mIvSelectImage = null;
    target.mLlUploadPic = null;
    target.mLinearLayout3 = null;
    target.mBtnCancelService = null;
    target.mTvServiceStatus = null;
    target.mLlServicestatus = null;
    target.mTvVolunteerSeviceNum = null;
    target.mLlVolunteerServiceNum = null;
    target.mTvServiceStartTime = null;
    target.mLlServiceStartTime = null;
    target.mTvServiceEndTime = null;
    target.mLlServiceEndTime = null;

    // Each anonymous listener captures target, so leaving one attached would keep the activity
    // reachable from its button after unbinding.
    viewBtnService.setOnClickListener(null);
    viewBtnService = null;
    viewBtnUploadPhoto.setOnClickListener(null);
    viewBtnUploadPhoto = null;
    viewBtnCancelService.setOnClickListener(null);
    viewBtnCancelService = null;
  }
}
