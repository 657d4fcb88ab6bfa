/*
 * Lists DependentLTC entries and lets the user delete them. Each bind copies name, relation,
 * gender and age from the list item into a row_dependent_ltchtc row and attaches a delete handler.
 * The handler removes the entry from the same ArrayList the caller passed in, so the caller's list
 * shrinks too. notifyDataSetChanged then makes RecyclerView rebind every visible row from the
 * shortened list.
 */
package com.beldetia.eeds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.R;
import com.beldetia.eeds.model.DependentLTC;

import java.util.ArrayList;

public class DependentLTCAdapter extends RecyclerView.Adapter<DependentLTCAdapter.ViewHolder> {

    ArrayList<DependentLTC> dependentLTCArrayList;
    Context context;
    /**
     * Holds the four text views and the delete icon of one inflated row, looked up once when the
     * row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvNameLTC,  etLTCRelation, tvLTCGender, tvLTCAge;
        ImageView ivLTCDelete;
        public ViewHolder(View view) {
            super(view);
            tvNameLTC = view.findViewById(R.id.tvNameLTC);
            etLTCRelation = view.findViewById(R.id.etLTCRelation);
            tvLTCGender = view.findViewById(R.id.tvLTCGender);
            tvLTCAge = view.findViewById(R.id.tvLTCAge);
            ivLTCDelete = view.findViewById(R.id.ivLTCDelete);
        }
    }

    public DependentLTCAdapter(ArrayList<DependentLTC> dependentLTCArrayList, Context context) {
        this.dependentLTCArrayList = dependentLTCArrayList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_dependent_ltchtc, viewGroup, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {

        holder.tvNameLTC.setText(dependentLTCArrayList.get(i).getName());
        holder.etLTCRelation.setText(dependentLTCArrayList.get(i).getRelation());
        holder.tvLTCGender.setText(dependentLTCArrayList.get(i).getGender());
        // String.valueOf turns the age into its text form, so an age of 42 is shown as "42".
        holder.tvLTCAge.setText(String.valueOf(dependentLTCArrayList.get(i).getAge()));

        // The listener is replaced on every bind and captures that bind's index i. With three
        // entries, deleting index 0 removes the first entry, and notifyDataSetChanged rebinds the
        // rows. The entry that was at index 1 then captures 0.
        holder.ivLTCDelete.setOnClickListener(view -> {
            dependentLTCArrayList.remove(i);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // The count is read live from the list, so it drops by one after each delete.
        return dependentLTCArrayList.size();
    }


}
