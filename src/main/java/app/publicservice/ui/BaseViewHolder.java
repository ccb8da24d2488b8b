/*
 * Base for the list's view holders. Subclasses must implement bind, and onEditModeChanged is an
 * optional hook that does nothing unless overridden.
 */
package app.publicservice.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(T data);

    public void onEditModeChanged(boolean isEdit){

    }
}
