/*
 * Shows MedicalOfficerDetails entries as read-only rows holding the doctor name, the designation,
 * the office address and a serial number taken from the position. The adapter has no click
 * handling and never changes the list. Its constructor takes the list before the context, which is
 * the reverse of the order MedOfficerAdapter uses.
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
import com.beldetia.eeds.model.MedicalOfficerDetails;

import java.util.ArrayList;

public class MedOfficerDetailsAdapter  extends RecyclerView.Adapter<MedOfficerDetailsAdapter.ViewHolder>{
    ArrayList<MedicalOfficerDetails> medicalOfficerDetailsArrayList;
    Context context;

    public MedOfficerDetailsAdapter(ArrayList<MedicalOfficerDetails> medicalOfficerDetailsArrayList, Context context) {
        this.medicalOfficerDetailsArrayList = medicalOfficerDetailsArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_medical_officer_details, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MedOfficerDetailsAdapter.ViewHolder holder, int position) {
        holder.etNameDoctor.setText(medicalOfficerDetailsArrayList.get(position).getDoctor_name());
        holder.tvDesignation.setText(medicalOfficerDetailsArrayList.get(position).getDesignation());
        holder.tvOfficeAddress.setText(medicalOfficerDetailsArrayList.get(position).getOffice_address());
        // The serial is position plus one, for example index 2 shows "3". Serials stay in order
        // after the list changes only if the rows are rebound.
        holder.tvserial.setText(String.valueOf(position + 1));
    }

    @Override
    public int getItemCount() {
        return medicalOfficerDetailsArrayList.size();
    }

    /**
     * The holder resolves its four TextViews once when the row is created; the etNameDoctor view
     * shows the doctor's name.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView etNameDoctor,tvDesignation,tvOfficeAddress,tvserial;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            etNameDoctor = itemView.findViewById(R.id.etNameDoctor);
            tvDesignation = itemView.findViewById(R.id.tvDesignation);
            tvOfficeAddress = itemView.findViewById(R.id.tvOfficeAddress);
            tvserial = itemView.findViewById(R.id.tvserial);
        }
    }
}
