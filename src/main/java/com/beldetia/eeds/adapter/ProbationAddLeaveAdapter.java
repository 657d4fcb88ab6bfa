/*
 * Lists AddLeave records, each with a summary and a collapsible details section that the View More
 * and View Less label toggles. Each row also has a delete icon that removes the entry from the
 * caller's list and redraws every row. Binding fills eleven text fields from the record's getters,
 * and most values pass through String.valueOf before they are shown. The expanded or collapsed
 * state lives only in the row's views.
 */
package com.beldetia.eeds.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.R;
import com.beldetia.eeds.model.Prohibation.AddLeave;

import java.util.ArrayList;

public class ProbationAddLeaveAdapter extends RecyclerView.Adapter<ProbationAddLeaveAdapter.ViewHolder> {
    ArrayList<AddLeave> dependentLTCArrayList;
    Context context;

    public ProbationAddLeaveAdapter(ArrayList<AddLeave> dependentLTCArrayList, Context context) {
        this.dependentLTCArrayList = dependentLTCArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_probation_add_leave, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The leave type, purpose and applied date go straight to setText, so their getters must
        // return text rather than an int resource id.
        holder.tvLeaveType.setText(dependentLTCArrayList.get(position).getLeave_type());
        holder.tvPurposeLeave.setText(dependentLTCArrayList.get(position).getPurpose_of_leave());
        holder.tvLeaveAppliedDate.setText(dependentLTCArrayList.get(position).getLeave_apply_date_temp());
        // String.valueOf turns each value into text. If a getter returns a null object, the row
        // shows the literal text null instead of throwing.
        holder.tvSanctionNo.setText(String.valueOf(dependentLTCArrayList.get(position).getSanction_no()));
        holder.tvSanctionDate.setText(String.valueOf(dependentLTCArrayList.get(position).getSanction_date_temp()));
        holder.tvFromDate.setText(String.valueOf(dependentLTCArrayList.get(position).getLeave_from_temp()));
        holder.tvToDate.setText(String.valueOf(dependentLTCArrayList.get(position).getLeave_to_temp()));
        // The day count, the paid leave and the unpaid leave are each shown exactly as returned;
        // the adapter does no arithmetic on them.
        holder.tvNoOfLeaves.setText(String.valueOf(dependentLTCArrayList.get(position).getNo_of_days()));
        holder.tvPaidLeave.setText(String.valueOf(dependentLTCArrayList.get(position).getPaid_leave()));
        holder.tvUnPaidLeave.setText(String.valueOf(dependentLTCArrayList.get(position).getUnpaid_leave()));
        holder.tvJoiningDate.setText(String.valueOf(dependentLTCArrayList.get(position).getJoining_date_temp()));

        // After the remove call, notifyDataSetChanged rebinds all rows so each delete icon
        // captures its shifted position. The caller's list shrinks as well.
        holder.ivLTCDelete.setOnClickListener(view -> {
            dependentLTCArrayList.remove(position);
            notifyDataSetChanged();
        });

        // A new listener is attached on each bind and replaces the one left by the row's previous
        // item.
        holder.tvViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only GONE counts as collapsed, so a GONE section opens and the label changes to
                // View Less. Any other state, VISIBLE or INVISIBLE, collapses the section to GONE
                // and sets the label to View More.
                if (holder.lViewDetails.getVisibility() == View.GONE){
                    holder.lViewDetails.setVisibility(View.VISIBLE);
                    holder.tvViewMore.setText("View Less");
                }else{
                    holder.lViewDetails.setVisibility(View.GONE);
                    holder.tvViewMore.setText("View More");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dependentLTCArrayList.size();
    }

    /**
     * The static holder caches the twelve TextViews, the details layout and the delete icon, so
     * binding never searches the row again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLeaveType, tvPurposeLeave, tvLeaveAppliedDate, tvSanctionNo, tvSanctionDate,tvFromDate,tvToDate, tvNoOfLeaves,tvPaidLeave,tvUnPaidLeave,tvJoiningDate,tvViewMore;
        /**
         * lViewDetails is the section that the View More label shows and hides.
         */
        LinearLayout lViewDetails;
        ImageView ivLTCDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLeaveType = itemView.findViewById(R.id.tvLeaveType);
            tvPurposeLeave = itemView.findViewById(R.id.tvPurposeLeave);
            tvLeaveAppliedDate = itemView.findViewById(R.id.tvLeaveAppliedDate);
            tvSanctionNo = itemView.findViewById(R.id.tvSanctionNo);
            tvSanctionDate = itemView.findViewById(R.id.tvSanctionDate);
            tvFromDate = itemView.findViewById(R.id.tvFromDate);
            tvToDate = itemView.findViewById(R.id.tvToDate);
            tvNoOfLeaves = itemView.findViewById(R.id.tvNoOfLeaves);
            tvPaidLeave = itemView.findViewById(R.id.tvPaidLeave);
            tvUnPaidLeave = itemView.findViewById(R.id.tvUnPaidLeave);
            tvJoiningDate = itemView.findViewById(R.id.tvJoiningDate);
            lViewDetails = itemView.findViewById(R.id.lViewDetails);
            tvViewMore = itemView.findViewById(R.id.tvViewMore);
            ivLTCDelete = itemView.findViewById(R.id.ivLTCDelete);
        }
    }
}
