/*
 * Lists employee exam entries, each row showing a subject, a year of passing and a VIEW link, and
 * reports link taps to the hosting context. The constructor casts the context to
 * OnItemClickListener. On each bind, the item's subject name and year pass through
 * Utils.getTextValidation and then Html.fromHtml before they are displayed. Tapping the link calls
 * onItemClick with the row's position.
 */
package com.beldetia.eeds.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.R;
import com.beldetia.eeds.listener.OnItemClickListener;
import com.beldetia.eeds.model.EmployeeDetails.EmployeeExamDetails;
import com.beldetia.eeds.utils.Utils;

import java.util.List;

public class EmployeeExamAdapter extends RecyclerView.Adapter<EmployeeExamAdapter.ViewHolder> {

    List<EmployeeExamDetails> applicationCountsarraylist;
    Context context;
    OnItemClickListener onItemClickListener;
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_subject, txt_regi_number, txt_session, txt_yr_passing, txt_certiNumber;
        /**
         * Only the subject, year and certificate views are looked up here, and those three are the
         * only ones the bind writes to.
         */
        public ViewHolder(View view) {
            super(view);
            txt_subject = view.findViewById(R.id.txt_subject);
            txt_yr_passing = view.findViewById(R.id.txt_yr_passing);
            txt_certiNumber = view.findViewById(R.id.txt_certiNumber);
        }
    }

    public EmployeeExamAdapter(List<EmployeeExamDetails> applicationCountsarraylist, Context context) {
        this.applicationCountsarraylist = applicationCountsarraylist;
        this.context = context;
        // The context must implement OnItemClickListener, or this cast throws ClassCastException
        // and the adapter is never built.
        onItemClickListener = (OnItemClickListener) context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_emp_departmental_exam, viewGroup, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {

        // Concatenating with "" turns the getter's result into a String before validation.
        // Html.fromHtml renders any markup in the text instead of showing the tags literally.
        holder.txt_subject.setText(Html.fromHtml(""+Utils.getTextValidation(applicationCountsarraylist.get(i).getSubjectName())));
        holder.txt_yr_passing.setText(Html.fromHtml(""+Utils.getTextValidation(applicationCountsarraylist.get(i).getYearOfPassing())));
        // The certificate column always shows the same underlined blue VIEW label, built from
        // fixed HTML and not from the item.
        holder.txt_certiNumber.setText(Html.fromHtml("<font color='blue'><u>VIEW</u></font>"));

        // The index captured at this bind is passed to the listener, so the host receives the
        // position the row had when it was last bound.
        holder.txt_certiNumber.setOnClickListener(view -> onItemClickListener.onItemClick(i));
    }

    @Override
    public int getItemCount() {
        return applicationCountsarraylist.size();
    }
}
