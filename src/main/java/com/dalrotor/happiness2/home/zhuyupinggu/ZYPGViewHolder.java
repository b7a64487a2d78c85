/*
 * Holds the three TextViews of one item_zypg row, found once at construction so that binding does
 * not search the view tree again.
 */
package com.dalrotor.happiness2.home.zhuyupinggu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class ZYPGViewHolder extends RecyclerView.ViewHolder {
    private final TextView tvOldmanName;
    private final TextView tvIdCrad;
    private final TextView tvLevel;
    TextView getTvIdCrad() {
        return tvIdCrad;
    }
    TextView getTvLevel() {
        return tvLevel;
    }
    TextView getTvOldmanName() {
        return tvOldmanName;
    }
    ZYPGViewHolder(View v) {
        super(v);
        // findViewById returns null for an id absent from the row layout, and that null would then
        // fail in the adapter's setText call.
        tvOldmanName = v.findViewById(R.id.tv_oldman_name);
        tvIdCrad = v.findViewById(R.id.tv_id_card);
        tvLevel = v.findViewById(R.id.tv_level);
    }
}
