/*
 * Shows the name of each MoreOptionBo item and passes a tap on any row to an OnItemClickListener
 * as that row's position. The listener is not passed in separately. Instead, the constructor casts
 * the given Context to OnItemClickListener, so the context must be a host that implements that
 * interface. The host then decides what a tap on each position means.
 */
package com.beldetia.eeds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.R;
import com.beldetia.eeds.listener.OnItemClickListener;
import com.beldetia.eeds.model.MoreOptionBo;

import java.util.List;

public class MoreOptionApplicationAdapter extends RecyclerView.Adapter<MoreOptionApplicationAdapter.ViewHolder> {

    List<MoreOptionBo> applicationCountsarraylist;
    Context context;
    OnItemClickListener itemClickListener;

    public MoreOptionApplicationAdapter(List<MoreOptionBo> applicationCountsarraylist, Context context) {
        this.applicationCountsarraylist = applicationCountsarraylist;
        this.context = context;
        // If the context does not implement OnItemClickListener, this cast throws
        // ClassCastException and the adapter is never built.
        itemClickListener = (OnItemClickListener) context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_application_more_option, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreOptionApplicationAdapter.ViewHolder holder, final int position) {

        holder.tvapplicationname.setText(applicationCountsarraylist.get(position).getName());
        // The whole row is clickable, and the listener reports the position captured at bind time.
        holder.itemView.setOnClickListener(view -> {
            itemClickListener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return applicationCountsarraylist.size();
    }

    /**
     * The holder looks up the name TextView and the btAdd ImageView when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvapplicationname;
        ImageView btAdd;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvapplicationname = itemView.findViewById(R.id.tvapplicationname);
            btAdd = itemView.findViewById(R.id.btAdd);
        }
    }
}
