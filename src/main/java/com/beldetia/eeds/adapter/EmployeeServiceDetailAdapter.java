/*
 * Shows an employee's service history, one row_emp_service_details row per EmployeeServiceDetail
 * record. Each bind fills nine text views, covering school or office, district, block, school,
 * designation, group, posting mode and the from and to dates. Every value passes through
 * Utils.getTextValidation before display. The list is held by reference, and row count and
 * contents are both read from it at bind time.
 */
package com.beldetia.eeds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.R;
import com.beldetia.eeds.model.EmployeeDetails.EmployeeServiceDetail;
import com.beldetia.eeds.utils.Utils;

import java.util.List;

public class EmployeeServiceDetailAdapter extends RecyclerView.Adapter<EmployeeServiceDetailAdapter.ViewHolder> {

    List<EmployeeServiceDetail> applicationCountsarraylist;
    Context context;
    /**
     * Holds the nine text views of one inflated row, each found once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView txt_officeSchool, txt_dist, txt_block, txt_school, txt_designation, txt_grpAB, txt_modeOFPosting, txt_fromDate, txt_toDate;
        public ViewHolder(View view) {
            super(view);
            txt_officeSchool = view.findViewById(R.id.txt_officeSchool);
            txt_dist = view.findViewById(R.id.txt_dist);
            txt_block = view.findViewById(R.id.txt_block);
            txt_school = view.findViewById(R.id.txt_school);
            txt_designation = view.findViewById(R.id.txt_designation);
            txt_grpAB = view.findViewById(R.id.txt_grpAB);
            txt_modeOFPosting = view.findViewById(R.id.txt_modeOFPosting);
            txt_fromDate = view.findViewById(R.id.txt_fromDate);
            txt_toDate = view.findViewById(R.id.txt_toDate);
        }
    }

    public EmployeeServiceDetailAdapter(List<EmployeeServiceDetail> applicationCountsarraylist, Context context) {
        this.applicationCountsarraylist = applicationCountsarraylist;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_emp_service_details, viewGroup, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {


        // Every field goes through Utils.getTextValidation, so all nine views show the same kind
        // of text for the values that helper receives.
        holder.txt_officeSchool.setText(Utils.getTextValidation(applicationCountsarraylist.get(i).getSchoolOffice()));
        holder.txt_dist.setText(Utils.getTextValidation(applicationCountsarraylist.get(i).getDistrict()));
        // The record's taluka value is shown in the view named txt_block.
        holder.txt_block.setText(Utils.getTextValidation(applicationCountsarraylist.get(i).getTaluka()));
        holder.txt_school.setText(Utils.getTextValidation(applicationCountsarraylist.get(i).getSchool()));
        // The designation view shows the record's teacher type description.
        holder.txt_designation.setText(Utils.getTextValidation(applicationCountsarraylist.get(i).getTeachertypedesc()));
        // Concatenating with "" turns the getCGroup and getPostingMode results into Strings, so
        // the validation helper receives text whatever type those getters return.
        holder.txt_grpAB.setText(Utils.getTextValidation(""+applicationCountsarraylist.get(i).getCGroup()));
        holder.txt_modeOFPosting.setText(Utils.getTextValidation(""+applicationCountsarraylist.get(i).getPostingMode()));
        // The from and to dates are passed on as received; no date formatting happens in this
        // adapter.
        holder.txt_fromDate.setText(Utils.getTextValidation(applicationCountsarraylist.get(i).getFromDate()));
        holder.txt_toDate.setText(Utils.getTextValidation(applicationCountsarraylist.get(i).getToDate()));

    }

    @Override
    public int getItemCount() {
        return applicationCountsarraylist.size();
    }
}
