/*
 * Binds the upload button of OfflineDataActivity. The constructor finds bt_update in the given
 * view, stores it in mBtUpdate and routes clicks through ButterKnife's DebouncingOnClickListener
 * to target.onClick. unbind clears the field and the listener.
 */
package com.dalrotor.happiness2.home.health;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrotor.happiness2.R;

public class OfflineDataActivity_ViewBinding implements Unbinder {
    private OfflineDataActivity target;

    private View view2131296582;

    public OfflineDataActivity_ViewBinding(OfflineDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OfflineDataActivity_ViewBinding(final OfflineDataActivity target, View source) {
        this.target = target;

        View view;

        view = Utils.findRequiredView(source, R.id.bt_update, "field 'mBtUpdate' and method 'onClick'");
        target.mBtUpdate = Utils.castView(view, R.id.bt_update, "field 'mBtUpdate'", Button.class);
        view2131296582 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        OfflineDataActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtUpdate = null;

        view2131296582.setOnClickListener(null);
        view2131296582 = null;
    }
}
