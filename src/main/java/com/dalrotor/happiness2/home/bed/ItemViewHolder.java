/*
 * Caches the name text, content text and start-service button of one bed-service row, looked up
 * once when the holder is built so binding rows repeats no view searches; an id absent from the
 * layout leaves its field null.
 */
package com.dalrotor.happiness2.home.bed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class ItemViewHolder extends RecyclerView.ViewHolder {

  private final TextView tvName;
  private final TextView tvContent;
  private final Button btStartService;

  public ItemViewHolder(View view) {
    super(view);
    tvName = view.findViewById(R.id.tv_name);
    tvContent = view.findViewById(R.id.tv_content);
    btStartService = view.findViewById(R.id.bt_start_service);
  }

  public Button getBtStartService() {
    return btStartService;
  }

  public TextView getTvContent() {
    return tvContent;
  }

  public TextView getTvName() {
    return tvName;
  }
}
