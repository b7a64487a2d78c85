/*
 * Connects RadarActivity's annotated fields and click handler for ButterKnife: the constructor
 * finds each view under a root view, assigns it to the activity's field and sends bt_baojing
 * clicks to onClick. unbind clears the fields and the click listener, and a second call throws.
 */
package com.dalrotor.happiness2.home.Service;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class RadarActivity_ViewBinding implements Unbinder {
  private RadarActivity target;

  private View btBaojingView;

  public RadarActivity_ViewBinding(RadarActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public RadarActivity_ViewBinding(final RadarActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if the id is missing or has the wrong type, naming the
    // field from the description string in the message.
    target.etLeidabosebeihao = Utils.findRequiredViewAsType(source, R.id.et_leidabosebeihao, "field 'etLeidabosebeihao'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_baojing, "field 'btBaojing' and method 'onClick'");
    target.btBaojing = Utils.castView(view, R.id.bt_baojing, "field 'btBaojing'", Button.class);
    // The view is kept so that unbind can remove its click listener later.
    btBaojingView = view;
    // The debouncing listener drops repeat taps that come before the first one is handled, so a
    // double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.btType = Utils.findRequiredViewAsType(source, R.id.bt_type, "field 'btType'", Button.class);
  }

  @Override
  public void unbind() {
    RadarActivity target = this.target;
    // target is cleared on the first call, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLeidabosebeihao = null;
    target.btBaojing = null;
    target.btType = null;

    // Removing the listener stops the button from still referring to the activity through this
    // binding.
    btBaojingView.setOnClickListener(null);
    btBaojingView = null;
  }
}
