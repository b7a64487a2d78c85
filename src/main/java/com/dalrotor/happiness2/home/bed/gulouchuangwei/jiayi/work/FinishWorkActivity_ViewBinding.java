/*
 * Wires a FinishWorkActivity's views to its fields. Fourteen image and text views are looked up by
 * id and stored in the activity's fields with no listeners. The photo view ivPhoto2 and the
 * btStart and btQuxiao buttons also get click listeners that all forward to the activity's one
 * onClick, which must tell them apart by view id. The one-argument constructor searches the
 * window's decor view, so the activity's content must already be set. unbind undoes everything and
 * may run only once.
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

public class FinishWorkActivity_ViewBinding implements Unbinder {
  private FinishWorkActivity target;

  /**
   * The three view fields keep the clickable views themselves, so unbind can remove their
   * listeners even though it nulls the activity's fields first.
   */
  private View view7f090497;

  private View view7f090134;

  private View view7f090119;

  public FinishWorkActivity_ViewBinding(FinishWorkActivity target) {
    // Delegates with the decor view as the source, so every lookup below searches the full window
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public FinishWorkActivity_ViewBinding(final FinishWorkActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing from source or the view is not of
    // the given class, and the quoted text names the field in that error. A layout without
    // tv_fuwushichang, for example, fails here rather than leaving the field null.
    target.ivTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_touxiang, "field 'ivTouxiang'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvXiadanshijian = Utils.findRequiredViewAsType(source, R.id.tv_xiadanshijian, "field 'tvXiadanshijian'", TextView.class);
    target.tvKaishishijian = Utils.findRequiredViewAsType(source, R.id.tv_kaishishijian, "field 'tvKaishishijian'", TextView.class);
    target.tvQianyuejigou = Utils.findRequiredViewAsType(source, R.id.tv_qianyuejigou, "field 'tvQianyuejigou'", TextView.class);
    target.tvQianyueyishen = Utils.findRequiredViewAsType(source, R.id.tv_qianyueyishen, "field 'tvQianyueyishen'", TextView.class);
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
    target.tvShangmenrenyuan = Utils.findRequiredViewAsType(source, R.id.tv_shangmenrenyuan, "field 'tvShangmenrenyuan'", TextView.class);
    target.tvZhuyijigou = Utils.findRequiredViewAsType(source, R.id.tv_zhuyijigou, "field 'tvZhuyijigou'", TextView.class);
    target.tvZhuyirenyuan = Utils.findRequiredViewAsType(source, R.id.tv_zhuyirenyuan, "field 'tvZhuyirenyuan'", TextView.class);
    target.tvFuwushichang = Utils.findRequiredViewAsType(source, R.id.tv_fuwushichang, "field 'tvFuwushichang'", TextView.class);
    // For clickable views the view is found once and then cast, so the same object feeds both the
    // typed field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_photo2, "field 'ivPhoto2' and method 'onClick'");
    target.ivPhoto2 = Utils.castView(view, R.id.iv_photo2, "field 'ivPhoto2'", ImageView.class);
    view7f090497 = view;
    // The listener captures target, which is why unbind must remove it; otherwise the view would
    // keep the activity reachable after unbinding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    FinishWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the null check above.
    this.target = null;

    target.ivTouxiang = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvAddress = null;
    target.tvXiadanshijian = null;
    target.tvKaishishijian = null;
    target.tvQianyuejigou = null;
    target.tvQianyueyishen = null;
    target.tvItem = null;
    target.tvShangmenrenyuan = null;
    target.tvZhuyijigou = null;
    target.tvZhuyirenyuan = null;
    target.tvFuwushichang = null;
    target.ivPhoto2 = null;
    target.btStart = null;
    target.btQuxiao = null;

    // Listeners are removed through the binding's own view fields, because the activity's matching
    // fields were nulled just above.
    view7f090497.setOnClickListener(null);
    view7f090497 = null;
    view7f090134.setOnClickListener(null);
    view7f090134 = null;
    view7f090119.setOnClickListener(null);
    view7f090119 = null;
  }
}
