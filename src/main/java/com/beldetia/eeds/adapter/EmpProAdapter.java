/*
 * Renders a list of EmpProModel items as title and value pairs, one row_layout_emppro row per
 * item. The list is kept by reference. Each bind reads the item at the given position and writes
 * its title and value into the row's two text views.
 */
package com.beldetia.eeds.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.R;
import com.beldetia.eeds.model.EmpProModel;

import java.util.List;

public class EmpProAdapter extends RecyclerView.Adapter<EmpProAdapter.MyViewHolder> {

    List<EmpProModel> jsonArray;

    public EmpProAdapter(List<EmpProModel> jsonArray) {
        this.jsonArray = jsonArray;
    }


    /**
     * Being static, the holder keeps no reference to the adapter. It stores the title and value
     * views found once in each inflated row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView etitle,evalue;


        public MyViewHolder(View view) {
            super(view);
            etitle = view.findViewById(R.id.etitle);
            evalue = view.findViewById(R.id.evalue);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_emppro, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.etitle.setText( jsonArray.get(position).getTitle());
        holder.evalue.setText(jsonArray.get(position).getValue());

    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows.
        return jsonArray.size();
    }


}
