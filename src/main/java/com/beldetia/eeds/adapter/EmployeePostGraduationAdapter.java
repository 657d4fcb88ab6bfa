/*
 * Displays employee post-graduation records, one row_emp_post_graduation row per list item, with a
 * course and a subject. Both values pass through Utils.getTextValidation before they are set. The
 * views named txt_ug_course and txt_ug_subject receive the item's PG course and PG subject.
 */
package com.beldetia.eeds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.R;
import com.beldetia.eeds.model.EmployeeDetails.EmployeePostGraduation;
import com.beldetia.eeds.utils.Utils;

import java.util.List;

public class EmployeePostGraduationAdapter extends RecyclerView.Adapter<EmployeePostGraduationAdapter.ViewHolder> {

    List<EmployeePostGraduation> applicationCountsarraylist;
    Context context;
    /**
     * Keeps the course and subject views of one inflated row, found once when RecyclerView creates
     * the holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_ug_course, txt_ug_subject;
        public ViewHolder(View view) {
            super(view);
            txt_ug_course = view.findViewById(R.id.txt_ug_course);
            txt_ug_subject = view.findViewById(R.id.txt_ug_subject);
        }
    }

    public EmployeePostGraduationAdapter(List<EmployeePostGraduation> applicationCountsarraylist, Context context) {
        this.applicationCountsarraylist = applicationCountsarraylist;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_emp_post_graduation, viewGroup, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {

        // The subject is written before the course, but each value goes to its own view, so the
        // order has no effect on the result.
        holder.txt_ug_subject.setText(Utils.getTextValidation(applicationCountsarraylist.get(i).getPgSubject()));
        holder.txt_ug_course.setText(Utils.getTextValidation(applicationCountsarraylist.get(i).getPgCourse()));

    }

    @Override
    public int getItemCount() {
        // Row count tracks the list's current size, so a caller that adds or removes records must
        // notify the adapter.
        return applicationCountsarraylist.size();
    }
}
