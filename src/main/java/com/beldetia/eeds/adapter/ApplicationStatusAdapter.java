/*
 * Shows each ApplicationStatus as a row_application_status card. Every text passes through
 * Utils.getTextValidation before it is prefixed and shown. View, edit and delete taps go back to
 * the host as row positions, through the AppClickListener cast from the constructor's Context. The
 * list is held by reference, so the host must notify the adapter after it reloads or removes rows.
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
import com.beldetia.eeds.listener.AppClickListener;
import com.beldetia.eeds.model.ApplicationStatus;
import com.beldetia.eeds.utils.Utils;

import java.util.List;

/**
 * One row per application of the chosen type: number, date and status, with view, edit and delete
 * actions. Edit and delete show only when the server marks the row is_editable / is_deletable "Y".
 * Every tap reports the row position to the hosting Context, which must implement AppClickListener.
 */
public class ApplicationStatusAdapter extends RecyclerView.Adapter<ApplicationStatusAdapter.ViewHolder> {

    Context context;
    List<ApplicationStatus> applicationStatusList;
    AppClickListener appClickListener;

    public ApplicationStatusAdapter(Context context, List<ApplicationStatus> applicationStatusList) {
        this.context = context;
        this.applicationStatusList = applicationStatusList;
        // A Context that does not implement AppClickListener fails with ClassCastException here,
        // when the adapter is built.
        this.appClickListener = (AppClickListener) context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_application_status, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ApplicationStatus applicationStatus = applicationStatusList.get(position);

        // The three fixed labels are joined to the validated values, so a row always shows all
        // three lines even when a field is missing.
        holder.tvApplicationNo.setText("APPLICATION NO : " + Utils.getTextValidation(applicationStatus.getApplication_id()));
        holder.tvApplicationDate.setText("DATE : " + Utils.getTextValidation(applicationStatus.getApplication_open_date()));
        holder.tvApplicationStatus.setText("STATUS : " + Utils.getTextValidation(applicationStatus.getApplication_status()));

        // Both branches set visibility because holders are recycled, and a row without a remark
        // must not keep the previous row's remark. GONE also removes the line's height.
        if (Utils.getTextValidation(applicationStatus.getstatus()).isEmpty()) {
            holder.tvStatusRemark.setVisibility(View.GONE);
        } else {
            holder.tvStatusRemark.setVisibility(View.VISIBLE);
            holder.tvStatusRemark.setText(applicationStatus.getstatus());
        }

        // Comparing on the "Y" literal makes a null flag count as not editable without a null
        // check, and it also accepts "y". Both flags are set on every bind so that recycled
        // holders never carry over another row's buttons.
        holder.tvEdit.setVisibility("Y".equalsIgnoreCase(applicationStatus.getIs_editable()) ? View.VISIBLE : View.GONE);
        holder.tvDelete.setVisibility("Y".equalsIgnoreCase(applicationStatus.getIs_deletable()) ? View.VISIBLE : View.GONE);

        // The row and its View label both call onAppSelect. Because hidden (GONE) edit and delete
        // labels receive no taps, onAppUpdate and onAppDelete fire only for rows flagged "Y".
        holder.itemView.setOnClickListener(v -> appClickListener.onAppSelect(position));
        holder.tvView.setOnClickListener(v -> appClickListener.onAppSelect(position));
        holder.tvEdit.setOnClickListener(v -> appClickListener.onAppUpdate(position));
        holder.tvDelete.setOnClickListener(v -> appClickListener.onAppDelete(position));
    }

    @Override
    public int getItemCount() {
        return applicationStatusList.size();
    }

    /**
     * Looks up the seven text views once per inflated row. Every bind then reuses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvApplicationNo, tvApplicationDate, tvApplicationStatus, tvStatusRemark, tvView, tvEdit, tvDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvApplicationNo = itemView.findViewById(R.id.tvApplicationNo);
            tvApplicationDate = itemView.findViewById(R.id.tvApplicationDate);
            tvApplicationStatus = itemView.findViewById(R.id.tvApplicationStatus);
            tvStatusRemark = itemView.findViewById(R.id.tvStatusRemark);
            tvView = itemView.findViewById(R.id.tvView);
            tvEdit = itemView.findViewById(R.id.tvEdit);
            tvDelete = itemView.findViewById(R.id.tvDelete);
        }
    }
}
