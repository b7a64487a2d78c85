/*
 * Finds the views of one order row once when the holder is made, so that QrMyServiceAdapt can fill
 * them and set their listeners through the getters on every bind without searching the layout
 * again. llOperationArea is kept as a plain View because the adapter only switches its visibility.
 */
package com.dalrotor.happiness2.home.Service;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class QrServiceViewHolder extends RecyclerView.ViewHolder {
    TextView tvOldmanName;
    TextView tvServiceName;
    ImageView ivServicePic;
    Button btHealth;
    View llOperationArea;
    Button btCancelService;
    Button btFinishService;

    public Button getBtHealth() {
        return btHealth;
    }

    public Button getBtCancelService() {
        return btCancelService;
    }

    public Button getBtFinishService() {
        return btFinishService;
    }

    public View getLlOperationArea() {
        return llOperationArea;
    }

    public ImageView getIvServicePic() {
        return ivServicePic;
    }

    public TextView getTvOldmanName() {
        return tvOldmanName;
    }

    public TextView getTvServiceName() {
        return tvServiceName;
    }

    /**
     * findViewById returns null for an id missing from the inflated layout, so each of these seven
     * ids must exist in the row layout or the adapter's calls on that view will fail.
     */
    public QrServiceViewHolder(View itemView) {
        super(itemView);
        tvOldmanName = itemView.findViewById(R.id.tv_oldman_name);
        tvServiceName = itemView.findViewById(R.id.tv_service_name);
        ivServicePic = itemView.findViewById(R.id.iv_service_pic);
        llOperationArea = itemView.findViewById(R.id.ll_operation_area);
        btCancelService = itemView.findViewById(R.id.bt_cancel_service);
        btFinishService = itemView.findViewById(R.id.bt_finish_service);
        btHealth = itemView.findViewById(R.id.bt_health);
    }
}
