/*
 * Binds CareServiceActivity's four annotated view fields by id from a root view and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root.
 */
package com.dalrotor.happiness2.home.careservice;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class CareServiceActivity_ViewBinding implements Unbinder {
  private CareServiceActivity target;

  public CareServiceActivity_ViewBinding(CareServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CareServiceActivity_ViewBinding(CareServiceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or its view
    // has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.fabSign = Utils.findRequiredViewAsType(source, R.id.fab_sign, "field 'fabSign'", FloatingActionButton.class);
    target.mFabRecordGps = Utils.findRequiredViewAsType(source, R.id.fab_record_gps, "field 'mFabRecordGps'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    CareServiceActivity target = this.target;
    // A second unbind is rejected because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewPager = null;
    target.fabSign = null;
    target.mFabRecordGps = null;
  }
}
