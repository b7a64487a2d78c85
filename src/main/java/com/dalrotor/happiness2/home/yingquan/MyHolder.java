/*
 * Caches one questionnaire row's views by id: a title, five text fields and five option views, all
 * held as TextView so the adapter can set text, hint, visibility and click listeners on any of
 * them.
 */
package com.dalrotor.happiness2.home.yingquan;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class MyHolder extends RecyclerView.ViewHolder {
    TextView tv1;
    /**
     * Typed TextView although the ids begin et_, so any TextView subclass in the layout fits.
     */
    TextView et1;
    TextView et2;
    TextView et3;
    TextView et4;
    TextView et5;
    TextView rb1;
    TextView rb2;
    TextView rb3;
    TextView rb4;
    TextView rb5;

    public TextView getEt1() {
        return et1;
    }

    public TextView getEt2() {
        return et2;
    }

    public TextView getEt3() {
        return et3;
    }

    public TextView getEt4() {
        return et4;
    }

    public TextView getEt5() {
        return et5;
    }

    public TextView getRb3() {
        return rb3;
    }

    public TextView getRb4() {
        return rb4;
    }

    public TextView getRb5() {
        return rb5;
    }

    public TextView getTv1() {
        return tv1;
    }

    public TextView getRb1() {
        return rb1;
    }

    public TextView getRb2() {
        return rb2;
    }

    /**
     * Looks up each of the eleven ids once per inflated row; an id missing from
     * four_part_agreement_adapter leaves its field null.
     */
    public MyHolder(View itemView) {
        super(itemView);
        tv1 = itemView.findViewById(R.id.tv_1);
        et1 = itemView.findViewById(R.id.et_1);
        et2 = itemView.findViewById(R.id.et_2);
        et3 = itemView.findViewById(R.id.et_3);
        et4 = itemView.findViewById(R.id.et_4);
        et5 = itemView.findViewById(R.id.et_5);
        rb1 = itemView.findViewById(R.id.rb_1);
        rb2 = itemView.findViewById(R.id.rb_2);
        rb3 = itemView.findViewById(R.id.rb_3);
        rb4 = itemView.findViewById(R.id.rb_4);
        rb5 = itemView.findViewById(R.id.rb_5);
    }
}
