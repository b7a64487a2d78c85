/*
 * Binds the six text fields, two buttons and signature preview of NewAnQuanActivity to their views
 * by id, and clears all nine references on unbind. Each lookup fails at once, naming the field, if
 * the layout lacks that id or holds a view of another type there.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.anquanhuodong;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class NewAnQuanActivity_ViewBinding implements Unbinder {
  private NewAnQuanActivity target;

  public NewAnQuanActivity_ViewBinding(NewAnQuanActivity target) {
    // The one-argument form searches the window's decor view, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in field order, so the first missing view throws and leaves the later fields
   * unset.
   */
  public NewAnQuanActivity_ViewBinding(NewAnQuanActivity target, View source) {
    this.target = target;

    target.etActivityContent = Utils.findRequiredViewAsType(source, R.id.et_activity_content, "field 'etActivityContent'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etUnderwritingDepartment = Utils.findRequiredViewAsType(source, R.id.et_underwriting_department, "field 'etUnderwritingDepartment'", EditText.class);
    target.etBranchAndPerson = Utils.findRequiredViewAsType(source, R.id.et_branch_and_person, "field 'etBranchAndPerson'", EditText.class);
    target.etConvenor = Utils.findRequiredViewAsType(source, R.id.et_convenor, "field 'etConvenor'", EditText.class);
    target.btSign = Utils.findRequiredViewAsType(source, R.id.bt_sign, "field 'btSign'", Button.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    target.btCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'btCommit'", Button.class);
    target.mEtMainEvent = Utils.findRequiredViewAsType(source, R.id.et_main_event, "field 'mEtMainEvent'", EditText.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing the field first means a repeated unbind reaches the
    // exception below.
    NewAnQuanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this each bound field is null, so the activity must not touch these views again.
    target.etActivityContent = null;
    target.etAddress = null;
    target.etUnderwritingDepartment = null;
    target.etBranchAndPerson = null;
    target.etConvenor = null;
    target.btSign = null;
    target.ivSign = null;
    target.btCommit = null;
    target.mEtMainEvent = null;
  }
}
