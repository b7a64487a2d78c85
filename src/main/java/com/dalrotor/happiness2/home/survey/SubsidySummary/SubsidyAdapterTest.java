package com.dalrotor.happiness2.home.survey.SubsidySummary;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

import java.util.HashMap;
import java.util.List;

/**
 * Single-layout variant: every row uses list_item_subsidy and type "1" and "2" rows hide the second
 * label and input rather than using another layout.
 */
public class SubsidyAdapterTest extends RecyclerView.Adapter<SubsidyAdapterTest.SubsidyViewHolder> {

   private Activity mActivity;
   private Context mContext;
   private LayoutInflater mInflater;
   private List<String[]> mDataList;
   /**
    * Text typed into each row's first and second input, keyed by row position, so a reused holder
    * shows its own row's answers.
    */
   private HashMap<Integer, String> mEtLeftMap = new HashMap<>();
   private HashMap<Integer, String> mEtRightMap = new HashMap<>();
   private static final int TYPE_0 = 0;
   private static final int TYPE_1 = 1;
   private static final int TYPE_2 = 2;
   private final static String TAG = "SubsidyAdapter";

   public SubsidyAdapterTest(Context context, List<String[]> list) {
      mContext = context;
      mDataList = list;
      mInflater = LayoutInflater.from(mContext);
   }

   /**
    * viewType is ignored; all types inflate the same layout.
    */
   @Override
   public SubsidyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = mInflater.inflate(R.layout.list_item_subsidy, parent, false);
      return new SubsidyViewHolder(itemView);
   }

   @Override
   public void onBindViewHolder(SubsidyViewHolder holder, int position) {
      String[] strings = mDataList.get(position);
      // Type "2" rows are bound as type "1" ones: one label and one input.
      String viewType = strings[0];
      // The watchers of the holder's last row are taken off before its text is set.
      SubsidyAdapter.replaceWatcher(holder.et_item0, null);
      SubsidyAdapter.replaceWatcher(holder.et_item1, null);
      if (viewType.equals("0")) {
         holder.tv_item0.setText(strings[1]);
         holder.tv_item1.setText(strings[2]);
         holder.et_item0.setText(mEtLeftMap.get(position));
         holder.et_item1.setText(mEtRightMap.get(position));
      } else if (viewType.equals("1") || viewType.equals("2")) {
         holder.tv_item0.setText(strings[1]);
         // Hidden views are never made visible again, so a recycled type "1" holder reused for a
         // type "0" row stays missing its second column.
         holder.tv_item1.setVisibility(View.GONE);
         holder.et_item1.setVisibility(View.GONE);
         // Only position 8 gets a preset, read-only value; other rows are made editable again and
         // show their own typed text, whichever row the holder showed before.
         if (position == 8) {
            holder.et_item0.setText(strings[2]);
            holder.et_item0.setEnabled(false);
         } else {
            holder.et_item0.setText(mEtLeftMap.get(position));
            holder.et_item0.setEnabled(true);
         }
      }
      SubsidyAdapter.replaceWatcher(holder.et_item0, keepIn(mEtLeftMap, position));
      SubsidyAdapter.replaceWatcher(holder.et_item1, keepIn(mEtRightMap, position));
   }

   /** A watcher that keeps the input's text in the map under the row position. */
   private static TextWatcher keepIn(HashMap<Integer, String> map, int position) {
      return new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(Editable s) {
            map.put(position, s.toString());
         }
      };
   }

   @Override
   public int getItemCount() {
      return mDataList.size();
   }

   public static class SubsidyViewHolder extends RecyclerView.ViewHolder {
      public TextView tv_item0;
      public TextView tv_item1;
      public EditText et_item0;
      public EditText et_item1;

      public SubsidyViewHolder(View itemView) {
         super(itemView);
         tv_item0 = itemView.findViewById(R.id.tv_item0);
         tv_item1 = itemView.findViewById(R.id.tv_item1);
         et_item0 = itemView.findViewById(R.id.et_item0);
         et_item1 = itemView.findViewById(R.id.et_item1);
      }
   }

   /**
    * The view type is reported but does not change the layout; it only keeps holders from
    * different types out of each other's recycling pools.
    */
   @Override
   public int getItemViewType(int position) {
      int TYPE = -1;
      String[] data = mDataList.get(position);
      String strType = data[0];
      switch (strType) {
         case "0":
            TYPE = TYPE_0;
            break;
         case "1":
            TYPE = TYPE_1;
            break;
         case "2":
            TYPE = TYPE_2;
      }
      switch (TYPE) {
         case TYPE_0:
            return TYPE_0;
         case TYPE_1:
            return TYPE_1;
         case TYPE_2:
            return TYPE_2;
      }
      return TYPE_0;
   }
}
