package com.dalrotor.happiness2.basic.baseAdapter.base;

/**
 * 把 ViewHolder convert(ViewHolder holder, T t); 定义到ItemViewDelegate中
 * ItemViewDelegate作为Adapter中的组件
 * 实现了单一职责
 */
public interface ItemViewDelegate<T> {

    /**
     * Layout resource id that is inflated for every item this delegate accepts.
     */
    int getItemViewLayoutId();

    /**
     * Returns true when this delegate should render the item at this position.
     */
    boolean isForViewType(T item,int position);

    /**
     * Binds one item to a holder whose view came from this delegate's layout.
     */
    void convert(ViewHolder holder,T t,int position);
}
