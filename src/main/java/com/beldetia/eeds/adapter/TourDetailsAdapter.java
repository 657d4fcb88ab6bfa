/*
 * Shows one row per tour record with its application number, month, tour days, programme status
 * and diary status, and turns the pair of statuses into up to three action buttons.
 * onBindViewHolder sets each button's label or hides it through an ordered chain of status checks.
 * The click handlers then read each button's current text back to decide which screen to open and
 * with which flag, so the labels set during binding and the strings matched in the listeners must
 * stay equal, ignoring case. Each launched screen gets the same extras built from the row, and
 * only the delete action is passed to the host activity's callback instead of starting a screen.
 */
package com.beldetia.eeds.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.R;
import com.beldetia.eeds.listener.OnItemClickListenerWithAppId;
import com.beldetia.eeds.main.TourApplication.TourActivity;
import com.beldetia.eeds.main.TourApplication.TourDiaryActivity;
import com.beldetia.eeds.model.TourDairyDetails;

import java.util.List;

/**
 * Rows are inflated from row_tour_details, and the item count is the size of the list given to the
 * constructor.
 */
public class TourDetailsAdapter extends RecyclerView.Adapter<TourDetailsAdapter.ViewHolder> {

    Activity activity;
    List<TourDairyDetails> tourDairyDetails;
    /**
     * The host activity itself, cast in the constructor, so any activity passed in must implement
     * OnItemClickListenerWithAppId or construction fails with a ClassCastException.
     */
    OnItemClickListenerWithAppId OnItemClickListener;

