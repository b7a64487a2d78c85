/*
 * Presents the device arrays as an expandable list: one title row per group, and child rows with a
 * name, a picture and a radio button. The group and child counts come from the title and content
 * arrays. The other arrays are indexed with the same positions when a row is drawn. Row views are
 * reused through view holders stored in each view's tag. The selection matrix is read, never
 * written here. The activity changes it and then calls update to redraw.
 */
package com.dalrotor.happiness2.profiles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalrotor.happiness2.R;
import com.bumptech.glide.Glide;

class HealthDeviceSettingAdapter extends BaseExpandableListAdapter {


    String[] mTitle;
    String[][] mContent;
    int[][] mPic;
    /**
     * Read-only here. Row g, column c decides whether child c of group g is drawn as checked.
     */
    boolean[][] mCheck;
    Context mContext;


    public HealthDeviceSettingAdapter(String[] title,
                                      String[][] content,
                                      int[][] pic,
                                      boolean[][] check,
                                      Context context) {
        mContext = context;

        mTitle = title;
        mContent=content;
        mPic=pic;
        mCheck=check;

        }

    /**
     * Swaps in the given matrix and calls notifyDataSetChanged so the visible rows are rebuilt
     * from it.
     */
    public void update(boolean[][] check) {
        mCheck = check;
        notifyDataSetChanged();
        }


    @Override
    public int getGroupCount() {
        return mTitle.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child count comes only from mContent, so mPic and mCheck must be at least this long in
        // each group.
        return mContent[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mTitle[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mContent[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * The id is the position inside the group, so children at the same index in different groups
     * share an id.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        // A recycled view already carries its holder in the tag, which avoids repeating
        // findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_title, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(groupViewHolder);
        }else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The text is set on every call because a recycled view may still show another group's
        // title.
        groupViewHolder.tvTitle.setText(mTitle[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_content, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_content);
            childViewHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            childViewHolder.rbCheck = (RadioButton) convertView.findViewById(R.id.rb_check);
            convertView.setTag(childViewHolder);
        }else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.tvTitle.setText(mContent[groupPosition][childPosition]);
        // Set every time, including false, so a recycled row does not keep the checked state of
        // the row it last showed.
        childViewHolder.rbCheck.setChecked(mCheck[groupPosition][childPosition]);
        // Glide loads the drawable resource into the ImageView asynchronously.
        Glide.with(mContext).load(mPic[groupPosition][childPosition]).into(childViewHolder.ivPic);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows take clicks, which the activity's child click listener
        // needs.
        return true;
    }


    static class GroupViewHolder{
        TextView tvTitle;
    }

    static class ChildViewHolder{
        TextView tvTitle;
        ImageView ivPic;
        RadioButton rbCheck;
    }

}
