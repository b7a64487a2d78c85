package com.dalrotor.happiness2.basic.baseAdapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row's view holder that finds its child views by id once and sets their content.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Child views cached by id, so each findViewById runs once per holder.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public ViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id caches null, so it is searched again on every call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is assigned.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // Hidden means GONE, so the view also gives up its space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        // The view with this id must implement Checkable.
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }
}
