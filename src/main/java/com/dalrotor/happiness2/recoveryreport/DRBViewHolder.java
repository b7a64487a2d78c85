/*
 * Holds the views of one recovery-report row. The constructor looks them up once, and the adapter
 * reaches them through the getters each time it binds. The header is kept both as a TextView and
 * as a clickable container view.
 */
package com.dalrotor.happiness2.recoveryreport;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class DRBViewHolder extends RecyclerView.ViewHolder {
    TextView mTvOldmanName;
    TextView tvHeader;
    View llHeader;
    TextView tvTab1;
    TextView tvTab2;
    TextView tvTab3;

    public View getLlHeader() {
        return llHeader;
    }

    public TextView getTvHeader() {
        return tvHeader;
    }

    public TextView getTvTab1() {
        return tvTab1;
    }

    public TextView getTvTab2() {
        return tvTab2;
    }

    public TextView getTvTab3() {
        return tvTab3;
    }

    public TextView getTvOldmanName() {
        return mTvOldmanName;
    }

    public DRBViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for an id missing from the row layout, and the matching getter
        // would then return null.
        mTvOldmanName = (TextView) itemView.findViewById(R.id.tv_oldman_name);
        tvHeader = (TextView) itemView.findViewById(R.id.tv_header);
        // Kept as a plain View, so the header container may be any view type.
        llHeader = itemView.findViewById(R.id.ll_header);
        tvTab1 = (TextView) itemView.findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) itemView.findViewById(R.id.tv_tab2);
        tvTab3 = (TextView) itemView.findViewById(R.id.tv_tab3);
    }
}
