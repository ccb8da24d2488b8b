package app.ui.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.BaseRecyclerAdapter;

/**
 * Item click listener that also turns a long click on an item into its position.
 */
public abstract class RecyclerItemClickListener extends BaseRecyclerAdapter.ClickableHolder implements View.OnLongClickListener {

    public RecyclerItemClickListener(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public boolean onLongClick(View v) {
        RecyclerView.ViewHolder holder = recyclerView == null ? null : recyclerView.findContainingViewHolder(v);
        onItemLongClick(v, holder == null ? RecyclerView.NO_POSITION : holder.getAdapterPosition());
        return true;
    }

    public void onItemLongClick(View view, int position) {
    }
}
