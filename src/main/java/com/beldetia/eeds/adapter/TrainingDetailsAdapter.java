/*
 * Lists training entries with particulars, attendance, reason and dates, and lets the user remove
 * an entry in place. Binding fills all texts, then shows either the date pair or the reason block
 * depending on the attendance value. Delete removes the entry from the list passed to the
 * constructor, so the caller's list shrinks as well.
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

public class TrainingDetailsAdapter extends RecyclerView.Adapter<TrainingDetailsAdapter.ViewHolder> {
    /**
     * The list shared with the caller; the delete handler changes it directly.
     */
    ArrayList<TrainingDetails> trainingDetailsArrayList;
    Context context;

    public TrainingDetailsAdapter(ArrayList<TrainingDetails> trainingDetailsArrayList,Context context) {
        this.trainingDetailsArrayList = trainingDetailsArrayList;
        this.context=context;
    }

    @NonNull
    @Override
    public TrainingDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_training_details,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TrainingDetailsAdapter.ViewHolder holder,final int position) {
        holder.tvTraining.setText(trainingDetailsArrayList.get(position).getParticulars_of_training());
        holder.tvAttended.setText(trainingDetailsArrayList.get(position).getIs_attended());
        holder.tvReason.setText(trainingDetailsArrayList.get(position).getReason());
        holder.tvFromDate.setText(trainingDetailsArrayList.get(position).getFrom_date());
        holder.tvToDate.setText(trainingDetailsArrayList.get(position).getTo_date());

        // "Yes", in any case, shows both date rows and hides the reason. "No" and any other value
        // show the reason and hide the dates. A null attendance value throws here.
        if(trainingDetailsArrayList.get(position).getIs_attended().equalsIgnoreCase("Yes")){
            holder.llFromDate.setVisibility(View.VISIBLE);
            holder.llToDate.setVisibility(View.VISIBLE);
            holder.llReason.setVisibility(View.GONE);

            holder.tvFromDate.setText(trainingDetailsArrayList.get(position).getFrom_date());
            holder.tvToDate.setText(trainingDetailsArrayList.get(position).getTo_date());
        }else if (trainingDetailsArrayList.get(position).getIs_attended().equalsIgnoreCase("No")){
            holder.llFromDate.setVisibility(View.GONE);
            holder.llToDate.setVisibility(View.GONE);
            holder.llReason.setVisibility(View.VISIBLE);

            holder.tvReason.setText(trainingDetailsArrayList.get(position).getReason());
        }else{
            holder.llFromDate.setVisibility(View.GONE);
            holder.llToDate.setVisibility(View.GONE);
            holder.llReason.setVisibility(View.VISIBLE);
        }

        // Removes by the position captured at bind time, then rebinds every row so each remaining
        // row gets a listener with its new index. For example, with three entries, deleting index
        // 0 leaves two, which rebind as positions 0 and 1.
        holder.tvDelete.setOnClickListener(view -> {
            trainingDetailsArrayList.remove(position);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return trainingDetailsArrayList.size();
    }

    /**
     * Caches the text views and the three LinearLayout containers whose visibility binding
     * switches between dates and reason.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTraining,tvAttended,tvifAttended,tvFromDate,tvToDate;
        LinearLayout llFromDate,llToDate,llReason;
        TextView tvReason,tvDelete;

        public ViewHolder(View view){
            super(view);
             tvTraining=view.findViewById(R.id.tvTraining);
             tvAttended=view.findViewById(R.id.tvAttended);
             tvifAttended=view.findViewById(R.id.tvifAttended);
             tvFromDate=view.findViewById(R.id.tvFromDate);
             tvToDate=view.findViewById(R.id.tvToDate);

             llFromDate=view.findViewById(R.id.llFromDate);
             llToDate=view.findViewById(R.id.llToDate);
             llReason=view.findViewById(R.id.llReason);

             tvReason=view.findViewById(R.id.tvReason);
             tvDelete=view.findViewById(R.id.tvDelete);
        }
    }
}
