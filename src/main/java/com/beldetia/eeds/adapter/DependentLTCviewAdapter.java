/*
 * Shows DependentLTC entries read-only, one row_dependent_view_ltchtc row per list element, with
 * name, relation, gender and age. The list is stored by reference and is never changed here. A
 * caller that changes it must notify the adapter before the rows will reflect the change.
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

public class DependentLTCviewAdapter extends RecyclerView.Adapter<DependentLTCviewAdapter.ViewHolder> {

    ArrayList<DependentLTC> dependentLTCArrayList;
    Context context;
    /**
     * Caches the four text views of one inflated row so that binding a recycled row needs no
     * further lookups.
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
        }
    }

    public DependentLTCviewAdapter(ArrayList<DependentLTC> dependentLTCArrayList, Context context) {
        this.dependentLTCArrayList = dependentLTCArrayList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_dependent_view_ltchtc, viewGroup, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {

        holder.tvNameLTC.setText(dependentLTCArrayList.get(i).getName());
        holder.etLTCRelation.setText(dependentLTCArrayList.get(i).getRelation());
        holder.tvLTCGender.setText(dependentLTCArrayList.get(i).getGender());
        // String.valueOf converts the age to text, so an age of 7 is shown as "7".
        holder.tvLTCAge.setText(String.valueOf(dependentLTCArrayList.get(i).getAge()));
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size at the time RecyclerView asks for it.
        return dependentLTCArrayList.size();
    }


}
