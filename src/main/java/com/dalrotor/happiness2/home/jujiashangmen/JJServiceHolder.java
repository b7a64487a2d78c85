/*
 * Holds the views of one selectable service row: a content text, a second text, a price text and a
 * choice check box. The constructor finds each by id in the row view once, and the getters return
 * them for an adapter to fill; any id missing from the layout leaves its field null.
 */
package com.dalrotor.happiness2.home.jujiashangmen;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class JJServiceHolder extends RecyclerView.ViewHolder {
    TextView mTextview;
    TextView mText;
    CheckBox cb_choose;
    Button mbutton;
    ImageView mImageView;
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

    public JJServiceHolder(View view) {
        super(view);
        mTextview = (TextView) view.findViewById(R.id.serviccontent);
        cb_choose = (CheckBox) view.findViewById(R.id.cb_choose);
        mText = (TextView) view.findViewById(R.id.tv_text);
        tvPrice=(TextView)view.findViewById(R.id.tv_price);
    }
}
