/*
 * Shows NocPassport entries as read-only rows holding the name and relation, using a separate
 * details row layout. The adapter has no delete icon or listener, and it never changes its list.
 */
package com.beldetia.eeds.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.R;
import com.beldetia.eeds.model.NocPassport;

import java.util.ArrayList;

public class NocPassportDetailsAdapter extends RecyclerView.Adapter<NocPassportDetailsAdapter.ViewHolder> {
    /**
     * The empty list from the field initializer is always replaced in the constructor by the
     * caller's list. A null argument would make getItemCount throw NullPointerException.
     */
    ArrayList<NocPassport> nocPassportArrayList = new ArrayList<>();
    Context context;

    public NocPassportDetailsAdapter(ArrayList<NocPassport> nocPassportArrayList, Context context) {
        this.nocPassportArrayList = nocPassportArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_noc_passport_details, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull NocPassportDetailsAdapter.ViewHolder holder, int position) {
        holder.tvName.setText(nocPassportArrayList.get(position).getName());
        holder.tvRelation.setText(nocPassportArrayList.get(position).getRelation());

    }

    @Override
    public int getItemCount() {
        return nocPassportArrayList.size();
    }

    /**
     * The holder caches the name and relation TextViews for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvRelation;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvRelation = itemView.findViewById(R.id.tvRelation);
        }
    }
}
