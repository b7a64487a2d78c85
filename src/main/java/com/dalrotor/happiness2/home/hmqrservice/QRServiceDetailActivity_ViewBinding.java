/*
 * Binds the 36 views of QRServiceDetailActivity by layout id through ButterKnife, and clears the
 * same fields on unbind. The fields cover the order summary, the service timing rows, the
 * caregiver's address, the note, the photo and audio lists, the rating input, the client category,
 * the prices and the account balance. Each lookup is required, so the layout in use must contain
 * every id with the expected view type.
 */
package com.dalrotor.happiness2.home.hmqrservice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class QRServiceDetailActivity_ViewBinding implements Unbinder {
  private QRServiceDetailActivity target;

  /**
   * Uses the window decor view as the search root, so the activity's content view must be set
   * before binding.
   */
  public QRServiceDetailActivity_ViewBinding(QRServiceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws IllegalStateException if its id is absent or the view
   * is not of the given class. The quoted description names the field in that message, so a layout
   * change that drops any one of these ids fails at bind time.
   */
  public QRServiceDetailActivity_ViewBinding(QRServiceDetailActivity target, View source) {
    this.target = target;

    // Text views for the client name and address and the service name and type.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'mTvServiceName'", TextView.class);
    target.mTvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'mTvServiceType'", TextView.class);
    // Both order buttons are bound here; their listeners are set in the activity, not here.
    target.mBtCancelOrder = Utils.findRequiredViewAsType(source, R.id.bt_cancel_order, "field 'mBtCancelOrder'", Button.class);
    target.mBtFinishOrder = Utils.findRequiredViewAsType(source, R.id.bt_finish_order, "field 'mBtFinishOrder'", Button.class);
    // Start, finish and elapsed-time texts, then the rows holding the finish time and the elapsed
    // time.
    target.mTvServiceStartTime = Utils.findRequiredViewAsType(source, R.id.tv_service_start_time, "field 'mTvServiceStartTime'", TextView.class);
    target.mTvServiceFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_service_finish_time, "field 'mTvServiceFinishTime'", TextView.class);
    target.mTvServiceHasTime = Utils.findRequiredViewAsType(source, R.id.tv_service_has_time, "field 'mTvServiceHasTime'", TextView.class);
    target.mLlFinishTime = Utils.findRequiredViewAsType(source, R.id.ll_finish_time, "field 'mLlFinishTime'", LinearLayout.class);
    target.mServiceHasLayout = Utils.findRequiredViewAsType(source, R.id.tv_service_has_layout, "field 'mServiceHasLayout'", LinearLayout.class);
    // Text for the shortest and longest service time; their container rows llMinTime and llMaxTime
    // are bound further down.
    target.mServiceShortTimeText = Utils.findRequiredViewAsType(source, R.id.tv_service_shortest_time, "field 'mServiceShortTimeText'", TextView.class);
    target.mServiceLongTimeText = Utils.findRequiredViewAsType(source, R.id.tv_service_longest_time, "field 'mServiceLongTimeText'", TextView.class);
    // The caregiver's own address text and the row used to refresh it.
    target.mTvMyAddress = Utils.findRequiredViewAsType(source, R.id.tv_my_address, "field 'mTvMyAddress'", TextView.class);
    target.mLlRefreshAddress = Utils.findRequiredViewAsType(source, R.id.ll_refresh_address, "field 'mLlRefreshAddress'", LinearLayout.class);
    // The read-only note text, its row, and the service row.
    target.mTvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mTvNote'", TextView.class);
    target.mLlNote = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'mLlNote'", LinearLayout.class);
    target.mLlService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'mLlService'", LinearLayout.class);
    // Two recycler views, one for photos and one for audio; their adapters are not set here.
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.rvAudio = Utils.findRequiredViewAsType(source, R.id.rv_audio, "field 'rvAudio'", RecyclerView.class);
    // Root layout of the screen content, bound with the id page.
    target.page = Utils.findRequiredViewAsType(source, R.id.page, "field 'page'", LinearLayout.class);
    // Editable note field, star rating bar and evaluation text, then the two rows holding the
    // evaluation and the stars.
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    target.rbRemarkStar = Utils.findRequiredViewAsType(source, R.id.rb_remark_star, "field 'rbRemarkStar'", RatingBar.class);
    target.etEvaluate = Utils.findRequiredViewAsType(source, R.id.et_evaluate, "field 'etEvaluate'", EditText.class);
    target.llEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'llEvaluate'", LinearLayout.class);
    target.llEvaluateStar = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_star, "field 'llEvaluateStar'", LinearLayout.class);
    // Client category, order price and price texts, each with its row.
    target.tvOldmanCategory = Utils.findRequiredViewAsType(source, R.id.tv_oldman_category, "field 'tvOldmanCategory'", TextView.class);
    target.llOldmanCategory = Utils.findRequiredViewAsType(source, R.id.ll_oldman_category, "field 'llOldmanCategory'", LinearLayout.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.llOrderPrice = Utils.findRequiredViewAsType(source, R.id.ll_order_price, "field 'llOrderPrice'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    // Row for the shortest time, matching llMaxTime at the end of this list.
    target.llMinTime = Utils.findRequiredViewAsType(source, R.id.ll_min_time, "field 'llMinTime'", LinearLayout.class);
    // Account balance text and its row.
    target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.llMaxTime = Utils.findRequiredViewAsType(source, R.id.ll_max_time, "field 'llMaxTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target before clearing it, so a second unbind throws instead of clearing twice.
    QRServiceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets all 36 fields to null; views must not be used after unbind.
    target.mTvName = null;
    target.mTvAddress = null;
    target.mTvServiceName = null;
    target.mTvServiceType = null;
    target.mBtCancelOrder = null;
    target.mBtFinishOrder = null;
    target.mTvServiceStartTime = null;
    target.mTvServiceFinishTime = null;
    target.mTvServiceHasTime = null;
    target.mLlFinishTime = null;
    target.mServiceHasLayout = null;
    target.mServiceShortTimeText = null;
    target.mServiceLongTimeText = null;
    target.mTvMyAddress = null;
    target.mLlRefreshAddress = null;
    target.mTvNote = null;
    target.mLlNote = null;
    target.mLlService = null;
    target.rvPhotos = null;
    target.rvAudio = null;
    target.page = null;
    target.etNote = null;
    target.rbRemarkStar = null;
    target.etEvaluate = null;
    target.llEvaluate = null;
    target.llEvaluateStar = null;
    target.tvOldmanCategory = null;
    target.llOldmanCategory = null;
    target.tvOrderPrice = null;
    target.llOrderPrice = null;
    target.tvPrice = null;
    target.llPrice = null;
    target.llMinTime = null;
    target.tvAccountBalance = null;
    target.llAccount = null;
    target.llMaxTime = null;
  }
}
