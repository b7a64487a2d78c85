/*
 * Keeps the text view of a service-type row, found by the id serviccontent when the holder is
 * built, for QrServiceAdapter to fill; the constructor does not set the button or image fields.
 */
package com.dalrotor.happiness2.home.Service;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

//服务类型的holder
class QrServiceHolder extends RecyclerView.ViewHolder {
    public TextView getmTextview() {
        return mTextview;
    }

    TextView mTextview;
    Button mbutton;
    ImageView mImageView;

    public Button getmButton() {
        return mbutton;
    }

    public QrServiceHolder(View itemView) {
        super(itemView);
        // 这里填写你布局文件中各个组件的id
        mTextview = itemView.findViewById(R.id.serviccontent);
    }

}
