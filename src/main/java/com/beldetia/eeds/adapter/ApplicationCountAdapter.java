/*
 * Binds each ApplicationCount in the host's list to a row_application_count row and sends taps
 * back to the Context that built the adapter, which the constructor casts to
 * ApplicationCountClickListener. The list is read by reference on every bind, so the host must
 * notify the adapter after changing it. Callbacks carry only the row position, and the host looks
 * the record up in its own list.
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
import com.beldetia.eeds.listener.ApplicationCountClickListener;
import com.beldetia.eeds.model.ApplicationCount;

import java.util.List;

/**
 * Lists the application types with the employee's counts. A tap on the tile or its counts opens
 * the applied applications of that type (OnClick); a tap on the add button starts a new
 * application of that type (onItemClick).
 */
public class ApplicationCountAdapter extends RecyclerView.Adapter<ApplicationCountAdapter.ViewHolder> {

    List<ApplicationCount> applicationCountsarraylist;
    Context context;
    ApplicationCountClickListener clickListener;

    public ApplicationCountAdapter(List<ApplicationCount> applicationCountsarraylist, Context context) {
        this.applicationCountsarraylist = applicationCountsarraylist;
        this.context = context;
        // The cast runs once, here, so a Context that does not implement
        // ApplicationCountClickListener fails with ClassCastException when the adapter is built,
        // not on the first tap.
        clickListener = (ApplicationCountClickListener) context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_application_count, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ApplicationCount applicationCount = applicationCountsarraylist.get(position);
        holder.tvapplicationname.setText(applicationCount.getApplication_name());
        // String.valueOf turns the total into text before setText, so setText always receives a
        // CharSequence.
        holder.tvapplicationid.setText(String.valueOf(applicationCount.getTotal_application()));
        // Each count is joined to a fixed label by string concatenation, so a count of 3 shows as
        // "Approved: 3".
        holder.tvApproved.setText("Approved: " + applicationCount.getApproved());
        holder.tvPending.setText("Pending: " + applicationCount.getPending());
        holder.tvRejected.setText("Rejected: " + applicationCount.getRejected());

        // These lambdas capture the position given to this bind, so the host's list must still
        // match the adapter when a tap arrives.
        holder.itemView.setOnClickListener(view -> clickListener.OnClick(position));
        // Taps on the name and on the total call the same OnClick as the row, so they open the
        // applied list and not the add action.
        holder.tvapplicationname.setOnClickListener(view -> clickListener.OnClick(position));
        holder.tvapplicationid.setOnClickListener(view -> clickListener.OnClick(position));
        // Only the add image calls onItemClick, which starts a new application of this row's type.
        holder.btAdd.setOnClickListener(view -> clickListener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return applicationCountsarraylist.size();
    }

    /**
     * Each view is looked up once per inflated row and then reused by every later bind of that
     * holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvapplicationname, tvapplicationid, tvApproved, tvPending, tvRejected;
        ImageView btAdd;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvapplicationname = itemView.findViewById(R.id.tvapplicationname);
            tvapplicationid = itemView.findViewById(R.id.tvapplicationid);
            tvApproved = itemView.findViewById(R.id.tvApproved);
            tvPending = itemView.findViewById(R.id.tvPending);
            tvRejected = itemView.findViewById(R.id.tvRejected);
            btAdd = itemView.findViewById(R.id.btAdd);
        }
    }
}
