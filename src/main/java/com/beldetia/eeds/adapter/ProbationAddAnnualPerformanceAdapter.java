/*
 * Lists AddAnnualPerformance entries, showing the academic year and the from and to date strings,
 * with a delete icon on each row. Tapping the icon removes the entry from the list given to the
 * constructor and redraws all rows. Because that list is the caller's own, the caller's collection
 * shrinks with each removal.
 */
package com.beldetia.eeds.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.R;
import com.beldetia.eeds.model.Prohibation.AddAnnualPerformance;

import java.util.ArrayList;

public class ProbationAddAnnualPerformanceAdapter extends RecyclerView.Adapter<ProbationAddAnnualPerformanceAdapter.ViewHolder> {
    ArrayList<AddAnnualPerformance> dependentLTCArrayList;
    Context context;

    public ProbationAddAnnualPerformanceAdapter(ArrayList<AddAnnualPerformance> dependentLTCArrayList, Context context) {
        this.dependentLTCArrayList = dependentLTCArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_probation_add_annual_performance, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvFinancialYear.setText(dependentLTCArrayList.get(position).getAcaYear());
        holder.tvFromDate.setText(dependentLTCArrayList.get(position).getFromDateStr());
        holder.tvToDate.setText(dependentLTCArrayList.get(position).getToDateStr());

        // After the remove call, notifyDataSetChanged rebinds every row so each icon captures its
        // new index. For example, deleting index 0 of three items moves the others to indexes 0
        // and 1, and the rebind gives their icons those indexes.
        holder.ivLTCDelete.setOnClickListener(view -> {
            dependentLTCArrayList.remove(position);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return dependentLTCArrayList.size();
    }

    /**
     * The static holder caches the three date and year TextViews and the delete icon for each
     * inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFinancialYear, tvFromDate, tvToDate;
        ImageView ivLTCDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFinancialYear = itemView.findViewById(R.id.tvFinancialYear);
            tvFromDate = itemView.findViewById(R.id.tvFromDate);
            tvToDate = itemView.findViewById(R.id.tvToDate);
            ivLTCDelete = itemView.findViewById(R.id.ivLTCDelete);
        }
    }
}
