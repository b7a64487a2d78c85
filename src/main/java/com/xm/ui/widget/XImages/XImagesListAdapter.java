package com.xm.ui.widget.XImages;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.ui.widget.listener.OnSelectedImageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of image groups (e.g. the pictures of one day): each row is the group's title over a grid
 * of its images, nCountPerRow to a row, each image a square of nItemWidth pixels. A tap on an
 * image reaches the OnSelectedImageListener.
 */
public class XImagesListAdapter extends BaseAdapter {

    /** A group of images under one title; its items are numbered from startIndex on. */
    public static class XImagesGroupData {
        public String mTitle;
        public List<XImagesItemData> mItems = new ArrayList<>();
        /**
         * Index of the group's first image in the adapter's flat list; set by setGroups.
         */
        int startIndex;
    }

    private final Context context;
    private final int countPerRow;
    private final int itemWidth;
    private final List<XImagesGroupData> groups = new ArrayList<>();
    private final List<XImagesItemData> items = new ArrayList<>();
    private OnSelectedImageListener listener;

    public XImagesListAdapter(Context context, int nCountPerRow, int nItemWidth) {
        this.context = context;
        this.countPerRow = nCountPerRow;
        this.itemWidth = nItemWidth;
    }

    /**
     * Rebuilds the flat list and each image's parent: groups of 3 and 2 images get startIndex 0
     * and 3, images 0..4.
     */
    public void setGroups(List<XImagesGroupData> groupList) {
        groups.clear();
        items.clear();
        for (XImagesGroupData group : groupList) {
            group.startIndex = items.size();
            for (XImagesItemData item : group.mItems) {
                item.parent = group;
                items.add(item);
            }
            groups.add(group);
        }
        notifyDataSetChanged();
    }

    public void SetSelectedListener(OnSelectedImageListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // One row per group, not per image.
        return groups.size();
    }

    @Override
    public XImagesGroupData getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        // A row is built only when none is recycled; a recycled row keeps its grid and grid
        // adapter, which Update points at the new group.
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(new TextView(context));
            NoScrollGridView grid = new NoScrollGridView(context);
            grid.setNumColumns(countPerRow);
            grid.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            row.addView(grid);
            grid.setAdapter(new XImagesGridViewAdt(grid, this, context, countPerRow, itemWidth));
        }
        XImagesGroupData group = groups.get(position);
        ((TextView) row.getChildAt(0)).setText(group.mTitle);
        GridView grid = (GridView) row.getChildAt(1);
        ((XImagesGridViewAdt) grid.getAdapter()).Update(group.startIndex, group.mItems.size());
        return row;
    }

    /**
     * The cell of image startIndex + position.
     */
    public View getView(int startIndex, int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only if it is an ImageView.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        image.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Indexes the flat list: the group at 3, second cell (position 1), is image 4.
        XImagesItemData item = items.get(startIndex + position);
        // Loaded at the cell's size each time the cell is shown.
        Bitmap bitmap = XImagesGridViewAdt.LoadImage(item.mFilePath, itemWidth, itemWidth);
        image.setImageBitmap(bitmap);
        // The listener is read on tap, so one set after the cells are shown still hears them; it
        // gets the view, not the item.
        image.setOnClickListener(v -> {
            if (listener != null) {
                listener.OnSelectedImage((ImageView) v);
            }
        });
        return image;
    }
}
