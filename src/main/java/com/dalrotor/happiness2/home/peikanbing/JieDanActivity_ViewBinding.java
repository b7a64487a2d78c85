/*
 * Connects JieDanActivity's view fields to the views in its layout. For each field it looks up a
 * view by id under a root view, checks that the view exists and has the expected class, and
 * assigns it to the field. unbind later sets every field back to null, so the bind and clear lists
 * must name the same fields. A view added to the activity needs a line in each list, and its id
 * and class must match the layout.
 */
package com.dalrotor.happiness2.home.peikanbing;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.views.SlideRightViewDragHelper;

public class JieDanActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which is how a second unbind is detected.
   */
  private JieDanActivity target;

  /**
   * Uses the window's decor view as the root, so every id below is searched across the whole
   * window content.
   */
  public JieDanActivity_ViewBinding(JieDanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is not under source or the view has a different class, naming the
   * field in the message; binding therefore fails at the first missing view, not on a later null.
   */
  public JieDanActivity_ViewBinding(JieDanActivity target, View source) {
    this.target = target;

    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.swipeRight = Utils.findRequiredViewAsType(source, R.id.swipe_right, "field 'swipeRight'", SlideRightViewDragHelper.class);
    target.llFinish = Utils.findRequiredViewAsType(source, R.id.ll_finish, "field 'llFinish'", FrameLayout.class);
    // The map view is bound like any other view; this class makes no lifecycle calls on it.
    target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
    target.mBtBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'mBtBack'", Button.class);
    target.mTvOldmanName = Utils.findRequiredViewAsType(source, R.id.tv_oldman_name, "field 'mTvOldmanName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvOldmanAddress = Utils.findRequiredViewAsType(source, R.id.tv_oldman_address, "field 'mTvOldmanAddress'", TextView.class);
    target.mIbGotoOldman = Utils.findRequiredViewAsType(source, R.id.ib_goto_oldman, "field 'mIbGotoOldman'", ImageButton.class);
    target.mLlOldmanLocation = Utils.findRequiredViewAsType(source, R.id.ll_oldman_location, "field 'mLlOldmanLocation'", LinearLayout.class);
    target.mTvHospitalAddress = Utils.findRequiredViewAsType(source, R.id.tv_hospital_address, "field 'mTvHospitalAddress'", TextView.class);
    // The check uses the class given here, so the layout view for iv_goto_hospital must be an
    // ImageButton whatever its id prefix suggests.
    target.mIvGotoHospital = Utils.findRequiredViewAsType(source, R.id.iv_goto_hospital, "field 'mIvGotoHospital'", ImageButton.class);
    target.mLlHospitalLocation = Utils.findRequiredViewAsType(source, R.id.ll_hospital_location, "field 'mLlHospitalLocation'", LinearLayout.class);
    // Likewise mFlPhone must be a LinearLayout in the layout.
    target.mFlPhone = Utils.findRequiredViewAsType(source, R.id.fl_phone, "field 'mFlPhone'", LinearLayout.class);
    target.mTvCurrentTask = Utils.findRequiredViewAsType(source, R.id.tv_current_task, "field 'mTvCurrentTask'", TextView.class);
    target.mTvCurrentTaskBg = Utils.findRequiredViewAsType(source, R.id.tv_current_task_bg, "field 'mTvCurrentTaskBg'", TextView.class);
    target.mIvCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'mIvCall'", ImageView.class);
    target.mBtZhuandan = Utils.findRequiredViewAsType(source, R.id.bt_zhuandan, "field 'mBtZhuandan'", Button.class);
    target.mTvOldmanDistance = Utils.findRequiredViewAsType(source, R.id.tv_oldman_distance, "field 'mTvOldmanDistance'", TextView.class);
    target.mTvHospitalDistance = Utils.findRequiredViewAsType(source, R.id.tv_hospital_distance, "field 'mTvHospitalDistance'", TextView.class);
    target.mTvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'mTvCost'", TextView.class);
    target.mTvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'mTvEvaluate'", TextView.class);
    target.mLlEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'mLlEvaluate'", LinearLayout.class);
    target.mBtEvaluate = Utils.findRequiredViewAsType(source, R.id.bt_evaluate, "field 'mBtEvaluate'", Button.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mTvOrderAddTime = Utils.findRequiredViewAsType(source, R.id.tv_order_add_time, "field 'mTvOrderAddTime'", TextView.class);
    target.mLlHelp = Utils.findRequiredViewAsType(source, R.id.ll_help, "field 'mLlHelp'", LinearLayout.class);
  }

  /**
   * Clears the target reference before nulling the fields, so a second call hits the null check
   * and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    JieDanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.swipeRight = null;
    target.llFinish = null;
    target.mMap = null;
    target.mBtBack = null;
    target.mTvOldmanName = null;
    target.mTvStatus = null;
    target.mTvOldmanAddress = null;
    target.mIbGotoOldman = null;
    target.mLlOldmanLocation = null;
    target.mTvHospitalAddress = null;
    target.mIvGotoHospital = null;
    target.mLlHospitalLocation = null;
    target.mFlPhone = null;
    target.mTvCurrentTask = null;
    target.mTvCurrentTaskBg = null;
    target.mIvCall = null;
    target.mBtZhuandan = null;
    target.mTvOldmanDistance = null;
    target.mTvHospitalDistance = null;
    target.mTvCost = null;
    target.mTvEvaluate = null;
    target.mLlEvaluate = null;
    target.mBtEvaluate = null;
    target.mTvPrice = null;
    target.mTvOrderNumber = null;
    target.mTvOrderAddTime = null;
    target.mLlHelp = null;
  }
}
