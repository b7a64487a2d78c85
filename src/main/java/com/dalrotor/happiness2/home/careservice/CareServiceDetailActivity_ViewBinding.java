/*
 * Binds sixteen views of the care-service detail activity's layout into the activity's fields, and
 * clears those fields again on unbind. Both constructors lead to the same lookup: the one-argument
 * form searches the window's decor view, so it can only be used once the activity's content view
 * is set. The unbind method must follow a successful bind and may run only once.
 */
package com.dalrotor.happiness2.home.careservice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class CareServiceDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only between binding and unbind; null afterwards marks the bindings as cleared.
     */
    private CareServiceDetailActivity target;

    public CareServiceDetailActivity_ViewBinding(CareServiceDetailActivity target) {
        // The decor view is the window's root, so every id in the activity's content view can be
        // found beneath it.
        this(target, target.getWindow().getDecorView());
    }

    public CareServiceDetailActivity_ViewBinding(CareServiceDetailActivity target, View source) {
        this.target = target;

        // Each lookup fails at once with an exception that quotes the given field description if
        // the id is missing under the source or the view is not of the requested class, so a
        // layout change shows up at bind time rather than as a later null field.
        target.tvOldmanName = Utils.findRequiredViewAsType(source, R.id.tv_oldman_name, "field 'tvOldmanName'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_oldman_sex, "field 'tvSex'", TextView.class);
        target.tvbirth = Utils.findRequiredViewAsType(source, R.id.tv_oldman_birth, "field 'tvbirth'", TextView.class);
        target.tvphone = Utils.findRequiredViewAsType(source, R.id.tv_oldman_phone, "field 'tvphone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_oldman_address, "field 'tvAddress'", TextView.class);
        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
        target.ivUploadPhoto = Utils.findRequiredViewAsType(source, R.id.iv_upload_photo, "field 'ivUploadPhoto'", ImageView.class);
        target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
        target.btFinish = Utils.findRequiredViewAsType(source, R.id.bt_finish, "field 'btFinish'", Button.class);
        target.btCancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'btCancel'", Button.class);
        target.mTvServiceStart = Utils.findRequiredViewAsType(source, R.id.tv_service_start_time, "field 'mTvServiceStart'", TextView.class);
        target.mRlEndLayout = Utils.findRequiredViewAsType(source, R.id.rl_end_layout, "field 'mRlEndLayout'", RelativeLayout.class);
        target.mTvServiceEnd = Utils.findRequiredViewAsType(source, R.id.tv_service_end_time, "field 'mTvServiceEnd'", TextView.class);
        target.tvChooseItem = Utils.findRequiredViewAsType(source, R.id.tv_choose_item, "field 'tvChooseItem'", TextView.class);
        target.mRvServiceData = Utils.findRequiredViewAsType(source, R.id.rv_service_data, "field 'mRvServiceData'", RecyclerView.class);
        target.mTvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'mTvPage'", TextView.class);
    }

    @Override
    public void unbind() {
        CareServiceDetailActivity target = this.target;
        // A second unbind call lands here because the target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer holds the activity.
        this.target = null;

        // Nulling every view field lets the activity's views be released even if the activity
        // object stays reachable.
        target.tvOldmanName = null;
        target.tvSex = null;
        target.tvbirth = null;
        target.tvphone = null;
        target.tvAddress = null;
        target.rvPhoto = null;
        target.ivUploadPhoto = null;
        target.etNote = null;
        target.btFinish = null;
        target.btCancel = null;
        target.mTvServiceStart = null;
        target.mRlEndLayout = null;
        target.mTvServiceEnd = null;
        target.tvChooseItem = null;
        target.mRvServiceData = null;
        target.mTvPage = null;
    }
}
