/*
 * Binds the five views of QRServiceActivity by their layout ids when ButterKnife.bind runs, and
 * sets them back to null on unbind.
 */
package com.dalrotor.happiness2.home.hmqrservice;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class QRServiceActivity_ViewBinding implements Unbinder {
  private QRServiceActivity target;

  /**
   * Looks up views in the window decor view, so setContentView must already have run.
   */
  public QRServiceActivity_ViewBinding(QRServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QRServiceActivity_ViewBinding(QRServiceActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if an id is missing or has another type; the quoted text names
    // the field in that message.
    target.mRvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'mRvCategory'", RecyclerView.class);
    target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", RecyclerView.class);
    target.mBtEndService = Utils.findRequiredViewAsType(source, R.id.bt_end_service, "field 'mBtEndService'", Button.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.btReselection = Utils.findRequiredViewAsType(source, R.id.bt_reselection, "field 'btReselection'", Button.class);
  }

  @Override
  public void unbind() {
    QRServiceActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCategory = null;
    target.mRvItem = null;
    target.mBtEndService = null;
    target.tvService = null;
    target.btReselection = null;
  }
}
