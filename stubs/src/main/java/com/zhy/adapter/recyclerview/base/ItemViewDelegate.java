// Stand-in for zhy base-adapter (com.zhy:base-rvadapter; not served by any registry): one kind of
// row of a MultiItemTypeAdapter: its layout, which items it takes, and how it binds one.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
