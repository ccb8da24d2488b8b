// Stand-in for timehop sticky-headers-recyclerview (com.timehop.stickyheadersrecyclerview:library 0.4.3, which is built
// on the android.support.v7 RecyclerView that no registry serves): the adapter side of sticky section headers, on
// AndroidX's RecyclerView.
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