    /**
     * Keeps the caller's list reference rather than a copy, so the rows reflect whatever that list
     * holds when the adapter binds.
     */
    public TourDetailsAdapter(Activity activity,List<TourDairyDetails> tourDairyDetails) {
        this.tourDairyDetails = tourDairyDetails;
        this.activity=activity;
        this.OnItemClickListener = (OnItemClickListenerWithAppId) activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but attachToRoot false, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_tour_details, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final TourDetailsAdapter.ViewHolder holder, final int position) {
        holder.txt_application_no.setText("APPLICATION NO :-" + tourDairyDetails.get(position).getMstTourProgramId());
        holder.txt_month.setText(tourDairyDetails.get(position).getMonthYear());
        // A tdDays equal to the text "null", in any case, is shown as a dash; the value is
        // dereferenced directly, so a real null reference ends in a NullPointerException here.
        if (tourDairyDetails.get(position).getTdDays().equalsIgnoreCase("null")) {
            holder.txt_tour_days.setText("TOUR DAYS : -");
        } else {
            holder.txt_tour_days.setText("TOUR DAYS : " + tourDairyDetails.get(position).getTdDays());
        }

        // Both status lines wrap the value in bold tags, and Html.fromHtml renders them only when
        // the status is not the text "null"; otherwise a plain dash line is shown.
        String status1 = "PROGRAMME STATUS : <b>" +
                tourDairyDetails.get(position).getTourProgramStatus() + "</b>" ;

        String status2 = "DIARY STATUS : <b>" +
                tourDairyDetails.get(position).getTourDiaryStatus() + "</b>" ;

        if (tourDairyDetails.get(position).getTourProgramStatus().equalsIgnoreCase("null")) {
            holder.txt_programme_status.setText("PROGRAMME STATUS : -");
        } else {
            holder.txt_programme_status.setText(Html.fromHtml(status1));
        }

        if (tourDairyDetails.get(position).getTourDiaryStatus().equalsIgnoreCase("null")) {
            holder.txt_tour_dairy_status.setText("DIARY STATUS : -");
        } else {
            holder.txt_tour_dairy_status.setText(Html.fromHtml(status2));
        }

        // The branches are tested in order and the first match wins, so order matters when
        // statuses overlap. For example, programme "Approved" with diary "Rejected" skips the
        // first two branches and lands in the third: VIEW PROGRAM, VIEW DIARY, UPDATE DIARY.
        if (tourDairyDetails.get(position).getTourProgramStatus().equalsIgnoreCase("New")
                || tourDairyDetails.get(position).getTourProgramStatus().equalsIgnoreCase("ReApplied")) {

            // Only a New programme with isDeletable "Y" keeps edit and delete, labelled in lower
            // case; the listeners compare ignoring case, so these act as EDIT and DELETE.
            // ReApplied or non-deletable rows keep only the main button.
            if (tourDairyDetails.get(position).getTourProgramStatus().equalsIgnoreCase("New")
                    && tourDairyDetails.get(position).getIsDeletable().equalsIgnoreCase("Y")) {
                holder.edit.setText("edit");
                holder.delete.setText("delete");
            } else {
                holder.edit.setVisibility(View.GONE);
                holder.delete.setVisibility(View.GONE);
            }

            holder.view.setText("VIEW");

        }else if (tourDairyDetails.get(position).getTourProgramStatus().equalsIgnoreCase("Rejected") &&
                (tourDairyDetails.get(position).getTourDiaryStatus().equalsIgnoreCase("") ||
                        tourDairyDetails.get(position).getTourDiaryStatus().equalsIgnoreCase("New"))) {
            // A rejected programme whose diary is empty or New offers only the read-only view.
            holder.edit.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.view.setText("VIEW");
        } else if (tourDairyDetails.get(position).getTourProgramStatus().equalsIgnoreCase("Approved") &&
                tourDairyDetails.get(position).getTourDiaryStatus().equalsIgnoreCase("Rejected")) {

            // Approved programme with a rejected diary: both can be viewed and the diary can be
            // resubmitted through the third button.
            holder.view.setText("VIEW PROGRAM");
            holder.edit.setText("VIEW DIARY");

            holder.delete.setText("UPDATE DIARY");

        } else if ((tourDairyDetails.get(position).getTourProgramStatus().equalsIgnoreCase("Approved")
                ||tourDairyDetails.get(position).getTourProgramStatus().equalsIgnoreCase("")||
                tourDairyDetails.get(position).getTourProgramStatus().equalsIgnoreCase("null")) &&
                tourDairyDetails.get(position).getTourDiaryStatus().equalsIgnoreCase("ReApplied")) {
            // Applies when the programme is Approved, empty or the text "null" and the diary is
            // ReApplied; the diary can be updated only when isDeletableTd is "Y".
            holder.view.setText("VIEW PROGRAM");
            holder.edit.setText("VIEW DIARY");

            if (tourDairyDetails.get(position).getIsDeletableTd().equalsIgnoreCase("Y")) {
                holder.delete.setText("UPDATE DIARY");
            } else {
                holder.delete.setVisibility(View.GONE);
            }
        } else if (tourDairyDetails.get(position).getTourProgramStatus().equalsIgnoreCase("Approved") &&
                tourDairyDetails.get(position).getTourDiaryStatus().equalsIgnoreCase("")) {
            // An approved programme with no diary status yet offers diary creation through the
            // middle button.
            holder.view.setText("VIEW PROGRAM");
            holder.edit.setText("CREATE DIARY");
            holder.delete.setVisibility(View.GONE);

        } else if ((tourDairyDetails.get(position).getTourProgramStatus().equalsIgnoreCase("Approved")
                ||tourDairyDetails.get(position).getTourProgramStatus().equalsIgnoreCase("")||
                tourDairyDetails.get(position).getTourProgramStatus().equalsIgnoreCase("null")) &&
                tourDairyDetails.get(position).getTourDiaryStatus().equalsIgnoreCase("New")) {
            // A New diary opens from the main button; the programme can be viewed only if it is
            // actually Approved, not when it is empty or "null".
            holder.view.setText("VIEW DIARY");
            if (tourDairyDetails.get(position).getTourProgramStatus().equalsIgnoreCase("Approved")) {
                holder.edit.setText("VIEW PROGRAM");
            } else {
                holder.edit.setVisibility(View.GONE);
            }

            if (tourDairyDetails.get(position).getIsDeletableTd().equalsIgnoreCase("Y")) {
                holder.delete.setText("UPDATE DIARY");
            } else {
                holder.delete.setVisibility(View.GONE);
            }

        } else if ((tourDairyDetails.get(position).getTourProgramStatus().equalsIgnoreCase("Approved")
                ||tourDairyDetails.get(position).getTourProgramStatus().equalsIgnoreCase("")||
                tourDairyDetails.get(position).getTourProgramStatus().equalsIgnoreCase("null")) &&
                tourDairyDetails.get(position).getTourDiaryStatus().equalsIgnoreCase("Approved")) {
            // Both approved: read-only, with no third action.
            holder.view.setText("VIEW PROGRAM");
            holder.edit.setText("VIEW DIARY");
            holder.delete.setVisibility(View.GONE);
        } else if (tourDairyDetails.get(position).getTourProgramStatus().equalsIgnoreCase("Draft")) {
            // A Draft programme gets full view, edit and delete. No earlier branch accepts a Draft
            // programme, so any diary status reaches this branch.
            holder.view.setText("VIEW");
            holder.edit.setText("EDIT");
            holder.delete.setText("DELETE");
        } else if ((tourDairyDetails.get(position).getTourProgramStatus().equalsIgnoreCase("Approved")
                ||tourDairyDetails.get(position).getTourProgramStatus().equalsIgnoreCase("")||
                tourDairyDetails.get(position).getTourProgramStatus().equalsIgnoreCase("null")) &&
                tourDairyDetails.get(position).getTourDiaryStatus().equalsIgnoreCase("Draft")) {
            // Same layout as the New diary case, for a diary still in Draft.
            holder.view.setText("VIEW DIARY");
            if(tourDairyDetails.get(position).getTourProgramStatus().equalsIgnoreCase("Approved")){
                holder.edit.setText("VIEW PROGRAM");
            }else {
                holder.edit.setVisibility(View.GONE);
            }

            if (tourDairyDetails.get(position).getIsDeletableTd().equalsIgnoreCase("Y")) {
                holder.delete.setText("UPDATE DIARY");
            } else {
                holder.delete.setVisibility(View.GONE);
            }


        } else if (tourDairyDetails.get(position).getTourProgramStatus().equalsIgnoreCase("null") &&
                tourDairyDetails.get(position).getTourDiaryStatus().equalsIgnoreCase("Rejected")) {

            // A programme stored as the text "null" with a rejected diary gets a single button
            // that opens the diary in update mode.
            holder.view.setText("Update Rejected Diary");
            holder.edit.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);

        } else {
            // Every other combination falls here. For example, programme "Rejected" with diary
            // "Approved" fails the second branch, which needs an empty or New diary, and fails the
            // rest, which need another programme status, so it shows CREATE DIARY alone.
            holder.view.setText("CREATE DIARY");
            holder.edit.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
        }

