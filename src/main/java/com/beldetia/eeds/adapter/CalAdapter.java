package com.beldetia.eeds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.R;
import com.beldetia.eeds.model.CalendarBo;

import java.util.List;

/**
 * One cell per day of the tour month: the day number, the weekday and, for a filled day (position
 * "Y"), its purpose on a tinted cell. The list is held by reference, so the activity's
 * calendarBos.set plus notifyItemChanged redraws a cell. Cells take no clicks themselves: taps
 * reach the activity through its RecyclerTouchListener, by adapter position.
 */
public class CalAdapter extends RecyclerView.Adapter<CalAdapter.ViewHolder> {

    private final List<CalendarBo> calendarBos;
    private final Context context;

    public CalAdapter(List<CalendarBo> calendarBos, Context context) {
        this.calendarBos = calendarBos;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tour_calendar_day, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CalendarBo day = calendarBos.get(position);
        holder.tv_cal_date.setText(day.getDate());
        String dayName = day.getDay_name() == null ? "" : day.getDay_name();
        holder.tv_cal_day_name.setText(dayName.length() > 3 ? dayName.substring(0, 3) : dayName);
        if ("Y".equalsIgnoreCase(day.getPosition())) {
            holder.lay_cal_day.setBackgroundColor(ContextCompat.getColor(context, R.color.gradient5));
            String purpose = day.getPurpose() != null && !day.getPurpose().isEmpty() ? day.getPurpose() : day.getParticulars();
            holder.tv_cal_purpose.setText(purpose == null ? "" : purpose);
            holder.tv_cal_purpose.setVisibility(View.VISIBLE);
        } else {
            holder.lay_cal_day.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.tv_cal_purpose.setText("");
            holder.tv_cal_purpose.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return calendarBos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lay_cal_day;
        TextView tv_cal_date, tv_cal_day_name, tv_cal_purpose;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            lay_cal_day = itemView.findViewById(R.id.lay_cal_day);
            tv_cal_date = itemView.findViewById(R.id.tv_cal_date);
            tv_cal_day_name = itemView.findViewById(R.id.tv_cal_day_name);
            tv_cal_purpose = itemView.findViewById(R.id.tv_cal_purpose);
        }
    }
}
