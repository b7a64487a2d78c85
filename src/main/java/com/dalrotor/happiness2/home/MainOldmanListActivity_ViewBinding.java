/*
 * Connects MainOldmanListActivity to its layout. The two-argument constructor finds five views by
 * id under source and assigns them to the activity's fields. It gives both paging buttons
 * debounced click listeners that call target.onViewClicked. unbind undoes this by nulling the
 * fields and removing the listeners, and a second call throws because target is already null.
 */
package com.dalrotor.happiness2.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class MainOldmanListActivity_ViewBinding implements Unbinder {
  private MainOldmanListActivity target;

  private View btLastPageView;

  private View btNextPageView;

  public MainOldmanListActivity_ViewBinding(MainOldmanListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public MainOldmanListActivity_ViewBinding(final MainOldmanListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails here, and the quoted text names the field in that error.
    target.mRvOldman = Utils.findRequiredViewAsType(source, R.id.rv_oldman, "field 'mRvOldman'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_last_page, "field 'btLastPage' and method 'onViewClicked'");
    target.btLastPage = Utils.castView(view, R.id.bt_last_page, "field 'btLastPage'", Button.class);
    // The button view is kept so unbind can remove its listener.
    btLastPageView = view;
    // Both buttons forward to the same onViewClicked, which must tell them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'tvCurrentPage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_next_page, "field 'btNextPage' and method 'onViewClicked'");
    target.btNextPage = Utils.castView(view, R.id.bt_next_page, "field 'btNextPage'", Button.class);
    btNextPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainOldmanListActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvOldman = null;
    target.btLastPage = null;
    target.tvCurrentPage = null;
    target.btNextPage = null;
    target.llBottom = null;

    // Removing the listeners stops the views from holding the activity through them.
    btLastPageView.setOnClickListener(null);
    btLastPageView = null;
    btNextPageView.setOnClickListener(null);
    btNextPageView = null;
  }
}
