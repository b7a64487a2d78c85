package com.dalrotor.happiness2.home.bed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalrotor.happiness2.basic.bean.AddService;

import java.util.List;

/** The services to add to a package: categories as groups, their services as children. */
class AddServiceExpandableListAdapter extends BaseExpandableListAdapter {

    private final List<AddService.DataBeanX.ListBean> mList;
    private final Context mContext;

    AddServiceExpandableListAdapter(List<AddService.DataBeanX.ListBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getGroupCount() {
        // A null list shows no groups, so the other methods that index mList are not called.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<AddService.DataBeanX.ListBean.DataBean> data = mList.get(groupPosition).getData();
        // A category without data shows no children. getChild and getChildView read getData
        // unchecked and rely on this count being zero.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getData().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds is false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = text(convertView, 48);
        view.setText(mList.get(groupPosition).getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = text(convertView, 72);
        view.setText(mList.get(groupPosition).getData().get(childPosition).getName());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * A recycled TextView is reused. Padding and size are set on every call, because a group view
     * may come back as a child and the reverse. Children are indented 72 against 48 for groups;
     * setPadding takes pixels and setTextSize sp.
     */
    private TextView text(View convertView, int left) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        view.setPadding(left, 24, 24, 24);
        view.setTextSize(16);
        return view;
    }
}
