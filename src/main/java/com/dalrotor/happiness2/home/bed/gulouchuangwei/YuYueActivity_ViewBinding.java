/*
 * Binds YuYueActivity's views. The constructor looks up six views and the cancel button in a
 * source view and assigns them to the activity's fields. It also routes clicks on the button to
 * the activity's onClick through a DebouncingOnClickListener. unbind clears those fields and the
 * listener, and it may be called only once.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class YuYueActivity_ViewBinding implements Unbinder {
  private YuYueActivity target;

  private View btQuxiaoView;

  public YuYueActivity_ViewBinding(YuYueActivity target) {
    // With no source given, the window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public YuYueActivity_ViewBinding(final YuYueActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes the lookup fail. The quoted text names the field in
    // that error.
    target.ivTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_touxiang, "field 'ivTouxiang'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.tvXiadanshijian = Utils.findRequiredViewAsType(source, R.id.tv_xiadanshijian, "field 'tvXiadanshijian'", TextView.class);
    target.tvQianyueyiyuan = Utils.findRequiredViewAsType(source, R.id.tv_qianyueyiyuan, "field 'tvQianyueyiyuan'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_quxiao, "field 'btQuxiao' and method 'onClick'");
    target.btQuxiao = Utils.castView(view, R.id.bt_quxiao, "field 'btQuxiao'", Button.class);
    // The button view is kept so that unbind can detach its listener.
    btQuxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    YuYueActivity target = this.target;
    // A second call fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTouxiang = null;
    target.tvName = null;
    target.tvCard = null;
    target.tvXiadanshijian = null;
    target.tvQianyueyiyuan = null;
    target.tvNote = null;
    target.btQuxiao = null;

    // Removing the listener drops the button's reference to the activity.
    btQuxiaoView.setOnClickListener(null);
    btQuxiaoView = null;
  }
}
