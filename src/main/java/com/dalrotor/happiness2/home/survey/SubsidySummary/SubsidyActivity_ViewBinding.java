/*
 * Connects a SubsidyActivity to the views of its layout. The constructor looks up twenty views by
 * resource id and stores each one in a field of the activity. It gives eight of those views a
 * click listener that forwards to the activity's single onClick method, and keeps those eight in
 * this object's own fields so unbind can later detach their listeners. The binding is built once,
 * after the layout is in place, and unbind is called exactly once; a second unbind throws.
 */
package com.dalrotor.happiness2.home.survey.SubsidySummary;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class SubsidyActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses that to detect a repeated call.
   */
  private SubsidyActivity target;

  /**
   * Each of these holds one of the eight clickable views, kept only so unbind can clear its
   * listener.
   */
  private View etAreaView;
  private View etInterviewerView;
  private View ivInterviewerView;
  private View etLegalPersonView;
  private View ivLegalPersonView;
  private View etStreetView;
  private View etSubsidyTimeView;
  private View etArrivalTimeView;

  public SubsidyActivity_ViewBinding(SubsidyActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SubsidyActivity_ViewBinding(final SubsidyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method if the id is absent
    // from source, and castView fails if the view is not an EditText; both messages are built from
    // the description strings passed here.
    view = Utils.findRequiredView(source, R.id.et_area, "field 'etArea' and method 'onClick'");
    target.etArea = Utils.castView(view, R.id.et_area, "field 'etArea'", EditText.class);
    etAreaView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's reset has
    // run, so a fast double tap reaches onClick once; every clickable view shares target.onClick,
    // which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_interviewer, "field 'etInterviewer' and method 'onClick'");
    target.etInterviewer = Utils.castView(view, R.id.et_interviewer, "field 'etInterviewer'", EditText.class);
    etInterviewerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_interviewer, "field 'ivInterviewer' and method 'onClick'");
    target.ivInterviewer = Utils.castView(view, R.id.iv_interviewer, "field 'ivInterviewer'", ImageView.class);
    ivInterviewerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_legal_person, "field 'etLegalPerson' and method 'onClick'");
    target.etLegalPerson = Utils.castView(view, R.id.et_legal_person, "field 'etLegalPerson'", EditText.class);
    etLegalPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_legal_person, "field 'ivLegalPerson' and method 'onClick'");
    target.ivLegalPerson = Utils.castView(view, R.id.iv_legal_person, "field 'ivLegalPerson'", ImageView.class);
    ivLegalPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call and get no field here, since
    // unbind has no listener to clear on them.
    target.etData = Utils.findRequiredViewAsType(source, R.id.et_data, "field 'etData'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_street, "field 'etStreet' and method 'onClick'");
    target.etStreet = Utils.castView(view, R.id.et_street, "field 'etStreet'", EditText.class);
    etStreetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etUnitName = Utils.findRequiredViewAsType(source, R.id.et_unit_name, "field 'etUnitName'", EditText.class);
    target.etCorporateRepresentative = Utils.findRequiredViewAsType(source, R.id.et_corporate_representative, "field 'etCorporateRepresentative'", EditText.class);
    target.etOperationStatus = Utils.findRequiredViewAsType(source, R.id.et_operation_status, "field 'etOperationStatus'", EditText.class);
    target.etBankOfDeposit = Utils.findRequiredViewAsType(source, R.id.et_bank_of_deposit, "field 'etBankOfDeposit'", EditText.class);
    target.etAccountOpening = Utils.findRequiredViewAsType(source, R.id.et_account_opening, "field 'etAccountOpening'", EditText.class);
    target.etSubsidyBasis = Utils.findRequiredViewAsType(source, R.id.et_subsidy_basis, "field 'etSubsidyBasis'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_subsidy_time, "field 'etSubsidyTime' and method 'onClick'");
    target.etSubsidyTime = Utils.castView(view, R.id.et_subsidy_time, "field 'etSubsidyTime'", EditText.class);
    etSubsidyTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSubsidyAmount = Utils.findRequiredViewAsType(source, R.id.et_subsidy_amount, "field 'etSubsidyAmount'", EditText.class);
    target.etArrivalAmount = Utils.findRequiredViewAsType(source, R.id.et_arrival_amount, "field 'etArrivalAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_arrival_time, "field 'etArrivalTime' and method 'onClick'");
    target.etArrivalTime = Utils.castView(view, R.id.et_arrival_time, "field 'etArrivalTime'", EditText.class);
    etArrivalTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.etMaterialRecord = Utils.findRequiredViewAsType(source, R.id.et_material_record, "field 'etMaterialRecord'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
  }

  @Override
  public void unbind() {
    SubsidyActivity target = this.target;
    // Clearing target before anything else makes a second call throw here rather than touch fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds any of the bound views.
    target.etArea = null;
    target.etInterviewer = null;
    target.ivInterviewer = null;
    target.etLegalPerson = null;
    target.ivLegalPerson = null;
    target.etData = null;
    target.etStreet = null;
    target.etUnitName = null;
    target.etCorporateRepresentative = null;
    target.etOperationStatus = null;
    target.etBankOfDeposit = null;
    target.etAccountOpening = null;
    target.etSubsidyBasis = null;
    target.etSubsidyTime = null;
    target.etSubsidyAmount = null;
    target.etArrivalAmount = null;
    target.etArrivalTime = null;
    target.etReason = null;
    target.etMaterialRecord = null;
    target.etRemark = null;

    // Removing each listener cuts the link from the view back to the activity through the
    // anonymous listener, which captured target.
    etAreaView.setOnClickListener(null);
    etAreaView = null;
    etInterviewerView.setOnClickListener(null);
    etInterviewerView = null;
    ivInterviewerView.setOnClickListener(null);
    ivInterviewerView = null;
    etLegalPersonView.setOnClickListener(null);
    etLegalPersonView = null;
    ivLegalPersonView.setOnClickListener(null);
    ivLegalPersonView = null;
    etStreetView.setOnClickListener(null);
    etStreetView = null;
    etSubsidyTimeView.setOnClickListener(null);
    etSubsidyTimeView = null;
    etArrivalTimeView.setOnClickListener(null);
    etArrivalTimeView = null;
  }
}
