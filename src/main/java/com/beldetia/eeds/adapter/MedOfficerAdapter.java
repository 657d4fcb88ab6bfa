/*
 * Lists MedicalOfficer entries with a 1-based serial number and a delete icon on each row. Tapping
 * the icon removes that entry from the list given to the constructor and then redraws every row.
 * Because the adapter mutates the caller's own list, the caller sees each removal as well.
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
import com.beldetia.eeds.model.MedicalOfficer;

import java.util.ArrayList;

public class MedOfficerAdapter extends RecyclerView.Adapter<MedOfficerAdapter.ViewHolder>{
    Context context;
    ArrayList<MedicalOfficer> medicalOfficerArrayList;

    public MedOfficerAdapter(Context context, ArrayList<MedicalOfficer> medicalOfficerArrayList) {
        this.context = context;
        this.medicalOfficerArrayList = medicalOfficerArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_medical_officer, parent, false);
        return new ViewHolder(v);
    }

    /**
     * The lint warning is suppressed because notifyDataSetChanged rebinds every visible row
     * instead of animating a single removal.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull MedOfficerAdapter.ViewHolder holder, int position) {
        holder.etNameDoctor.setText(medicalOfficerArrayList.get(position).getName());
        holder.etDesignation.setText(medicalOfficerArrayList.get(position).getDesignation());
        holder.etOfficeAddress.setText(medicalOfficerArrayList.get(position).getOfficeAddress());
        holder.etAction.setText(medicalOfficerArrayList.get(position).getAction());

        for (int i=0 ; i < medicalOfficerArrayList.size(); i++){
            // The serial is the adapter position plus one, so position 0 shows "1" and position 4
            // shows "5".
            holder.tvserial.setText(String.valueOf(position + 1));

            // The listener removes the entry at the position captured when the row was bound.
            // notifyDataSetChanged then rebinds all rows, which refreshes each serial and listener
            // to the shifted positions.
            holder.ivdelete.setOnClickListener(view -> {
                medicalOfficerArrayList.remove(position);
                notifyDataSetChanged();
            });

        }

    }

    @Override
    public int getItemCount() {
        return medicalOfficerArrayList.size();
    }

    /**
     * The holder is a non-static inner class, so it keeps an implicit reference to the adapter;
     * its views are looked up once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView etNameDoctor,etDesignation,etOfficeAddress,etAction,tvserial;
        ImageView ivdelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            etNameDoctor = itemView.findViewById(R.id.etNameDoctor);
            etDesignation = itemView.findViewById(R.id.etDesignation);
            etOfficeAddress = itemView.findViewById(R.id.etOfficeAddress);
            etAction = itemView.findViewById(R.id.etAction);
            tvserial = itemView.findViewById(R.id.tvserial);
            ivdelete = itemView.findViewById(R.id.ivdelete);
        }
    }
}
