package com.dalrotor.happiness2.home.linyi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.basic.views.audio.AudioRecorderButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

/**
 * Binds GovServiceDetailActivity2's @BindView fields, as ButterKnife's processor writes it.
 */
public class GovServiceDetailActivity2_ViewBinding implements Unbinder {
  private GovServiceDetailActivity2 target;

  /**
   * For an activity, the views are looked up in its window's decor view.
   */
  public GovServiceDetailActivity2_ViewBinding(GovServiceDetailActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view of another class, throws when binding. The
   * quoted field name appears in that error.
   */
  public GovServiceDetailActivity2_ViewBinding(GovServiceDetailActivity2 target, View source) {
    this.target = target;

    // Each R.id here must exist in the activity's layout with the view class given. Each field
    // must keep its name, and must not be private.
    target.ivPhotos = Utils.findRequiredViewAsType(source, R.id.iv_photos, "field 'ivPhotos'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", AudioRecorderButton.class);
    target.llRecording = Utils.findRequiredViewAsType(source, R.id.ll_recording, "field 'llRecording'", LinearLayout.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.btUploadPhoto = Utils.findRequiredViewAsType(source, R.id.bt_upload_photo, "field 'btUploadPhoto'", Button.class);
    target.btCancelOrder = Utils.findRequiredViewAsType(source, R.id.bt_cancel_order, "field 'btCancelOrder'", Button.class);
    target.btFinishOrder = Utils.findRequiredViewAsType(source, R.id.bt_finish_order, "field 'btFinishOrder'", Button.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    target.tvServiceStartTime = Utils.findRequiredViewAsType(source, R.id.tv_service_start_time, "field 'tvServiceStartTime'", TextView.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    target.mLyNote = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'mLyNote'", LinearLayout.class);
    target.ivAddVideo = Utils.findRequiredViewAsType(source, R.id.iv_add_video, "field 'ivAddVideo'", ImageView.class);
    target.llUploadVideo = Utils.findRequiredViewAsType(source, R.id.ll_upload_video, "field 'llUploadVideo'", LinearLayout.class);
    target.mBtnAddVideo = Utils.findRequiredViewAsType(source, R.id.btn_add_video, "field 'mBtnAddVideo'", Button.class);
  }

  @Override
  public void unbind() {
    // unbind may run only once. A second call throws because target is already null.
    GovServiceDetailActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target and every field lets the views be freed while the activity object still
    // exists.
    this.target = null;

    target.ivPhotos = null;
    target.tvMsg = null;
    target.ivRecord = null;
    target.llRecording = null;
    target.rvPhotos = null;
    target.btUploadPhoto = null;
    target.btCancelOrder = null;
    target.btFinishOrder = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvServiceName = null;
    target.tvServiceStartTime = null;
    target.etNote = null;
    target.mLyNote = null;
    target.ivAddVideo = null;
    target.llUploadVideo = null;
    target.mBtnAddVideo = null;
  }
}
