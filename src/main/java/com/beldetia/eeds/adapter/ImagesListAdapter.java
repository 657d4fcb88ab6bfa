/*
 * Lists screening images by name, one row_screenig_image row per ScreeningImages entry, each row
 * with a cancel control. The constructor casts the given context to OnItemClickListener. Tapping
 * cancel sends that row's position to the listener, and the adapter itself never changes the list.
 */
package com.beldetia.eeds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.R;
import com.beldetia.eeds.listener.OnItemClickListener;
import com.beldetia.eeds.model.ScreeningImages;

import java.util.List;

public class ImagesListAdapter extends RecyclerView.Adapter<ImagesListAdapter.MyViewHolder> {
    /**
     * This is the caller's list reference, so changes the caller makes appear once the adapter is
     * notified.
     */
    private List<ScreeningImages> list;
    private OnItemClickListener listener;

    public ImagesListAdapter(Context context, List<ScreeningImages> list) {
        this.list=list;
        // The context must implement OnItemClickListener, or construction fails with
        // ClassCastException.
        listener=(OnItemClickListener) context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_screenig_image, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ScreeningImages screeningImages=list.get(position);
        // Only the image name is shown; no image content is loaded for the row.
        holder.tvPhotoName.setText(screeningImages.getIMAGE_NAME());
        // The position is captured at bind time and handed to the listener, which decides what a
        // cancel means.
        holder.tvCancel.setOnClickListener(v->{
            listener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Non-static inner class holding the cancel and name views of one row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCancel;
        TextView tvPhotoName;

        MyViewHolder(View view) {
            super(view);
            tvCancel=view.findViewById(R.id.tvCancel);
            tvPhotoName=view.findViewById(R.id.tvPhotoName);
        }
    }
}
