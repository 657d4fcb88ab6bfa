/*
 * Lists NocPassport entries, showing the name and relation, with a delete icon on each row. The
 * adapter does not delete anything itself. It reports the tapped position to the host through
 * OnItemClickListener, which it gets by casting the Context, so the host must remove the item and
 * notify the adapter.
 */
package com.beldetia.eeds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.R;
import com.beldetia.eeds.listener.OnItemClickListener;
import com.beldetia.eeds.model.NocPassport;

import java.util.ArrayList;

public class NocPassportAdapter extends RecyclerView.Adapter<NocPassportAdapter.ViewHolder> {
    ArrayList<NocPassport> nocPassportArrayList;
    OnItemClickListener onItemClickListener;
    Context context;

    public NocPassportAdapter(ArrayList<NocPassport> nocPassportArrayList, Context context) {
        this.nocPassportArrayList = nocPassportArrayList;
        this.context = context;
        // The Context must implement OnItemClickListener, otherwise the constructor throws
        // ClassCastException.
        onItemClickListener = (OnItemClickListener) context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_noc_passport, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull NocPassportAdapter.ViewHolder holder, int position) {
        holder.etName.setText(nocPassportArrayList.get(position).getName());
        holder.etRelation.setText(nocPassportArrayList.get(position).getRelation());

        // Only the delete icon reports clicks, not the row as a whole; the host receives the
        // position as it was at bind time.
        holder.ivdelete.setOnClickListener(v -> {
            onItemClickListener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return nocPassportArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView etName, etRelation;
        ImageView ivdelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            etName = itemView.findViewById(R.id.etName);
            etRelation = itemView.findViewById(R.id.etRelation);
            ivdelete = itemView.findViewById(R.id.ivdelete);
        }
    }
}
