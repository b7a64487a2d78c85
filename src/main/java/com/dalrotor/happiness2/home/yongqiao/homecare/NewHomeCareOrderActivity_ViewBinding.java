/*
 * Wires seventeen view fields of the order activity to views in its layout, and clears them again.
 * The one-argument constructor uses the activity's window as root and delegates to the
 * two-argument one. That constructor looks up every field by id and expected type. unbind nulls
 * the same seventeen fields and may run only once.
 */
package com.dalrotor.happiness2.home.yongqiao.homecare;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class NewHomeCareOrderActivity_ViewBinding implements Unbinder {
    private NewHomeCareOrderActivity target;

    public NewHomeCareOrderActivity_ViewBinding(NewHomeCareOrderActivity target) {
        // The decor view is the root of the activity's window. The content view must already be
        // set before this runs, or none of the required lookups below can succeed.
        this(target, target.getWindow().getDecorView());
    }

    public NewHomeCareOrderActivity_ViewBinding(NewHomeCareOrderActivity target, View source) {
        // target is kept so that unbind can later clear the same object it filled.
        this.target = target;

        // Each lookup throws, naming the field, when its id is missing from source or the view
        // found is not of the given class.
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mLlRefreshAddress = Utils.findRequiredViewAsType(source, R.id.ll_refresh_address, "field 'mLlRefreshAddress'", LinearLayout.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvOldmanAddress = Utils.findRequiredViewAsType(source, R.id.tv_oldman_address, "field 'mTvOldmanAddress'", TextView.class);
        target.mLlChooseOldman = Utils.findRequiredViewAsType(source, R.id.ll_choose_oldman, "field 'mLlChooseOldman'", LinearLayout.class);
        target.mRvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'mRvCategory'", RecyclerView.class);
        // mRecyclerView is bound to rv_item, while the category list uses rv_category. The field
        // names do not follow the ids here.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRecyclerView'", RecyclerView.class);
        target.mLlChooseService = Utils.findRequiredViewAsType(source, R.id.ll_choose_service, "field 'mLlChooseService'", LinearLayout.class);
        target.mTvTitleChooseOldman = Utils.findRequiredViewAsType(source, R.id.tv_title_choose_oldman, "field 'mTvTitleChooseOldman'", TextView.class);
        // The field mTvTitleChooseEdie is bound to the id tv_title_choose_edit.
        target.mTvTitleChooseEdie = Utils.findRequiredViewAsType(source, R.id.tv_title_choose_edit, "field 'mTvTitleChooseEdie'", TextView.class);
        target.mBtServiceNumber = Utils.findRequiredViewAsType(source, R.id.bt_service_number, "field 'mBtServiceNumber'", Button.class);
        target.mBtStartService = Utils.findRequiredViewAsType(source, R.id.bt_start_service, "field 'mBtStartService'", Button.class);
        target.mIvPlusOne = Utils.findRequiredViewAsType(source, R.id.iv_plus_one, "field 'mIvPlusOne'", ImageView.class);
        target.mLlStartServices = Utils.findRequiredViewAsType(source, R.id.ll_start_services, "field 'mLlStartServices'", LinearLayout.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mTvConsumption = Utils.findRequiredViewAsType(source, R.id.tv_consumption, "field 'mTvConsumption'", TextView.class);
    }

    @Override
    public void unbind() {
        NewHomeCareOrderActivity target = this.target;
        // A second unbind finds target already null and throws, so the caller must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that the binding object no longer holds the
        // activity.
        this.target = null;

        // Fields are nulled in the same order as they were bound, so that every field set in the
        // constructor is released.
        target.mTvAddress = null;
        target.mLlRefreshAddress = null;
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvOldmanAddress = null;
        target.mLlChooseOldman = null;
        target.mRvCategory = null;
        target.mRecyclerView = null;
        target.mLlChooseService = null;
        target.mTvTitleChooseOldman = null;
        target.mTvTitleChooseEdie = null;
        target.mBtServiceNumber = null;
        target.mBtStartService = null;
        target.mIvPlusOne = null;
        target.mLlStartServices = null;
        target.mTvMoney = null;
        target.mTvConsumption = null;
    }
}
