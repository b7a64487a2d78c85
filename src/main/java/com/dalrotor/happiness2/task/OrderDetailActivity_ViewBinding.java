/*
 * Connects the views of an OrderDetailActivity layout to its fields and sends clicks on two
 * buttons to its onClick method. The constructor looks up every view by id and fails if one is
 * missing or has the wrong type. It keeps the two clicked views so unbind can remove their
 * listeners. unbind clears every field it set and may run only once per binding.
 */
package com.dalrotor.happiness2.task;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.views.audio.AudioRecorderButton;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the binding as already cleared.
   */
  private OrderDetailActivity target;

  /**
   * The two views that carry listeners, kept only so unbind can detach them.
   */
  private View btnOrderView;
  private View btnUploadPhotoView;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity window are found; the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mOrderCode = Utils.findRequiredViewAsType(source, R.id.order_code, "field 'mOrderCode'", TextView.class);
    target.mOrderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'mOrderTime'", TextView.class);
    target.mOrderContent = Utils.findRequiredViewAsType(source, R.id.order_content, "field 'mOrderContent'", TextView.class);
    // Looked up as a plain View first so the same reference can hold the listener, then cast to
    // Button for the field.
    View view = Utils.findRequiredView(source, R.id.btn_order, "field 'mBtnOrder' and method 'onClick'");
    target.mBtnOrder = Utils.castView(view, R.id.btn_order, "field 'mBtnOrder'", Button.class);
    btnOrderView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the next
    // main-thread message, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload_photo, "field 'mBtnUploadPhoto' and method 'onClick'");
    // Stored without a cast, so any view type with this id is accepted.
    target.mBtnUploadPhoto = view;
    btnUploadPhotoView = view;
    // Both buttons call the same target.onClick, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mOrderExpectTime = Utils.findRequiredViewAsType(source, R.id.order_expect_time, "field 'mOrderExpectTime'", TextView.class);
    target.mIvSelectImage = Utils.findRequiredViewAsType(source, R.id.iv_select_image, "field 'mIvSelectImage'", ImageView.class);
    target.mOrderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'mOrderPrice'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.btGettime = Utils.findRequiredViewAsType(source, R.id.bt_gettime, "field 'btGettime'", LinearLayout.class);
    target.tvOldmanName = Utils.findRequiredViewAsType(source, R.id.tv_oldman_name, "field 'tvOldmanName'", TextView.class);
    target.tvCardnumber = Utils.findRequiredViewAsType(source, R.id.tv_cardnumber, "field 'tvCardnumber'", TextView.class);
    target.flCard = Utils.findRequiredViewAsType(source, R.id.fl_card, "field 'flCard'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.mOrderStartTime = Utils.findRequiredViewAsType(source, R.id.order_start_time, "field 'mOrderStartTime'", TextView.class);
    target.mOrderEndTime = Utils.findRequiredViewAsType(source, R.id.order_end_time, "field 'mOrderEndTime'", TextView.class);
    target.mOrderSpendTime = Utils.findRequiredViewAsType(source, R.id.order_spend_time, "field 'mOrderSpendTime'", TextView.class);
    target.mLlOrderTime = Utils.findRequiredViewAsType(source, R.id.ll_order_time, "field 'mLlOrderTime'", LinearLayout.class);
    // The view with id btn_voice must be an AudioRecorderButton, or binding fails here.
    target.mBtnVoice = Utils.findRequiredViewAsType(source, R.id.btn_voice, "field 'mBtnVoice'", AudioRecorderButton.class);
    target.mBtAddPhoto = Utils.findRequiredViewAsType(source, R.id.bt_add_photo, "field 'mBtAddPhoto'", Button.class);
    target.mRvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'mRvPhotos'", RecyclerView.class);
    target.mLlUploadPic = Utils.findRequiredViewAsType(source, R.id.ll_upload_pic, "field 'mLlUploadPic'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call fails fast instead of clearing nothing without notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvAddress = null;
    target.mOrderCode = null;
    target.mOrderTime = null;
    target.mOrderContent = null;
    target.mBtnOrder = null;
    target.mBtnUploadPhoto = null;
    target.mOrderExpectTime = null;
    target.mIvSelectImage = null;
    target.mOrderPrice = null;
    target.ivStatus = null;
    target.btGettime = null;
    target.tvOldmanName = null;
    target.tvCardnumber = null;
    target.flCard = null;
    target.scrollView = null;
    target.mOrderStartTime = null;
    target.mOrderEndTime = null;
    target.mOrderSpendTime = null;
    target.mLlOrderTime = null;
    target.mBtnVoice = null;
    target.mBtAddPhoto = null;
    target.mRvPhotos = null;
    target.mLlUploadPic = null;

    // The listeners can still be removed after the target's fields are nulled, because this
    // binding keeps its own references to both views.
    btnOrderView.setOnClickListener(null);
    btnOrderView = null;
    btnUploadPhotoView.setOnClickListener(null);
    btnUploadPhotoView = null;
  }
}
