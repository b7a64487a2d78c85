/*
 * Holds the views of one item_qiservice row: the constructor finds them once by id and the getters
 * hand them to QrServiceAdapter during binding.
 */
package com.dalrotor.happiness2.home.hmqrservice;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class QrServiceHolder extends RecyclerView.ViewHolder {
    ImageView mImageView;
    TextView mTextview;
    CheckBox cb_choose;
    TextView mText;
    Button mbutton;
    TextView tvPrice;

    public TextView getTvPrice() {
        return tvPrice;
    }

    public CheckBox getCb_choose() {
        return cb_choose;
    }

    public TextView getmText() {
        return mText;
    }

    public TextView getmTextview() {

        return mTextview;
    }

    public Button getmButton() {
        return mbutton;
    }

    /**
     * The views are found once here, so each bind reuses them without searching the layout again.
     */
    public QrServiceHolder(View view) {
        super(view);
        mTextview = (TextView) view.findViewById(R.id.serviccontent);
        cb_choose=(CheckBox)view.findViewById(R.id.cb_choose);
        mText = (TextView) view.findViewById(R.id.tv_text);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);


    }
}
