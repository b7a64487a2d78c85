package com.dalrotor.happiness2.basic.baseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.basic.baseAdapter.base.ItemViewDelegate;
import com.dalrotor.happiness2.basic.baseAdapter.base.ViewHolder;

import java.util.List;

/**
 * A list adapter with one row layout; subclasses fill each row in convert, which the adapter's
 * single item view delegate calls.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    /**
     * This single delegate accepts every item, so all rows share the one layout in mLayoutId.
     */
    private final ItemViewDelegate<T> delegate = new ItemViewDelegate<T>() {
        @Override
        public int getItemViewLayoutId() {
            // Read on every call, so a changed mLayoutId applies only to view holders created
            // afterwards.
            return mLayoutId;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            return true;
        }

        @Override
        public void convert(ViewHolder holder, T t, int position) {
            CommonAdapter.this.convert(holder, t, position);
        }
    };

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        // The list is kept by reference; after changing it, the caller must notify the adapter. It
        // must not be null, since getItemCount reads its size.
        mDatas = datas;
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached; RecyclerView attaches
        // the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(delegate.getItemViewLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        delegate.convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
