/*
 * Shows an error prompt dialog tied to one activity and keeps one cached instance in a static
 * field. getInstance reuses that instance only for the same activity object; otherwise it builds a
 * new one. The constructor inflates the dialog and registers a lifecycle callback that clears the
 * cache when that activity is destroyed. Callers chain setErrorMsg and then onShow. onShow
 * collapses the detail text behind a tappable detail link, and onClick expands it. Tapping the
 * root or OK dismisses the dialog and can finish the activity.
 */
package com.xm.ui.widget.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.utils.XUtils;

import demo.xm.com.libxmfunsdk.R;

public class ErrorPromptDlg implements View.OnClickListener {


    /**
     * Set by setErrorMsg and used once by a root or OK tap. It is reset before finish so that a
     * later tap does not finish again.
     */
    boolean needFinish = false;
    Activity mActivity;
    /**
     * Shared cache, guarded by the class lock in both getInstance and the destroy callback.
     */
    static ErrorPromptDlg mErrorPromptDlg;
    View mLayout;
    Dialog mDlg;
    ViewHolder mViewHolder;

    private ErrorPromptDlg(Activity activity) {
        this.mActivity = activity;
        initView();
        // Each new instance registers its own callback, and a callback is removed only when its
        // own activity is destroyed.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                // The callback fires for every activity in the application, so events for other
                // activities are ignored.
                if (a != mActivity) {
                    return;
                }
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
                synchronized (ErrorPromptDlg.class) {
                    // The cache is cleared only if it still holds this instance, because
                    // getInstance may already have replaced it for another activity.
                    if (mErrorPromptDlg == ErrorPromptDlg.this) {
                        mErrorPromptDlg = null;
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    public static synchronized ErrorPromptDlg getInstance(Activity activity) {
        // Activities are compared by identity, so a new activity object always gets a new dialog.
        if (mErrorPromptDlg == null || mErrorPromptDlg.mActivity != activity) {
            mErrorPromptDlg = new ErrorPromptDlg(activity);
        }
        return mErrorPromptDlg;
    }

    void initView() {
        mDlg = new Dialog(mActivity, R.style.ErrorDialogStyle);
        mDlg.setCancelable(true);
        mDlg.setCanceledOnTouchOutside(true);
        mLayout = LayoutInflater.from(mActivity).inflate(R.layout.dlg_error_prompt, null);
        mDlg.setContentView(mLayout);
        // Must come after mLayout is inflated, since ViewHolder's field initializers call
        // findViewById on it.
        mViewHolder = new ViewHolder();
    }

    class ViewHolder {
        TextView error_info_tv = (TextView) mLayout.findViewById(R.id.error_info_tv);
        TextView error_detail_info_text_tv = (TextView) mLayout.findViewById(R.id.error_detail_info_text_tv);
        TextView error_detail_info_tv = (TextView) mLayout.findViewById(R.id.error_detail_info_tv);
        TextView ok_tv = (TextView) mLayout.findViewById(R.id.ok_tv);
        View error_detail_top_line_v = mLayout.findViewById(R.id.error_detail_top_line_v);
        /**
         * The outside field maps to layoutRoot, which onClick treats as a dismiss. The inside
         * layout gets a listener that matches no branch in onClick, so it consumes taps without
         * dismissing.
         */
        LinearLayout error_outside_ll = (LinearLayout) mLayout.findViewById(R.id.layoutRoot);
        LinearLayout error_inside_ll = (LinearLayout) mLayout.findViewById(R.id.error_inside_ll);

        public ViewHolder() {
            error_outside_ll.setOnClickListener(ErrorPromptDlg.this);
            error_inside_ll.setOnClickListener(ErrorPromptDlg.this);
            error_detail_info_tv.setOnClickListener(ErrorPromptDlg.this);
            ok_tv.setOnClickListener(ErrorPromptDlg.this);
        }

    }

    public ErrorPromptDlg setErrorMsg(String prompt, String error, String  devType, boolean needFinish) {
        mViewHolder.error_info_tv.setText(prompt);
        // If error is "123" and devType is "IPC", the detail reads as the Error string followed by
        // "123(IPC)".
        mViewHolder.error_detail_info_text_tv.setText(mActivity.getString(R.string.Error) + error + "(" + devType + ")");
        this.needFinish = needFinish;
        // Returns the static instance; this is the same object unless getInstance has since been
        // called with a different activity or the owning activity has been destroyed.
        return mErrorPromptDlg;
    }

    /**
     * Same as the overload above, but without the device type suffix.
     */
    public ErrorPromptDlg setErrorMsg(String prompt, String error,boolean needFinish) {
        mViewHolder.error_info_tv.setText(prompt);
        mViewHolder.error_detail_info_text_tv.setText(mActivity.getString(R.string.Error) + error);
        this.needFinish = needFinish;
        return mErrorPromptDlg;
    }

    public void onDissmiss() {
        // The dialog is dismissed only when XUtils.isTopActivity reports true for the owning
        // activity.
        if (mDlg != null && XUtils.isTopActivity(mActivity)) {
            if (mDlg.isShowing()) {
                mDlg.dismiss();
            }
        }
    }

    public void onShow() {
        if (mDlg != null && XUtils.isTopActivity(mActivity)) {
            if (!mDlg.isShowing()) {
                mDlg.show();
            }
            // Each show resets the detail section to collapsed, even if it was expanded during an
            // earlier show.
            mErrorPromptDlg.mViewHolder.error_detail_info_text_tv.setVisibility(View.GONE);
            mErrorPromptDlg.mViewHolder.error_detail_top_line_v.setVisibility(View.GONE);
            mErrorPromptDlg.mViewHolder.error_detail_info_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The detail link swaps itself for the full detail text and its divider line.
        if (view.getId() == R.id.error_detail_info_tv) {
            mViewHolder.error_detail_info_tv.setVisibility(View.GONE);
            mViewHolder.error_detail_info_text_tv.setVisibility(View.VISIBLE);
            mViewHolder.error_detail_top_line_v.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.layoutRoot ||
                view.getId() == R.id.ok_tv) {
            // The activity is finished before the dialog is dismissed.
            if (needFinish) {
                needFinish = false;
                mActivity.finish();
            }
            onDissmiss();
        }
    }
}
