/*
 * Shows a JSONArray of departmental exam records as RecyclerView rows, one row per array element.
 * RecyclerView takes the row count from getItemCount and inflates row_departmental_exam through
 * onCreateViewHolder. onBindViewHolder then copies five string keys from the element at the row
 * position into the holder's text views. The constructor stores the array reference without
 * copying it, so each bind reads the array's contents at that moment.
 */
package com.beldetia.eeds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.R;

import org.json.JSONArray;

public class DepartmentalExamAdapter extends RecyclerView.Adapter<DepartmentalExamAdapter.ViewHolder> {

    JSONArray dependentLTCArrayList;
    Context context;
    /**
     * Looks up the five text views once for each inflated row, so later binds of a recycled row
     * reuse them without calling findViewById again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvSubject, tvRegisterNumber, tvYearOfPass, tvSession, tvCertificateNumber;

        public ViewHolder(View view) {
            super(view);
            tvSubject = view.findViewById(R.id.tvSubject);
            tvRegisterNumber = view.findViewById(R.id.tvRegisterNumber);
            tvYearOfPass = view.findViewById(R.id.tvYearOfPass);
            tvSession = view.findViewById(R.id.tvSession);
            tvCertificateNumber = view.findViewById(R.id.tvCertificateNumber);
        }
    }

    public DepartmentalExamAdapter(JSONArray dependentLTCArrayList, Context context) {
        this.dependentLTCArrayList = dependentLTCArrayList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_departmental_exam, viewGroup, false);


        return new DepartmentalExamAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {

        // A missing key or non-object element throws a JSONException, which is caught here. Fields
        // set before the failing key keep their new text. Later fields stay blank, since every
        // field is cleared first.
        holder.tvSubject.setText("");
        holder.tvRegisterNumber.setText("");
        holder.tvYearOfPass.setText("");
        holder.tvSession.setText("");
        holder.tvCertificateNumber.setText("");
        try {

            // Each line fetches the element again with getJSONObject(i) before reading its key.
            // Because the lines run in order, the first key that fails decides which fields end up
            // filled.
            holder.tvSubject.setText(dependentLTCArrayList.getJSONObject(i).getString("subject_name"));

            holder.tvRegisterNumber.setText(dependentLTCArrayList.getJSONObject(i).getString("register_no"));
            holder.tvYearOfPass.setText(dependentLTCArrayList.getJSONObject(i).getString("year_of_passing"));
            holder.tvSession.setText(dependentLTCArrayList.getJSONObject(i).getString("session_name"));
            holder.tvCertificateNumber.setText(dependentLTCArrayList.getJSONObject(i).getString("certificate_no"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The row count is the array length, so an empty array shows no rows and onBindViewHolder
        // is never called.
        return dependentLTCArrayList.length();
    }
}
