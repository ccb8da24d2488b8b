package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over its own data set: subclasses give the item layout and the holder, and bind the items. A click on an item,
 * or on any view of it that the subclass hands {@link #onItemClickListener}, reaches that listener with the item's position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<T> dataSet = new ArrayList<>();

    public ClickableHolder onItemClickListener;

    @LayoutRes
    public abstract int getItemLayoutId(int viewType);

    public abstract RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        itemView.setOnClickListener(onItemClickListener);
        return onCreateViewHolder(itemView, viewType);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public T getItem(int position) {
        return position >= 0 && position < dataSet.size() ? dataSet.get(position) : null;
    }

    public void setOnItemClickListener(ClickableHolder listener) {
        onItemClickListener = listener;
    }

    public void setClickableHolder(ClickableHolder holder) {
        onItemClickListener = holder;
    }

    public void add(T item) {
        dataSet.add(item);
    }

    public void addItem(T item) {
        dataSet.add(item);
    }

    public void addAll(Collection<? extends T> items) {
        if (items != null) dataSet.addAll(items);
    }

    public void addCollection(Collection<? extends T> items) {
        addAll(items);
    }

    public void clear() {
        dataSet.clear();
    }

    /**
     * Turns a click on an item of the list (or on a view inside one) into that item's position, given to
     * {@link #onItemChildClick}, which hands it on to onItemClick unless overridden (the listeners tell the views apart by id,
     * the item view included).
     */
    public abstract static class ClickableHolder implements View.OnClickListener {

        public final RecyclerView recyclerView;

        public ClickableHolder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = recyclerView == null ? null : recyclerView.findContainingViewHolder(v);
            int position = holder == null ? RecyclerView.NO_POSITION : holder.getAdapterPosition();
            onItemChildClick(v, position);
        }

        public void onItemClick(View view, int position) {
        }

        public void onItemChildClick(View view, int position) {
            onItemClick(view, position);
        }
    }
}
