package com.dalrotor.happiness2.home.bed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

/**
 * Connects a CustomSetMealActivity's six annotated fields to their views and disconnects them
 * again. The one-argument constructor searches the window's decor view, so setContentView must
 * have run first. ButterKnife throws when any required view is missing or has the wrong type.
 * unbind clears the target first, so calling it a second time throws.
 */
public class CustomSetMealActivity_ViewBinding implements Unbinder {
  private CustomSetMealActivity target;

  public CustomSetMealActivity_ViewBinding(CustomSetMealActivity target) {
    // Searching from the decor view lets every id in the activity's content layout be found.
    this(target, target.getWindow().getDecorView());
  }

  public CustomSetMealActivity_ViewBinding(CustomSetMealActivity target, View source) {
    this.target = target;

    target.mRvServiceItem = Utils.findRequiredViewAsType(source, R.id.rv_service_item, "field 'mRvServiceItem'", RecyclerView.class);
    target.mEtSetMealName = Utils.findRequiredViewAsType(source, R.id.et_set_meal_name, "field 'mEtSetMealName'", EditText.class);
    target.mEtSetMealCycle = Utils.findRequiredViewAsType(source, R.id.et_set_meal_cycle, "field 'mEtSetMealCycle'", EditText.class);
    target.mEtSetMealNote = Utils.findRequiredViewAsType(source, R.id.et_set_meal_note, "field 'mEtSetMealNote'", EditText.class);
    target.mBtCreateSetMeal = Utils.findRequiredViewAsType(source, R.id.bt_create_set_meal, "field 'mBtCreateSetMeal'", Button.class);
    target.mBtAddService = Utils.findRequiredViewAsType(source, R.id.bt_add_service, "field 'mBtAddService'", Button.class);
  }

  @Override
  public void unbind() {
    CustomSetMealActivity target = this.target;
    // Guards against a second unbind. The target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvServiceItem = null;
    target.mEtSetMealName = null;
    target.mEtSetMealCycle = null;
    target.mEtSetMealNote = null;
    target.mBtCreateSetMeal = null;
    target.mBtAddService = null;
  }
}
