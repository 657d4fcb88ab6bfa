/*
 * Shows one row per EmpBalance in a RecyclerView, filling three text views with the leave type,
 * the leave balance and the credited leave. RecyclerView calls onCreateViewHolder to inflate a row
 * and look up its views once, then calls onBindViewHolder to copy the item at a position into
 * those views; getItemCount sets how many positions exist. The adapter keeps the caller's list
 * reference, so later changes to that list appear only after the adapter is notified.
 */
package com.beldetia.eeds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.R;
import com.beldetia.eeds.model.EmpBalance;

import java.util.ArrayList;

public class LeaveBalanceAdapter extends RecyclerView.Adapter<LeaveBalanceAdapter.ViewHolder> {

    Context context;
    ArrayList<EmpBalance> empBalanceArrayList;

    public LeaveBalanceAdapter(Context context, ArrayList<EmpBalance> empBalanceArrayList) {
        this.context = context;
        this.empBalanceArrayList = empBalanceArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params resolve against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leave_balance, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull LeaveBalanceAdapter.ViewHolder holder, int position) {
        holder.tvLeaveTypes.setText(empBalanceArrayList.get(position).getLeave_type());
        // String.valueOf makes sure the getter's result reaches setText as text, because an int
        // passed directly would be read as a string resource id.
        holder.tvLeaveBalance.setText(String.valueOf(empBalanceArrayList.get(position).getLeave_bal()));
        holder.tvCreditedLeave.setText(String.valueOf(empBalanceArrayList.get(position).getCredited_leave()));
    }

    @Override
    public int getItemCount() {
        return empBalanceArrayList.size();
    }

    /**
     * The holder is static and caches the three TextViews, so binding a recycled row does not
     * repeat the findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView tvLeaveTypes;
        private final TextView tvLeaveBalance;
        private final TextView tvCreditedLeave;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvLeaveTypes = itemView.findViewById(R.id.tvLeaveTypes);
            tvLeaveBalance = itemView.findViewById(R.id.tvLeaveBalance);
            tvCreditedLeave = itemView.findViewById(R.id.tvCreditedLeave);
        }
    }
}
