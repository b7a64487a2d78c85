/*
 * Binds an activity's page list, page label and two page buttons by looking up required views in a
 * root view, and releases them again. The one-argument constructor uses the window's decor view as
 * the root. The two-argument constructor assigns the recycler and label fields on the target and
 * routes both buttons to the same onViewClicked method. unbind nulls those fields and detaches
 * both listeners, and it may run only once.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.older;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class BangDingOlderActivity_ViewBinding implements Unbinder {
  private BangDingOlderActivity target;

  /**
   * The button views are kept only so unbind can remove their listeners.
   */
  private View btLastPageView;

  private View btNextPageView;

  @UiThread
  public BangDingOlderActivity_ViewBinding(BangDingOlderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BangDingOlderActivity_ViewBinding(final BangDingOlderActivity target, View source) {
    this.target = target;

    View view;
    target.mRvOldman = Utils.findRequiredViewAsType(source, R.id.rv_oldman, "field 'mRvOldman'", RecyclerView.class);
    target.tvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'tvCurrentPage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_last_page, "method 'onViewClicked'");
    btLastPageView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next_page, "method 'onViewClicked'");
    btNextPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BangDingOlderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later unbind hits the check above and
    // throws.
    this.target = null;

    target.mRvOldman = null;
    target.tvCurrentPage = null;

    btLastPageView.setOnClickListener(null);
    btLastPageView = null;
    btNextPageView.setOnClickListener(null);
    btNextPageView = null;
  }
}
