/*
 * Binds the meal screen's views to MealActivity fields and routes clicks on the shopping-cart bar,
 * the pay label and the search button to the activity's onClick. The constructor looks up each
 * required view under the root, keeps the three clickable views in private fields and installs a
 * listener on each. unbind nulls the activity fields, removes those three listeners and can run
 * only once.
 */
package com.dalrotor.happiness2.home.meal;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;
import com.flipboard.bottomsheet.BottomSheetLayout;

public class MealActivity_ViewBinding implements Unbinder {
  private MealActivity target;

  /**
   * The three view fields exist so unbind can reach the clicked views after the activity's own
   * fields have been nulled.
   */
  private View view7f090571;

  private View view7f0909d3;

  private View view7f090128;

  @UiThread
  public MealActivity_ViewBinding(MealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MealActivity_ViewBinding(final MealActivity target, View source) {
    this.target = target;

    // Bound as a plain View, so only the presence of the id is checked, not its class.
    target.mView2 = Utils.findRequiredView(source, R.id.view2, "field 'mView2'");
    target.mTvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'mTvCar'", TextView.class);
    target.mTvPointAccount = Utils.findRequiredViewAsType(source, R.id.tv_point_account, "field 'mTvPointAccount'", TextView.class);
    View view;
    // The description names both the field and the method, so a missing view reports both in the
    // thrown error.
    view = Utils.findRequiredView(source, R.id.ll_shopcar, "field 'mLlShopcar' and method 'onClick'");
    target.mLlShopcar = Utils.castView(view, R.id.ll_shopcar, "field 'mLlShopcar'", LinearLayout.class);
    view7f090571 = view;
    // The debouncing listener drops further clicks until the current one has been handled, and
    // passes on the clicked view, which lets one onClick serve all three sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onClick'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    view7f0909d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.mLvCatogary = Utils.findRequiredViewAsType(source, R.id.lv_category, "field 'mLvCatogary'", ListView.class);
    target.mLvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'mLvGoods'", ListView.class);
    target.mLlFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'mLlFirst'", LinearLayout.class);
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottomSheetLayout, "field 'bottomSheetLayout'", BottomSheetLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_search_oldman, "field 'btSearchOldman' and method 'onClick'");
    target.btSearchOldman = Utils.castView(view, R.id.bt_search_oldman, "field 'btSearchOldman'", Button.class);
    view7f090128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MealActivity target = this.target;
    // A second unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView2 = null;
    target.mTvCar = null;
    target.mTvPointAccount = null;
    target.mLlShopcar = null;
    target.mTvTotalMoney = null;
    target.mTvPay = null;
    target.mRlBottom = null;
    target.mLvCatogary = null;
    target.mLvGoods = null;
    target.mLlFirst = null;
    target.bottomSheetLayout = null;
    target.mTvName = null;
    target.mTvBalance = null;
    target.btSearchOldman = null;
    target.tvAge = null;

    // The listeners are removed as well, since each anonymous listener holds a reference to the
    // activity.
    view7f090571.setOnClickListener(null);
    view7f090571 = null;
    view7f0909d3.setOnClickListener(null);
    view7f0909d3 = null;
    view7f090128.setOnClickListener(null);
    view7f090128 = null;
  }
}
