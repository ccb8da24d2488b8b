/*
 * RecyclerView adapter for the public service list. Each item's DataHolder code doubles as its
 * layout resource id and view type. That id is inflated directly and then mapped to a holder
 * class. Clicks are forwarded to the listener given at construction.
 */
package app.publicservice.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.rentedex.app.R;

import app.publicservice.model.DataHolder;

import java.util.ArrayList;
import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public List<DataHolder> profiles = new ArrayList<>();

    public final ProfileClickListener listener;

    public ProfileAdapter(ProfileClickListener listener) {
        this.listener = listener;
    }

    public void setProfiles(List<DataHolder> profiles) {

        // Keeps the caller's list itself and redraws every row, so later changes to that list show
        // only after another refresh.
        this.profiles = profiles;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    /**
     * The view type is the holder's code, which PublicServiceViewModel sets to
     * R.layout.item_rong_public_service.
     */
    @Override
    public int getItemViewType(int position) {
        DataHolder dataHolder = profiles.get(position);

        return dataHolder.getCode();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The parent is given so that attributes on the layout root such as layout_width are
        // applied.
        View view = inflater.inflate(viewType, parent, false);
        BaseViewHolder holder = null;
        // Only the item_rong_public_service layout is mapped to a holder class.
        switch (viewType){
            case R.layout.item_rong_public_service:
                holder = new ProfileViewHolder(view, listener);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The holder is raw-typed, so the item reaches bind unchecked. ProfileViewHolder's bind
        // casts it to ProfileHolder, and the view-type mapping keeps the two matched.
        holder.bind(profiles.get(position));
    }
}
