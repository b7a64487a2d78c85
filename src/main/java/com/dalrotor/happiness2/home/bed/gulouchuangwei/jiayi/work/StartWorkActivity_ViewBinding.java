/*
 * Wires a StartWorkActivity's layout to its fields. Twelve image and text views are looked up by
 * id and assigned with no listeners. The btStart and btQuxiao buttons are assigned and given click
 * listeners that forward to the activity's onClick. The activity's ButterKnife.bind call reaches
 * this class through the one-argument constructor. unbind clears all fourteen fields and both
 * listeners, and it may run only once.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.work;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class StartWorkActivity_ViewBinding implements Unbinder {
  private StartWorkActivity target;

  /**
   * Holds the start button itself, so unbind can remove its listener after the activity's btStart
   * field is already null; view7f090119 does the same for the cancel button.
   */
  private View view7f090134;

  private View view7f090119;

  public StartWorkActivity_ViewBinding(StartWorkActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's content view
    // must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public StartWorkActivity_ViewBinding(final StartWorkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the given class, naming
    // the field from the quoted text in the message.
    target.ivTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_touxiang, "field 'ivTouxiang'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvXiadanshijian = Utils.findRequiredViewAsType(source, R.id.tv_xiadanshijian, "field 'tvXiadanshijian'", TextView.class);
    target.tvQianyuejigou = Utils.findRequiredViewAsType(source, R.id.tv_qianyuejigou, "field 'tvQianyuejigou'", TextView.class);
    target.tvQianyueyishen = Utils.findRequiredViewAsType(source, R.id.tv_qianyueyishen, "field 'tvQianyueyishen'", TextView.class);
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
    target.tvShangmenrenyuan = Utils.findRequiredViewAsType(source, R.id.tv_shangmenrenyuan, "field 'tvShangmenrenyuan'", TextView.class);
    target.tvZhuyijigou = Utils.findRequiredViewAsType(source, R.id.tv_zhuyijigou, "field 'tvZhuyijigou'", TextView.class);
    target.tvZhuyirenyuan = Utils.findRequiredViewAsType(source, R.id.tv_zhuyirenyuan, "field 'tvZhuyirenyuan'", TextView.class);
    // Found as a plain View first, so the same object can be cast into btStart and also stored for
    // unbind.
    view = Utils.findRequiredView(source, R.id.bt_start, "field 'btStart' and method 'onClick'");
    target.btStart = Utils.castView(view, R.id.bt_start, "field 'btStart'", Button.class);
    view7f090134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_quxiao, "field 'btQuxiao' and method 'onClick'");
    target.btQuxiao = Utils.castView(view, R.id.bt_quxiao, "field 'btQuxiao'", Button.class);
    view7f090119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StartWorkActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTouxiang = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvAddress = null;
    target.tvXiadanshijian = null;
    target.tvQianyuejigou = null;
    target.tvQianyueyishen = null;
    target.tvItem = null;
    target.tvShangmenrenyuan = null;
    target.tvZhuyijigou = null;
    target.tvZhuyirenyuan = null;
    target.btStart = null;
    target.btQuxiao = null;

    // Removing the listeners drops their captured reference to the activity, so the buttons no
    // longer keep it reachable.
    view7f090134.setOnClickListener(null);
    view7f090134 = null;
    view7f090119.setOnClickListener(null);
    view7f090119 = null;
  }
}
