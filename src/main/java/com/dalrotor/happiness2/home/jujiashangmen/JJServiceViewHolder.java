/*
 * Holds the views of one order row: the elder's name, the service name and picture, the price, the
 * two containers around the name rows, and an operation area with cancel, finish and health
 * buttons. The constructor finds each by id once, so binding a recycled row needs no further
 * lookups, and the getters hand them to the adapter. The cancel and finish buttons use the same
 * ids JJServiceDetailFragment switches on when a row click arrives.
 */
package com.dalrotor.happiness2.home.jujiashangmen;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class JJServiceViewHolder extends RecyclerView.ViewHolder {

    TextView tvOldmanAddress;
    TextView tvOldmanName;
    TextView tvServiceName;
    ImageView ivServicePic;
    View llOperationArea;
    Button btCancelService;
    Button btFinishService;
    Button btHealth;
    LinearLayout ll_oldman_name,ll_service_name;
    TextView tvPrice;

    public TextView getTvPrice() {
        return tvPrice;
    }

    public LinearLayout getLl_oldman_name() {
        return ll_oldman_name;
    }

    public LinearLayout getLl_service_name() {
        return ll_service_name;
    }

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
     * findViewById returns null for any id absent from the inflated layout, so a layout without,
     * say, the health button leaves btHealth null and its getter returns null.
     */
    public JJServiceViewHolder(View view) {
        super(view);
        tvOldmanName = (TextView) view.findViewById(R.id.tv_oldman_name);
        tvServiceName = (TextView) view.findViewById(R.id.tv_service_name);
        ivServicePic = (ImageView) view.findViewById(R.id.iv_service_pic);
        llOperationArea = view.findViewById(R.id.ll_operation_area);
        btCancelService = (Button) view.findViewById(R.id.bt_cancel_service);
        btFinishService = (Button) view.findViewById(R.id.bt_finish_service);
        btHealth = (Button) view.findViewById(R.id.bt_health);
        ll_oldman_name = (LinearLayout) view.findViewById(R.id.ll_oldman_name);
        ll_service_name = (LinearLayout) view.findViewById(R.id.ll_service_name);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
    }
}
