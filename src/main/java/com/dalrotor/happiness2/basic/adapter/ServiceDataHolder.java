/*
 * Caches each data row's name button and clear icon, found once per inflated row, so the data
 * adapter can set text and click handling on every bind.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class ServiceDataHolder extends RecyclerView.ViewHolder {
    Button mBtAdd;
    ImageView mIvClear;

    public ServiceDataHolder(View view){
        super(view);
        mBtAdd = (Button) view.findViewById(R.id.bt_add_data);
        mIvClear = (ImageView) view.findViewById(R.id.iv_clear);
    }
}