        // Dispatches on the main button's current label. "VIEW" and "VIEW PROGRAM" both open
        // TourActivity with flag "View", while the diary labels open TourDiaryActivity.
        holder.view.setOnClickListener(view -> {
            if (holder.view.getText().toString().equalsIgnoreCase("VIEW")) {
                // Each value is concatenated onto an empty string, so a null getter result is
                // passed as the text "null". application_name is read from the host activity's own
                // intent as a string array, or an empty string when absent.
                activity.startActivity(new Intent(activity, TourActivity.class).putExtra("flag", "View")
                        .putExtra("monthYear", "" + tourDairyDetails.get(position).getMonthYear())
                        .putExtra("appId", "" + tourDairyDetails.get(position).getMstTourProgramId())
                        .putExtra("diaryStatus", "" + tourDairyDetails.get(position).getTourDiaryStatus())
                        .putExtra("programStatus", "" + tourDairyDetails.get(position).getTourProgramStatus())
                        .putExtra("application_name", activity.getIntent().getStringArrayExtra("application_name") != null ? activity.getIntent().getStringArrayExtra("application_name") : "")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else if (holder.view.getText().toString().equalsIgnoreCase("VIEW DIARY")) {
                // Opens the diary screen read-only for this row.
                activity.startActivity(new Intent(activity, TourDiaryActivity.class).putExtra("flag", "View Diary")
                        .putExtra("monthYear", "" + tourDairyDetails.get(position).getMonthYear())
                        .putExtra("appId", "" + tourDairyDetails.get(position).getMstTourProgramId())
                        .putExtra("diaryStatus", "" + tourDairyDetails.get(position).getTourDiaryStatus())
                        .putExtra("programStatus", "" + tourDairyDetails.get(position).getTourProgramStatus())
                        .putExtra("application_name", activity.getIntent().getStringArrayExtra("application_name") != null ? activity.getIntent().getStringArrayExtra("application_name") : "")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else if (holder.view.getText().toString().equalsIgnoreCase("VIEW PROGRAM")) {
                // Opens the programme screen read-only, the same as the plain VIEW label.
                activity.startActivity(new Intent(activity, TourActivity.class).putExtra("flag", "View")
                        .putExtra("monthYear", "" + tourDairyDetails.get(position).getMonthYear())
                        .putExtra("appId", "" + tourDairyDetails.get(position).getMstTourProgramId())
                        .putExtra("diaryStatus", "" + tourDairyDetails.get(position).getTourDiaryStatus())
                        .putExtra("programStatus", "" + tourDairyDetails.get(position).getTourProgramStatus())
                        .putExtra("application_name", activity.getIntent().getStringArrayExtra("application_name") != null ? activity.getIntent().getStringArrayExtra("application_name") : "")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else if (holder.view.getText().toString().equalsIgnoreCase("Update Rejected Diary")) {
                // Opens the diary screen in update mode for the rejected diary.
                activity.startActivity(new Intent(activity, TourDiaryActivity.class).putExtra("flag", "Update Diary")
                        .putExtra("monthYear", "" + tourDairyDetails.get(position).getMonthYear())
                        .putExtra("appId", "" + tourDairyDetails.get(position).getMstTourProgramId())
                        .putExtra("diaryStatus", "" + tourDairyDetails.get(position).getTourDiaryStatus())
                        .putExtra("programStatus", "" + tourDairyDetails.get(position).getTourProgramStatus())
                        .putExtra("application_name", activity.getIntent().getStringArrayExtra("application_name") != null ? activity.getIntent().getStringArrayExtra("application_name") : "")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }else if (holder.view.getText().toString().equalsIgnoreCase("CREATE DIARY")) {
                // Opens the diary screen in create mode, reached from the fallback branch.
                activity.startActivity(new Intent(activity, TourDiaryActivity.class).putExtra("flag", "Create Diary")
                        .putExtra("monthYear", "" + tourDairyDetails.get(position).getMonthYear())
                        .putExtra("appId", "" + tourDairyDetails.get(position).getMstTourProgramId())
                        .putExtra("diaryStatus", "" + tourDairyDetails.get(position).getTourDiaryStatus())
                        .putExtra("programStatus", "" + tourDairyDetails.get(position).getTourProgramStatus())
                        .putExtra("application_name", activity.getIntent().getStringArrayExtra("application_name") != null ? activity.getIntent().getStringArrayExtra("application_name") : "")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // Dispatches on the middle button's label; the lower-case "edit" from the New programme
        // branch also matches EDIT here. A button hidden during binding cannot be tapped.
        holder.edit.setOnClickListener(view -> {
            if (holder.edit.getText().toString().equalsIgnoreCase("EDIT")) {
                // Opens the programme screen in Edit mode, reached only from the New and Draft
                // programme branches.
                activity.startActivity(new Intent(activity, TourActivity.class).putExtra("flag", "Edit")
                        .putExtra("monthYear", "" + tourDairyDetails.get(position).getMonthYear())
                        .putExtra("appId", "" + tourDairyDetails.get(position).getMstTourProgramId())
                        .putExtra("diaryStatus", "" + tourDairyDetails.get(position).getTourDiaryStatus())
                        .putExtra("programStatus", "" + tourDairyDetails.get(position).getTourProgramStatus())
                        .putExtra("application_name", activity.getIntent().getStringArrayExtra("application_name") != null ? activity.getIntent().getStringArrayExtra("application_name") : "")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else if (holder.edit.getText().toString().equalsIgnoreCase("VIEW PROGRAM")) {
                // Used where the middle button shows the programme while the main button shows the
                // diary.
                activity.startActivity(new Intent(activity, TourActivity.class).putExtra("flag", "View")
                        .putExtra("monthYear", "" + tourDairyDetails.get(position).getMonthYear())
                        .putExtra("appId", "" + tourDairyDetails.get(position).getMstTourProgramId())
                        .putExtra("diaryStatus", "" + tourDairyDetails.get(position).getTourDiaryStatus())
                        .putExtra("programStatus", "" + tourDairyDetails.get(position).getTourProgramStatus())
                        .putExtra("application_name", activity.getIntent().getStringArrayExtra("application_name") != null ? activity.getIntent().getStringArrayExtra("application_name") : "")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else if (holder.edit.getText().toString().equalsIgnoreCase("VIEW DIARY")) {
                // Opens the diary read-only from the middle button.
                activity.startActivity(new Intent(activity, TourDiaryActivity.class).putExtra("flag", "View Diary")
                        .putExtra("monthYear", "" + tourDairyDetails.get(position).getMonthYear())
                        .putExtra("appId", "" + tourDairyDetails.get(position).getMstTourProgramId())
                        .putExtra("diaryStatus", "" + tourDairyDetails.get(position).getTourDiaryStatus())
                        .putExtra("programStatus", "" + tourDairyDetails.get(position).getTourProgramStatus())
                        .putExtra("application_name", activity.getIntent().getStringArrayExtra("application_name") != null ? activity.getIntent().getStringArrayExtra("application_name") : "")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else if (holder.edit.getText().toString().equalsIgnoreCase("CREATE DIARY")) {
                // Reached only from the approved programme with an empty diary status.
                activity.startActivity(new Intent(activity, TourDiaryActivity.class).putExtra("flag", "Create Diary")
                        .putExtra("monthYear", "" + tourDairyDetails.get(position).getMonthYear())
                        .putExtra("appId", "" + tourDairyDetails.get(position).getMstTourProgramId())
                        .putExtra("diaryStatus", "" + tourDairyDetails.get(position).getTourDiaryStatus())
                        .putExtra("programStatus", "" + tourDairyDetails.get(position).getTourProgramStatus())
                        .putExtra("application_name", activity.getIntent().getStringArrayExtra("application_name") != null ? activity.getIntent().getStringArrayExtra("application_name") : "")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }

        });

        // DELETE opens no screen; it passes the bound position and programme id to the host
        // activity, which handles the deletion and any change to the list.
        holder.delete.setOnClickListener(view -> {
            if (holder.delete.getText().toString().equalsIgnoreCase("DELETE")) {
                OnItemClickListener.onItemClick(position, tourDairyDetails.get(position).getMstTourProgramId());
            } else if (holder.delete.getText().toString().equalsIgnoreCase("UPDATE DIARY")) {
                // Opens the diary screen in update mode from the third button.
                activity.startActivity(new Intent(activity, TourDiaryActivity.class).putExtra("flag", "Update Diary")
                        .putExtra("monthYear", "" + tourDairyDetails.get(position).getMonthYear())
                        .putExtra("appId", "" + tourDairyDetails.get(position).getMstTourProgramId())
                        .putExtra("diaryStatus", "" + tourDairyDetails.get(position).getTourDiaryStatus())
                        .putExtra("programStatus", "" + tourDairyDetails.get(position).getTourProgramStatus())
                        .putExtra("application_name", activity.getIntent().getStringArrayExtra("application_name") != null ? activity.getIntent().getStringArrayExtra("application_name") : "")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }

    @Override
    public int getItemCount() {
        return tourDairyDetails.size();
    }

    /**
     * Holds the five info text views and the three action buttons, btn1 to btn3, whose text drives
     * the click dispatch in the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_application_no,txt_month,txt_tour_days,txt_programme_status,txt_tour_dairy_status,view,edit,delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Keeps the holder from being reused for another row, so a button set to GONE in one
            // bind never carries over to a different record.
            this.setIsRecyclable(false);
            txt_application_no = itemView.findViewById(R.id.txt_application_no);
            txt_month = itemView.findViewById(R.id.txt_month);
            txt_tour_days = itemView.findViewById(R.id.txt_tour_days);
            txt_programme_status = itemView.findViewById(R.id.txt_programme_status);
            txt_tour_dairy_status = itemView.findViewById(R.id.txt_tour_dairy_status);
            view = itemView.findViewById(R.id.btn1);
            edit = itemView.findViewById(R.id.btn2);
            delete = itemView.findViewById(R.id.btn3);

        }
    }
}
