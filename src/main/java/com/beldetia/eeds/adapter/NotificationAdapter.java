/*
 * Shows notifications with their creation date and title, plus an unread marker. The marker is
 * visible only when isView equals "N", ignoring case. The adapter holds no Context and takes its
 * inflater from the parent view.
 */
package com.beldetia.eeds.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.R;
import com.beldetia.eeds.model.EmployeeNotificationBo;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyviewHolder> {

    private List<EmployeeNotificationBo> notificationBos;

    public NotificationAdapter(List<EmployeeNotificationBo> notificationBos) {
        this.notificationBos = notificationBos;
    }

    @NonNull
    @Override
    public NotificationAdapter.MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_notification, parent,false);
        return new MyviewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull NotificationAdapter.MyviewHolder holder, int position) {

        holder.noti_date.setText(notificationBos.get(position).getCrt_date() );
        holder.noti_text.setText(notificationBos.get(position).getTitle() );

        // Both "N" and "n" show the marker, and any other value, including "Y" or an empty string,
        // hides it. A null isView would throw NullPointerException here.
        if (notificationBos.get(position).getIsView().equalsIgnoreCase("N")){
            holder.img_unread.setVisibility(View.VISIBLE);
        }else {
            // Both branches set visibility because holders are reused. Without GONE, a row that
            // last showed an unread item would keep its marker when bound to a read one.
            holder.img_unread.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return notificationBos.size();
    }

    public static class MyviewHolder extends RecyclerView.ViewHolder {

        private TextView noti_date, noti_text;
        private ImageView img_unread;

        public MyviewHolder(@NonNull View itemView) {

            super(itemView);

            // Recycling is already enabled by default, so this call only keeps the holder in
            // normal reuse.
            setIsRecyclable(true);
            noti_date = itemView.findViewById(R.id.noti_date);
            noti_text = itemView.findViewById(R.id.noti_text);
            img_unread = itemView.findViewById(R.id.img_unread);

        }
    }

}
