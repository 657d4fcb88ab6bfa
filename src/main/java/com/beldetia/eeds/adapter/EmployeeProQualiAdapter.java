/*
 * Shows professional qualification records, one row_emp_pro_quali row per list item, with a course
 * name and two methodology values. The adapter reads the stored list on each bind and keeps no
 * other state.
 */
package com.beldetia.eeds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.R;
import com.beldetia.eeds.model.EmployeeDetails.EmployeeProQualification;
import com.beldetia.eeds.utils.Utils;

import java.util.List;

public class EmployeeProQualiAdapter extends RecyclerView.Adapter<EmployeeProQualiAdapter.ViewHolder> {

    List<EmployeeProQualification> applicationCountsarraylist;
    Context context;
    /**
     * Caches the course view and the two methodology views of one inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_course, txt_methodology1, txt_methodology2;
        public ViewHolder(View view) {
            super(view);
            txt_course = view.findViewById(R.id.txt_course);
            txt_methodology1 = view.findViewById(R.id.txt_methodology1);
            txt_methodology2 = view.findViewById(R.id.txt_methodology2);
        }
    }

    public EmployeeProQualiAdapter(List<EmployeeProQualification> applicationCountsarraylist, Context context) {
        this.applicationCountsarraylist = applicationCountsarraylist;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_emp_pro_quali, viewGroup, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {

        // The course name is set exactly as the getter returns it. The two methodology values
        // below go through Utils.getTextValidation first.
        holder.txt_course.setText(applicationCountsarraylist.get(i).getCourseName());
        holder.txt_methodology1.setText(Utils.getTextValidation(applicationCountsarraylist.get(i).getMethodology1()));
        holder.txt_methodology2.setText(Utils.getTextValidation(applicationCountsarraylist.get(i).getMethodology2()));

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so an empty list displays nothing.
        return applicationCountsarraylist.size();
    }
}
