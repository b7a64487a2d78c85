/*
 * Connects the twelve widgets of a finish-order screen to fields of a FinishOrderActivity and
 * later clears them. Each field is looked up by id under a root view through
 * Utils.findRequiredViewAsType, which throws when a view is missing or has the wrong type, so
 * every id listed here must exist in the activity's layout. Construction must come after the
 * content view is set, and unbind may run only once per binding.
 */
package com.dalrotor.happiness2.home.bed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class FinishOrderActivity_ViewBinding implements Unbinder {
  private FinishOrderActivity target;

  public FinishOrderActivity_ViewBinding(FinishOrderActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's content is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  public FinishOrderActivity_ViewBinding(FinishOrderActivity target, View source) {
    this.target = target;

    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.etResult = Utils.findRequiredViewAsType(source, R.id.et_result, "field 'etResult'", EditText.class);
    target.btPhoto = Utils.findRequiredViewAsType(source, R.id.bt_photo, "field 'btPhoto'", Button.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.btFinish = Utils.findRequiredViewAsType(source, R.id.bt_finish, "field 'btFinish'", Button.class);
    target.ivPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_photo2, "field 'ivPhoto2'", ImageView.class);
    target.btPhoto2 = Utils.findRequiredViewAsType(source, R.id.bt_photo2, "field 'btPhoto2'", Button.class);
  }

  @Override
  public void unbind() {
    FinishOrderActivity target = this.target;
    // The target is moved to a local and the field nulled first, so a second unbind finds null
    // here and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypeName = null;
    target.tvTime = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvContent = null;
    target.etResult = null;
    target.btPhoto = null;
    target.ivPhoto = null;
    target.btFinish = null;
    target.ivPhoto2 = null;
    target.btPhoto2 = null;
  }
}
