/*
 * Looks up the detail screen's text fields, note input, three photo slots with their upload
 * buttons, and the cancel and finish buttons in a view tree, and stores each view in a field of
 * the activity. Unbind later clears those fields again. The one-argument constructor uses the
 * window's decor view as the root, so it must run after the activity's content view is set. The
 * two-argument constructor does the lookups, and unbind may be called at most once per binding.
 */
package com.dalrotor.happiness2.home.homegovbuy;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class GovServiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; setting it to null there also marks this binding
   * as cleared.
   */
  private GovServiceDetailActivity target;

  public GovServiceDetailActivity_ViewBinding(GovServiceDetailActivity target) {
    // The whole window hierarchy is the search root, so every id looked up below must exist
    // somewhere in the layout set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public GovServiceDetailActivity_ViewBinding(GovServiceDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class; the quoted text
    // only names the field in that error message.
    target.tvHomeInfor = Utils.findRequiredViewAsType(source, R.id.tv_home_infor, "field 'tvHomeInfor'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
    target.tvServiceStartTime = Utils.findRequiredViewAsType(source, R.id.tv_service_start_time, "field 'tvServiceStartTime'", TextView.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    target.llNote = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'llNote'", LinearLayout.class);
    target.ivUploadPhoto = Utils.findRequiredViewAsType(source, R.id.iv_upload_photo, "field 'ivUploadPhoto'", ImageView.class);
    target.btUploadPhoto = Utils.findRequiredViewAsType(source, R.id.bt_upload_photo, "field 'btUploadPhoto'", Button.class);
    target.ivUploadPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_upload_photo2, "field 'ivUploadPhoto2'", ImageView.class);
    target.btUploadPhoto2 = Utils.findRequiredViewAsType(source, R.id.bt_upload_photo2, "field 'btUploadPhoto2'", Button.class);
    target.ivUploadPhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_upload_photo3, "field 'ivUploadPhoto3'", ImageView.class);
    target.btUploadPhoto3 = Utils.findRequiredViewAsType(source, R.id.bt_upload_photo3, "field 'btUploadPhoto3'", Button.class);
    target.btCancelOrder = Utils.findRequiredViewAsType(source, R.id.bt_cancel_order, "field 'btCancelOrder'", Button.class);
    target.btFinishOrder = Utils.findRequiredViewAsType(source, R.id.bt_finish_order, "field 'btFinishOrder'", Button.class);
  }

  @Override
  public void unbind() {
    GovServiceDetailActivity target = this.target;
    // A second call ends here because the first call already nulled the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be collected even if the activity object lives
    // on.
    target.tvHomeInfor = null;
    target.tvAddress = null;
    target.tvServiceName = null;
    target.llService = null;
    target.tvServiceStartTime = null;
    target.etNote = null;
    target.llNote = null;
    target.ivUploadPhoto = null;
    target.btUploadPhoto = null;
    target.ivUploadPhoto2 = null;
    target.btUploadPhoto2 = null;
    target.ivUploadPhoto3 = null;
    target.btUploadPhoto3 = null;
    target.btCancelOrder = null;
    target.btFinishOrder = null;
  }
}
