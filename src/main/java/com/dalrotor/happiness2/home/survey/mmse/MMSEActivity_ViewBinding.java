/*
 * Connects an MMSEActivity to the widgets of its layout. The constructor looks up each widget by
 * its R.id, casts it to EditText or TextView, and stores it in the matching field of the activity.
 * It then installs a debouncing click listener that forwards every click to the activity's single
 * onClick method. Each looked-up view is also kept in a private field here so that unbind can
 * later detach its listener. The target reference is set by the constructor and cleared by unbind,
 * so unbind may run only once, and the activity's widget fields are null after it. Binding must
 * happen after the activity's content view is in place, because a missing id or a wrong widget
 * type throws during construction.
 */
package com.dalrotor.happiness2.home.survey.mmse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

/**
 * Implements the library's Unbinder so the activity can keep this object and call unbind when its
 * views should be released; one instance serves one activity from construction until unbind.
 */
public class MMSEActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here means the bindings were already
   * cleared, which unbind treats as an error.
   */
  private MMSEActivity target;

  /**
   * Each private View field below mirrors one widget bound in the constructor and is kept only so
   * unbind can call setOnClickListener(null) on it; the widget itself is reached through the
   * activity's own field, which unbind nulls separately.
   */
  private View etNameView;

  private View etSexView;

  private View etAgeView;

  /**
   * Named after the layout id et_edution and the activity field mEtEdution as spelled; both must
   * exist under exactly these names or this class no longer compiles.
   */
  private View etEdutionView;

  private View etCareNameView;

  private View etFamilyAddressView;

  private View etPhoneNumberView;

  /**
   * Like every view field here, non-null from the end of construction until unbind and null
   * afterward, so code in this class must not touch it after unbind.
   */
  private View etEvaluationTimeView;

  private View etPastMedicalHistoryView;

  /**
   * The et_record fields hold EditText widgets; their numbering follows the ids, while the
   * constructor binds records and scores in interleaved groups rather than in this field order.
   */
  private View etRecord1View;

  private View etRecord2View;

  private View etRecord3View;

  private View etRecord4View;

  private View etRecord5View;

  private View etRecord6View;

  private View etRecord7View;

  private View etRecord8View;

  private View etRecord9View;

  private View etRecord10View;

  /**
   * Score widgets are bound as TextView, not EditText, yet they get the same click forwarding, so
   * a tap on a score reaches onClick just like a tap on an input field.
   */
  private View tvScore1View;

  private View tvScore2View;

  private View tvScore3View;

  private View tvScore4View;

  private View tvScore5View;

  private View tvScore6View;

  private View tvScore7View;

  private View tvScore8View;

  private View tvScore9View;

  private View tvScore10View;

  private View etRecord11View;

  private View etRecord12View;

  private View etRecord13View;

  private View tvScore11View;

  private View tvScore12View;

  private View tvScore13View;

  private View etRecord14View;

  private View etRecord15View;

  private View etRecord16View;

  private View etRecord17View;

  private View etRecord18View;

  private View tvScore14View;

  private View tvScore15View;

  private View tvScore16View;

  private View tvScore17View;

  private View tvScore18View;

  private View etRecord19View;

  private View etRecord20View;

  private View etRecord21View;

  private View tvScore19View;

  private View tvScore20View;

  private View tvScore21View;

  /**
   * Holds the widget from R.id.textView5, bound between the score 21 and record 22 groups; it
   * forwards clicks to onClick like every other bound view.
   */
  private View textView5View;

  private View etRecord22View;

  private View etRecord23View;

  private View etRecord24View;

  private View etRecord25View;

  private View etRecord26View;

  private View etRecord27View;

  private View etRecord28View;

  /**
   * tvRecord29 and tvRecord30 continue the record numbering but are cast to TextView, so the
   * activity fields mTvRecord29 and mTvRecord30 must have TextView or a supertype as their
   * declared type.
   */
  private View tvRecord29View;

  private View tvRecord30View;

  private View tvScore22View;

  private View tvScore23View;

  private View tvScore24View;

  private View tvScore25View;

  private View tvScore26View;

  private View tvScore27View;

  private View tvScore28View;

  private View tvScore29View;

  private View tvScore30View;

  /**
   * Binds against the window's decor view, which contains the content installed by setContentView;
   * calling this before the layout is set makes the first required lookup throw.
   */
  public MMSEActivity_ViewBinding(MMSEActivity target) {
    // Delegates to the two-argument constructor, so both entry points bind exactly the same views
    // in the same order.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds every widget found under source, which can be any view that contains all the ids, not
   * only the decor view. The target parameter is final because each anonymous listener captures
   * it, so every bound view keeps the activity reachable until unbind removes its listener.
   */
  public MMSEActivity_ViewBinding(final MMSEActivity target, View source) {
    // Stored before any lookup; if a lookup below throws, the activity fields assigned up to that
    // point stay set, and the listeners already attached stay in place.
    this.target = target;

    // Scratch variable reused by each block; the value copied into the matching private field is
    // the only lasting reference this object keeps to each widget.
    View view;
    // findRequiredView throws IllegalStateException when source holds no view with this id; its
    // message includes the description string, so a failure names the field and method whose
    // binding broke.
    view = Utils.findRequiredView(source, R.id.et_name, "field 'mEtName' and method 'onClick'");
    // castView checks the runtime type against EditText and throws IllegalStateException on a
    // mismatch, so a layout that turns et_name into another kind of widget fails here instead of
    // at first use.
    target.mEtName = Utils.castView(view, R.id.et_name, "field 'mEtName'", EditText.class);
    // Kept so unbind can remove the listener installed on the next line and release the view.
    etNameView = view;
    // The library's debouncing listener ignores a click that arrives before an earlier accepted
    // click has been re-enabled on the main thread's queue, then hands the view to doClick; rapid
    // double taps therefore reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view unchanged; since v is the same object stored in etNameView,
        // onClick must tell the sources apart from the view itself, for example by comparing
        // v.getId() with R.id.et_name.
        target.onClick(v);
      }
    });
    // Each block below repeats the same four steps: look up, cast, store, attach a forwarding
    // listener. Adding a widget means adding a block here, a private field, and matching lines in
    // unbind for the activity field, the listener and the private field.
    view = Utils.findRequiredView(source, R.id.et_sex, "field 'mEtSex' and method 'onClick'");
    target.mEtSex = Utils.castView(view, R.id.et_sex, "field 'mEtSex'", EditText.class);
    etSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_age, "field 'mEtAge' and method 'onClick'");
    target.mEtAge = Utils.castView(view, R.id.et_age, "field 'mEtAge'", EditText.class);
    etAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Uses R.id.et_edution and target.mEtEdution exactly as spelled; renaming either one without
    // the other breaks compilation of this class.
    view = Utils.findRequiredView(source, R.id.et_edution, "field 'mEtEdution' and method 'onClick'");
    target.mEtEdution = Utils.castView(view, R.id.et_edution, "field 'mEtEdution'", EditText.class);
    etEdutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // If this lookup fails, the four widgets bound above are already assigned on the activity with
    // listeners attached; nothing in the constructor rolls them back.
    view = Utils.findRequiredView(source, R.id.et_care_name, "field 'mEtCareName' and method 'onClick'");
    target.mEtCareName = Utils.castView(view, R.id.et_care_name, "field 'mEtCareName'", EditText.class);
    etCareNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Text-entry fields also get click forwarding, so onClick runs on taps in addition to normal
    // editing of the field.
    view = Utils.findRequiredView(source, R.id.et_family_address, "field 'mEtFamilyAddress' and method 'onClick'");
    target.mEtFamilyAddress = Utils.castView(view, R.id.et_family_address, "field 'mEtFamilyAddress'", EditText.class);
    etFamilyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_phone_number, "field 'mEtPhoneNumber' and method 'onClick'");
    target.mEtPhoneNumber = Utils.castView(view, R.id.et_phone_number, "field 'mEtPhoneNumber'", EditText.class);
    etPhoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_evaluation_time, "field 'mEtEvaluationTime' and method 'onClick'");
    target.mEtEvaluationTime = Utils.castView(view, R.id.et_evaluation_time, "field 'mEtEvaluationTime'", EditText.class);
    etEvaluationTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description string is used only in error messages; a typo in it changes the text of a
    // failure but not which field is assigned.
    view = Utils.findRequiredView(source, R.id.et_past_medical_history, "field 'mEtPastMedicalHistory' and method 'onClick'");
    target.mEtPastMedicalHistory = Utils.castView(view, R.id.et_past_medical_history, "field 'mEtPastMedicalHistory'", EditText.class);
    etPastMedicalHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Records 1 to 10 are bound as one run followed by scores 1 to 10; later groups pair records
    // and scores as 11 to 13, 14 to 18, 19 to 21 and 22 to 30.
    view = Utils.findRequiredView(source, R.id.et_record1, "field 'mEtRecord1' and method 'onClick'");
    target.mEtRecord1 = Utils.castView(view, R.id.et_record1, "field 'mEtRecord1'", EditText.class);
    etRecord1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_record2, "field 'mEtRecord2' and method 'onClick'");
    target.mEtRecord2 = Utils.castView(view, R.id.et_record2, "field 'mEtRecord2'", EditText.class);
    etRecord2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_record3, "field 'mEtRecord3' and method 'onClick'");
    target.mEtRecord3 = Utils.castView(view, R.id.et_record3, "field 'mEtRecord3'", EditText.class);
    etRecord3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_record4, "field 'mEtRecord4' and method 'onClick'");
    target.mEtRecord4 = Utils.castView(view, R.id.et_record4, "field 'mEtRecord4'", EditText.class);
    etRecord4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_record5, "field 'mEtRecord5' and method 'onClick'");
    target.mEtRecord5 = Utils.castView(view, R.id.et_record5, "field 'mEtRecord5'", EditText.class);
    etRecord5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_record6, "field 'mEtRecord6' and method 'onClick'");
    target.mEtRecord6 = Utils.castView(view, R.id.et_record6, "field 'mEtRecord6'", EditText.class);
    etRecord6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_record7, "field 'mEtRecord7' and method 'onClick'");
    target.mEtRecord7 = Utils.castView(view, R.id.et_record7, "field 'mEtRecord7'", EditText.class);
    etRecord7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_record8, "field 'mEtRecord8' and method 'onClick'");
    target.mEtRecord8 = Utils.castView(view, R.id.et_record8, "field 'mEtRecord8'", EditText.class);
    etRecord8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_record9, "field 'mEtRecord9' and method 'onClick'");
    target.mEtRecord9 = Utils.castView(view, R.id.et_record9, "field 'mEtRecord9'", EditText.class);
    etRecord9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_record10, "field 'mEtRecord10' and method 'onClick'");
    target.mEtRecord10 = Utils.castView(view, R.id.et_record10, "field 'mEtRecord10'", EditText.class);
    etRecord10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Cast to TextView; castView accepts any subclass, so an EditText at tv_score1 would also pass
    // this check.
    view = Utils.findRequiredView(source, R.id.tv_score1, "field 'mTvScore1' and method 'onClick'");
    target.mTvScore1 = Utils.castView(view, R.id.tv_score1, "field 'mTvScore1'", TextView.class);
    tvScore1View = view;
    // setOnClickListener marks the view clickable if it was not, so a plain TextView score label
    // reacts to taps without a clickable attribute in the layout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score2, "field 'mTvScore2' and method 'onClick'");
    target.mTvScore2 = Utils.castView(view, R.id.tv_score2, "field 'mTvScore2'", TextView.class);
    tvScore2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score3, "field 'mTvScore3' and method 'onClick'");
    target.mTvScore3 = Utils.castView(view, R.id.tv_score3, "field 'mTvScore3'", TextView.class);
    tvScore3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score4, "field 'mTvScore4' and method 'onClick'");
    target.mTvScore4 = Utils.castView(view, R.id.tv_score4, "field 'mTvScore4'", TextView.class);
    tvScore4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score5, "field 'mTvScore5' and method 'onClick'");
    target.mTvScore5 = Utils.castView(view, R.id.tv_score5, "field 'mTvScore5'", TextView.class);
    tvScore5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score6, "field 'mTvScore6' and method 'onClick'");
    target.mTvScore6 = Utils.castView(view, R.id.tv_score6, "field 'mTvScore6'", TextView.class);
    tvScore6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score7, "field 'mTvScore7' and method 'onClick'");
    target.mTvScore7 = Utils.castView(view, R.id.tv_score7, "field 'mTvScore7'", TextView.class);
    tvScore7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score8, "field 'mTvScore8' and method 'onClick'");
    target.mTvScore8 = Utils.castView(view, R.id.tv_score8, "field 'mTvScore8'", TextView.class);
    tvScore8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score9, "field 'mTvScore9' and method 'onClick'");
    target.mTvScore9 = Utils.castView(view, R.id.tv_score9, "field 'mTvScore9'", TextView.class);
    tvScore9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score10, "field 'mTvScore10' and method 'onClick'");
    target.mTvScore10 = Utils.castView(view, R.id.tv_score10, "field 'mTvScore10'", TextView.class);
    tvScore10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Second record group; each lookup is independent, so the binding order changes no behavior,
    // but keeping it aligned with the field list makes the matching edits in unbind easier to
    // check.
    view = Utils.findRequiredView(source, R.id.et_record11, "field 'mEtRecord11' and method 'onClick'");
    target.mEtRecord11 = Utils.castView(view, R.id.et_record11, "field 'mEtRecord11'", EditText.class);
    etRecord11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_record12, "field 'mEtRecord12' and method 'onClick'");
    target.mEtRecord12 = Utils.castView(view, R.id.et_record12, "field 'mEtRecord12'", EditText.class);
    etRecord12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_record13, "field 'mEtRecord13' and method 'onClick'");
    target.mEtRecord13 = Utils.castView(view, R.id.et_record13, "field 'mEtRecord13'", EditText.class);
    etRecord13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Scores 11 to 13 pair with the records bound just above and follow the same TextView cast and
    // listener steps.
    view = Utils.findRequiredView(source, R.id.tv_score11, "field 'mTvScore11' and method 'onClick'");
    target.mTvScore11 = Utils.castView(view, R.id.tv_score11, "field 'mTvScore11'", TextView.class);
    tvScore11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score12, "field 'mTvScore12' and method 'onClick'");
    target.mTvScore12 = Utils.castView(view, R.id.tv_score12, "field 'mTvScore12'", TextView.class);
    tvScore12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score13, "field 'mTvScore13' and method 'onClick'");
    target.mTvScore13 = Utils.castView(view, R.id.tv_score13, "field 'mTvScore13'", TextView.class);
    tvScore13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Start of the records 14 to 18 group, whose scores are bound right after record 18.
    view = Utils.findRequiredView(source, R.id.et_record14, "field 'mEtRecord14' and method 'onClick'");
    target.mEtRecord14 = Utils.castView(view, R.id.et_record14, "field 'mEtRecord14'", EditText.class);
    etRecord14View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_record15, "field 'mEtRecord15' and method 'onClick'");
    target.mEtRecord15 = Utils.castView(view, R.id.et_record15, "field 'mEtRecord15'", EditText.class);
    etRecord15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Assigns the lookup straight to etRecord16View instead of going through view; the result is
    // identical, since the private field still holds the found widget for unbind.
    etRecord16View = Utils.findRequiredView(source, R.id.et_record16, "field 'mEtRecord16' and method 'onClick'");
    target.mEtRecord16 = Utils.castView(etRecord16View, R.id.et_record16, "field 'mEtRecord16'", EditText.class);
    // Attached through the field, which already references the same widget that was just cast and
    // stored on the activity.
    etRecord16View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    etRecord17View = Utils.findRequiredView(source, R.id.et_record17, "field 'mEtRecord17' and method 'onClick'");
    target.mEtRecord17 = Utils.castView(etRecord17View, R.id.et_record17, "field 'mEtRecord17'", EditText.class);
    etRecord17View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_record18, "field 'mEtRecord18' and method 'onClick'");
    target.mEtRecord18 = Utils.castView(view, R.id.et_record18, "field 'mEtRecord18'", EditText.class);
    etRecord18View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score14, "field 'mTvScore14' and method 'onClick'");
    target.mTvScore14 = Utils.castView(view, R.id.tv_score14, "field 'mTvScore14'", TextView.class);
    tvScore14View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same direct-field form as record 16; tvScore15View ends up holding the widget exactly as the
    // scratch-variable form would.
    tvScore15View = Utils.findRequiredView(source, R.id.tv_score15, "field 'mTvScore15' and method 'onClick'");
    target.mTvScore15 = Utils.castView(tvScore15View, R.id.tv_score15, "field 'mTvScore15'", TextView.class);
    tvScore15View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    tvScore16View = Utils.findRequiredView(source, R.id.tv_score16, "field 'mTvScore16' and method 'onClick'");
    target.mTvScore16 = Utils.castView(tvScore16View, R.id.tv_score16, "field 'mTvScore16'", TextView.class);
    tvScore16View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    tvScore17View = Utils.findRequiredView(source, R.id.tv_score17, "field 'mTvScore17' and method 'onClick'");
    target.mTvScore17 = Utils.castView(tvScore17View, R.id.tv_score17, "field 'mTvScore17'", TextView.class);
    tvScore17View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    tvScore18View = Utils.findRequiredView(source, R.id.tv_score18, "field 'mTvScore18' and method 'onClick'");
    target.mTvScore18 = Utils.castView(tvScore18View, R.id.tv_score18, "field 'mTvScore18'", TextView.class);
    tvScore18View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Records 19 to 21 return to the scratch-variable form; both forms leave the same references
    // behind.
    view = Utils.findRequiredView(source, R.id.et_record19, "field 'mEtRecord19' and method 'onClick'");
    target.mEtRecord19 = Utils.castView(view, R.id.et_record19, "field 'mEtRecord19'", EditText.class);
    etRecord19View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_record20, "field 'mEtRecord20' and method 'onClick'");
    target.mEtRecord20 = Utils.castView(view, R.id.et_record20, "field 'mEtRecord20'", EditText.class);
    etRecord20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_record21, "field 'mEtRecord21' and method 'onClick'");
    target.mEtRecord21 = Utils.castView(view, R.id.et_record21, "field 'mEtRecord21'", EditText.class);
    etRecord21View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Direct-field form again, while scores 20 and 21 below use the scratch variable; unbind
    // clears all three the same way.
    tvScore19View = Utils.findRequiredView(source, R.id.tv_score19, "field 'mTvScore19' and method 'onClick'");
    target.mTvScore19 = Utils.castView(tvScore19View, R.id.tv_score19, "field 'mTvScore19'", TextView.class);
    tvScore19View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score20, "field 'mTvScore20' and method 'onClick'");
    target.mTvScore20 = Utils.castView(view, R.id.tv_score20, "field 'mTvScore20'", TextView.class);
    tvScore20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score21, "field 'mTvScore21' and method 'onClick'");
    target.mTvScore21 = Utils.castView(view, R.id.tv_score21, "field 'mTvScore21'", TextView.class);
    tvScore21View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound from R.id.textView5 and cast to TextView; clicks on it reach the same onClick as every
    // score and record widget.
    textView5View = Utils.findRequiredView(source, R.id.textView5, "field 'mTextView5' and method 'onClick'");
    target.mTextView5 = Utils.castView(textView5View, R.id.textView5, "field 'mTextView5'", TextView.class);
    textView5View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here to the end, every block writes straight to its private field; the lookup, cast and
    // listener steps are unchanged.
    etRecord22View = Utils.findRequiredView(source, R.id.et_record22, "field 'mEtRecord22' and method 'onClick'");
    target.mEtRecord22 = Utils.castView(etRecord22View, R.id.et_record22, "field 'mEtRecord22'", EditText.class);
    etRecord22View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    etRecord23View = Utils.findRequiredView(source, R.id.et_record23, "field 'mEtRecord23' and method 'onClick'");
    target.mEtRecord23 = Utils.castView(etRecord23View, R.id.et_record23, "field 'mEtRecord23'", EditText.class);
    etRecord23View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    etRecord24View = Utils.findRequiredView(source, R.id.et_record24, "field 'mEtRecord24' and method 'onClick'");
    target.mEtRecord24 = Utils.castView(etRecord24View, R.id.et_record24, "field 'mEtRecord24'", EditText.class);
    etRecord24View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    etRecord25View = Utils.findRequiredView(source, R.id.et_record25, "field 'mEtRecord25' and method 'onClick'");
    target.mEtRecord25 = Utils.castView(etRecord25View, R.id.et_record25, "field 'mEtRecord25'", EditText.class);
    etRecord25View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    etRecord26View = Utils.findRequiredView(source, R.id.et_record26, "field 'mEtRecord26' and method 'onClick'");
    target.mEtRecord26 = Utils.castView(etRecord26View, R.id.et_record26, "field 'mEtRecord26'", EditText.class);
    etRecord26View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    etRecord27View = Utils.findRequiredView(source, R.id.et_record27, "field 'mEtRecord27' and method 'onClick'");
    target.mEtRecord27 = Utils.castView(etRecord27View, R.id.et_record27, "field 'mEtRecord27'", EditText.class);
    etRecord27View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    etRecord28View = Utils.findRequiredView(source, R.id.et_record28, "field 'mEtRecord28' and method 'onClick'");
    target.mEtRecord28 = Utils.castView(etRecord28View, R.id.et_record28, "field 'mEtRecord28'", EditText.class);
    etRecord28View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Cast to TextView although it sits in the record sequence, so unlike records 1 to 28 it is
    // checked only for being a TextView.
    tvRecord29View = Utils.findRequiredView(source, R.id.tv_record29, "field 'mTvRecord29' and method 'onClick'");
    target.mTvRecord29 = Utils.castView(tvRecord29View, R.id.tv_record29, "field 'mTvRecord29'", TextView.class);
    tvRecord29View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    tvRecord30View = Utils.findRequiredView(source, R.id.tv_record30, "field 'mTvRecord30' and method 'onClick'");
    target.mTvRecord30 = Utils.castView(tvRecord30View, R.id.tv_record30, "field 'mTvRecord30'", TextView.class);
    tvRecord30View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Scores 22 to 30 close the last group and pair with records 22 to 28 and the two TextView
    // records 29 and 30.
    tvScore22View = Utils.findRequiredView(source, R.id.tv_score22, "field 'mTvScore22' and method 'onClick'");
    target.mTvScore22 = Utils.castView(tvScore22View, R.id.tv_score22, "field 'mTvScore22'", TextView.class);
    tvScore22View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    tvScore23View = Utils.findRequiredView(source, R.id.tv_score23, "field 'mTvScore23' and method 'onClick'");
    target.mTvScore23 = Utils.castView(tvScore23View, R.id.tv_score23, "field 'mTvScore23'", TextView.class);
    tvScore23View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    tvScore24View = Utils.findRequiredView(source, R.id.tv_score24, "field 'mTvScore24' and method 'onClick'");
    target.mTvScore24 = Utils.castView(tvScore24View, R.id.tv_score24, "field 'mTvScore24'", TextView.class);
    tvScore24View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    tvScore25View = Utils.findRequiredView(source, R.id.tv_score25, "field 'mTvScore25' and method 'onClick'");
    target.mTvScore25 = Utils.castView(tvScore25View, R.id.tv_score25, "field 'mTvScore25'", TextView.class);
    tvScore25View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    tvScore26View = Utils.findRequiredView(source, R.id.tv_score26, "field 'mTvScore26' and method 'onClick'");
    target.mTvScore26 = Utils.castView(tvScore26View, R.id.tv_score26, "field 'mTvScore26'", TextView.class);
    tvScore26View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    tvScore27View = Utils.findRequiredView(source, R.id.tv_score27, "field 'mTvScore27' and method 'onClick'");
    target.mTvScore27 = Utils.castView(tvScore27View, R.id.tv_score27, "field 'mTvScore27'", TextView.class);
    tvScore27View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    tvScore28View = Utils.findRequiredView(source, R.id.tv_score28, "field 'mTvScore28' and method 'onClick'");
    target.mTvScore28 = Utils.castView(tvScore28View, R.id.tv_score28, "field 'mTvScore28'", TextView.class);
    tvScore28View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    tvScore29View = Utils.findRequiredView(source, R.id.tv_score29, "field 'mTvScore29' and method 'onClick'");
    target.mTvScore29 = Utils.castView(tvScore29View, R.id.tv_score29, "field 'mTvScore29'", TextView.class);
    tvScore29View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last binding; once it succeeds, every private view field is non-null, which unbind relies on
    // when it calls setOnClickListener(null) on each one.
    tvScore30View = Utils.findRequiredView(source, R.id.tv_score30, "field 'mTvScore30' and method 'onClick'");
    target.mTvScore30 = Utils.castView(tvScore30View, R.id.tv_score30, "field 'mTvScore30'", TextView.class);
    tvScore30View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases the bindings in three stages: detach this object from the activity, null every widget
   * field on the activity, then remove each click listener and drop this object's own view
   * references.
   */
  @Override
  public void unbind() {
    // Copied into a local because the field is cleared next, while the activity's widget fields
    // still have to be reached through it.
    MMSEActivity target = this.target;
    // A second call finds the field already null and throws IllegalStateException instead of
    // running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so that any later call to unbind on this object hits the check
    // above.
    this.target = null;

    // After these assignments any activity code that reads a widget field gets null, so such code,
    // for example a delayed callback, must not run after unbind.
    target.mEtName = null;
    target.mEtSex = null;
    target.mEtAge = null;
    target.mEtEdution = null;
    target.mEtCareName = null;
    target.mEtFamilyAddress = null;
    target.mEtPhoneNumber = null;
    target.mEtEvaluationTime = null;
    target.mEtPastMedicalHistory = null;
    target.mEtRecord1 = null;
    target.mEtRecord2 = null;
    target.mEtRecord3 = null;
    target.mEtRecord4 = null;
    target.mEtRecord5 = null;
    target.mEtRecord6 = null;
    target.mEtRecord7 = null;
    target.mEtRecord8 = null;
    target.mEtRecord9 = null;
    target.mEtRecord10 = null;
    target.mTvScore1 = null;
    target.mTvScore2 = null;
    target.mTvScore3 = null;
    target.mTvScore4 = null;
    target.mTvScore5 = null;
    target.mTvScore6 = null;
    target.mTvScore7 = null;
    target.mTvScore8 = null;
    target.mTvScore9 = null;
    target.mTvScore10 = null;
    target.mEtRecord11 = null;
    target.mEtRecord12 = null;
    target.mEtRecord13 = null;
    target.mTvScore11 = null;
    target.mTvScore12 = null;
    target.mTvScore13 = null;
    target.mEtRecord14 = null;
    target.mEtRecord15 = null;
    target.mEtRecord16 = null;
    target.mEtRecord17 = null;
    target.mEtRecord18 = null;
    target.mTvScore14 = null;
    target.mTvScore15 = null;
    target.mTvScore16 = null;
    target.mTvScore17 = null;
    target.mTvScore18 = null;
    target.mEtRecord19 = null;
    target.mEtRecord20 = null;
    target.mEtRecord21 = null;
    target.mTvScore19 = null;
    target.mTvScore20 = null;
    target.mTvScore21 = null;
    target.mTextView5 = null;
    target.mEtRecord22 = null;
    target.mEtRecord23 = null;
    target.mEtRecord24 = null;
    target.mEtRecord25 = null;
    target.mEtRecord26 = null;
    target.mEtRecord27 = null;
    target.mEtRecord28 = null;
    target.mTvRecord29 = null;
    target.mTvRecord30 = null;
    target.mTvScore22 = null;
    target.mTvScore23 = null;
    target.mTvScore24 = null;
    target.mTvScore25 = null;
    target.mTvScore26 = null;
    target.mTvScore27 = null;
    target.mTvScore28 = null;
    target.mTvScore29 = null;
    target.mTvScore30 = null;

    // Removing the listener matters because each anonymous listener captures the activity through
    // the final target parameter; while a view keeps its listener, that view keeps the activity
    // reachable even with the fields above cleared.
    etNameView.setOnClickListener(null);
    // Drops this object's own reference to the view, so a retained Unbinder no longer holds on to
    // the layout.
    etNameView = null;
    etSexView.setOnClickListener(null);
    etSexView = null;
    etAgeView.setOnClickListener(null);
    etAgeView = null;
    etEdutionView.setOnClickListener(null);
    etEdutionView = null;
    etCareNameView.setOnClickListener(null);
    etCareNameView = null;
    etFamilyAddressView.setOnClickListener(null);
    etFamilyAddressView = null;
    etPhoneNumberView.setOnClickListener(null);
    etPhoneNumberView = null;
    etEvaluationTimeView.setOnClickListener(null);
    etEvaluationTimeView = null;
    etPastMedicalHistoryView.setOnClickListener(null);
    etPastMedicalHistoryView = null;
    etRecord1View.setOnClickListener(null);
    etRecord1View = null;
    etRecord2View.setOnClickListener(null);
    etRecord2View = null;
    etRecord3View.setOnClickListener(null);
    etRecord3View = null;
    etRecord4View.setOnClickListener(null);
    etRecord4View = null;
    etRecord5View.setOnClickListener(null);
    etRecord5View = null;
    etRecord6View.setOnClickListener(null);
    etRecord6View = null;
    etRecord7View.setOnClickListener(null);
    etRecord7View = null;
    etRecord8View.setOnClickListener(null);
    etRecord8View = null;
    etRecord9View.setOnClickListener(null);
    etRecord9View = null;
    etRecord10View.setOnClickListener(null);
    etRecord10View = null;
    tvScore1View.setOnClickListener(null);
    tvScore1View = null;
    tvScore2View.setOnClickListener(null);
    tvScore2View = null;
    tvScore3View.setOnClickListener(null);
    tvScore3View = null;
    tvScore4View.setOnClickListener(null);
    tvScore4View = null;
    tvScore5View.setOnClickListener(null);
    tvScore5View = null;
    tvScore6View.setOnClickListener(null);
    tvScore6View = null;
    tvScore7View.setOnClickListener(null);
    tvScore7View = null;
    tvScore8View.setOnClickListener(null);
    tvScore8View = null;
    tvScore9View.setOnClickListener(null);
    tvScore9View = null;
    tvScore10View.setOnClickListener(null);
    tvScore10View = null;
    etRecord11View.setOnClickListener(null);
    etRecord11View = null;
    etRecord12View.setOnClickListener(null);
    etRecord12View = null;
    etRecord13View.setOnClickListener(null);
    etRecord13View = null;
    tvScore11View.setOnClickListener(null);
    tvScore11View = null;
    tvScore12View.setOnClickListener(null);
    tvScore12View = null;
    tvScore13View.setOnClickListener(null);
    tvScore13View = null;
    etRecord14View.setOnClickListener(null);
    etRecord14View = null;
    etRecord15View.setOnClickListener(null);
    etRecord15View = null;
    // Assigned directly in the constructor, yet released with the same pair of steps as the views
    // bound through the scratch variable.
    etRecord16View.setOnClickListener(null);
    etRecord16View = null;
    etRecord17View.setOnClickListener(null);
    etRecord17View = null;
    etRecord18View.setOnClickListener(null);
    etRecord18View = null;
    tvScore14View.setOnClickListener(null);
    tvScore14View = null;
    tvScore15View.setOnClickListener(null);
    tvScore15View = null;
    tvScore16View.setOnClickListener(null);
    tvScore16View = null;
    tvScore17View.setOnClickListener(null);
    tvScore17View = null;
    tvScore18View.setOnClickListener(null);
    tvScore18View = null;
    etRecord19View.setOnClickListener(null);
    etRecord19View = null;
    etRecord20View.setOnClickListener(null);
    etRecord20View = null;
    etRecord21View.setOnClickListener(null);
    etRecord21View = null;
    tvScore19View.setOnClickListener(null);
    tvScore19View = null;
    tvScore20View.setOnClickListener(null);
    tvScore20View = null;
    tvScore21View.setOnClickListener(null);
    tvScore21View = null;
    // textView5View is released like the rest; its listener held the activity just as the record
    // and score listeners did.
    textView5View.setOnClickListener(null);
    textView5View = null;
    etRecord22View.setOnClickListener(null);
    etRecord22View = null;
    etRecord23View.setOnClickListener(null);
    etRecord23View = null;
    etRecord24View.setOnClickListener(null);
    etRecord24View = null;
    etRecord25View.setOnClickListener(null);
    etRecord25View = null;
    etRecord26View.setOnClickListener(null);
    etRecord26View = null;
    etRecord27View.setOnClickListener(null);
    etRecord27View = null;
    etRecord28View.setOnClickListener(null);
    etRecord28View = null;
    // The two TextView record views follow the same pair of steps as the EditText records before
    // them.
    tvRecord29View.setOnClickListener(null);
    tvRecord29View = null;
    tvRecord30View.setOnClickListener(null);
    tvRecord30View = null;
    tvScore22View.setOnClickListener(null);
    tvScore22View = null;
    tvScore23View.setOnClickListener(null);
    tvScore23View = null;
    tvScore24View.setOnClickListener(null);
    tvScore24View = null;
    tvScore25View.setOnClickListener(null);
    tvScore25View = null;
    tvScore26View.setOnClickListener(null);
    tvScore26View = null;
    tvScore27View.setOnClickListener(null);
    tvScore27View = null;
    tvScore28View.setOnClickListener(null);
    tvScore28View = null;
    tvScore29View.setOnClickListener(null);
    tvScore29View = null;
    // Last removal; each private view field set in the constructor has one such pair here, and
    // leaving one out would leave that view's listener, and through it the activity, attached.
    tvScore30View.setOnClickListener(null);
    tvScore30View = null;
  }
}
