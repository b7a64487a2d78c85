/*
 * Shows the meal category names in a list and marks one selected row with accent text, a white
 * background and a visible left bar. selectPosition starts at 0, so the first category is marked
 * until setSelectPosition changes it. getCurrentPositionItem returns the name at that index.
 */
package com.dalrotor.happiness2.home.meal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrotor.happiness2.R;

import java.util.List;

public class MealCategoryAdapter extends BaseAdapter {

    private Context context;

    private List<String> mealCategoryList;

    private int selectPosition = 0;

    public MealCategoryAdapter(Context context, List<String> mealCategoryList) {
        this.context = context;
        this.mealCategoryList = mealCategoryList;
    }

    @Override
    public int getCount() {
        return mealCategoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return mealCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_meal_left, null);
            viewholder = new Viewholder();
            viewholder.tv_catogray = (TextView) convertView.findViewById(R.id.tv_catogray);
            viewholder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            viewholder.view_left_line = convertView.findViewById(R.id.view_left_line);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }

        // Both branches set text, colors and the bar, because a recycled row still carries the
        // look of the row it showed before.
        if (selectPosition == position) {
            viewholder.tv_catogray.setText(mealCategoryList.get(position));
            viewholder.tv_catogray.setTextColor(context.getResources().getColor(R.color.colorAccent));
            viewholder.tv_catogray.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewholder.view_left_line.setVisibility(View.VISIBLE);
        } else {
            viewholder.tv_catogray.setText(mealCategoryList.get(position));
            viewholder.tv_catogray.setTextColor(context.getResources().getColor(R.color.black));
            viewholder.tv_catogray.setBackgroundColor(context.getResources().getColor(R.color.grey_200));
            viewholder.view_left_line.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Only stores the index; the list is not redrawn until the caller calls notifyDataSetChanged.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    class Viewholder {
        TextView tv_catogray;
        TextView tv_count;
        View view_left_line;
    }

    /**
     * Throws IndexOutOfBoundsException when selectPosition is not below the list size, as with an
     * empty list and the default 0.
     */
    public String getCurrentPositionItem() {
        return mealCategoryList.get(selectPosition);
    }

    /**
     * Replaces the list without notifying or resetting selectPosition, so the old index is kept
     * for the new list.
     */
    public void setDatas(List<String> mealCategoryList) {
        this.mealCategoryList = mealCategoryList;
    }
}
