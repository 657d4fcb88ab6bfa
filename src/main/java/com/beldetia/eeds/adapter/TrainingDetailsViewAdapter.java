/*
 * Binds each TrainingDetails record to a row_training_details row for reading only. The adapter
 * keeps no listener and sets no click handlers, and it hides the row's delete label when each
 * holder is created. The list is held by reference, so its owner must notify the adapter after
 * changing it.
 */
package com.beldetia.eeds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.R;
import com.beldetia.eeds.model.TrainingDetails;

import java.util.ArrayList;

/**
 * Read-only twin of TrainingDetailsAdapter: the same row and fields, with the delete action hidden.
 */
public class TrainingDetailsViewAdapter extends RecyclerView.Adapter<TrainingDetailsViewAdapter.ViewHolder> {
    ArrayList<TrainingDetails> trainingDetailsArrayList;
    Context context;

    public TrainingDetailsViewAdapter(ArrayList<TrainingDetails> trainingDetailsArrayList, Context context) {
        this.trainingDetailsArrayList = trainingDetailsArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public TrainingDetailsViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_training_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TrainingDetailsViewAdapter.ViewHolder holder, final int position) {
        // All five texts are set on every bind, even those that are about to be hidden. That way a
        // recycled row never shows another record's values when a section becomes visible again.
        TrainingDetails trainingDetails = trainingDetailsArrayList.get(position);
        holder.tvTraining.setText(trainingDetails.getParticulars_of_training());
        holder.tvAttended.setText(trainingDetails.getIs_attended());
        holder.tvFromDate.setText(trainingDetails.getFrom_date());
        holder.tvToDate.setText(trainingDetails.getTo_date());
        holder.tvReason.setText(trainingDetails.getReason());

        // "Yes" shows the dates; any other value shows the reason.
        if ("Yes".equalsIgnoreCase(trainingDetails.getIs_attended())) {
            // The literal comes first in the check, so a null attendance value counts as not
            // attended and the row shows the reason section.
            holder.llFromDate.setVisibility(View.VISIBLE);
            holder.llToDate.setVisibility(View.VISIBLE);
            holder.llReason.setVisibility(View.GONE);
        } else {
            // Every branch sets all three sections, because a holder may be recycled from a row in
            // the other state. For example, a "No" row bound after a "Yes" row must hide the dates
            // again.
            holder.llFromDate.setVisibility(View.GONE);
            holder.llToDate.setVisibility(View.GONE);
            holder.llReason.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return trainingDetailsArrayList.size();
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to the adapter even though it
     * reads none of the adapter's fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTraining, tvAttended, tvFromDate, tvToDate, tvReason;
        LinearLayout llFromDate, llToDate, llReason;

        public ViewHolder(View view) {
            super(view);
            tvTraining = view.findViewById(R.id.tvTraining);
            tvAttended = view.findViewById(R.id.tvAttended);
            tvFromDate = view.findViewById(R.id.tvFromDate);
            tvToDate = view.findViewById(R.id.tvToDate);
            tvReason = view.findViewById(R.id.tvReason);

            llFromDate = view.findViewById(R.id.llFromDate);
            llToDate = view.findViewById(R.id.llToDate);
            llReason = view.findViewById(R.id.llReason);

            // Hiding delete once per holder is enough because nothing in this adapter makes it
            // visible again, so the hidden state survives recycling.
            view.findViewById(R.id.tvDelete).setVisibility(View.GONE);
        }
    }
}
