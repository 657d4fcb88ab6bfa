/*
 * Renders a flat list of GetImageType entries as two kinds of rows: entries whose isParent flag
 * equals "P" (any case) become section headings, and every other entry becomes a question row with
 * a serial number, capture and view buttons and a collapsible grade panel. getItemViewType picks 0
 * or 1 from that flag, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * routes on the holder's class to the matching fill method. Button clicks are forwarded with the
 * row position to the hosting context, which must implement OnImgClick.
 */
package com.beldetia.eeds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.R;
import com.beldetia.eeds.listener.OnImgClick;
import com.beldetia.eeds.model.GetImageType;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0 - for Item
    private final int VIEW_TYPE_ITEM = 0;

    List<GetImageType> getImageTypeList;
    OnImgClick onImgClick;
    Context context;

    public QuestionAdapter(List<GetImageType> getImageTypeList, Context context) {
        this.getImageTypeList = getImageTypeList;
        // The cast throws ClassCastException at construction if the context does not implement
        // OnImgClick.
        this.onImgClick = (OnImgClick) context;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 0 gets the heading layout; any other value, including the 1 used for questions,
        // gets the question layout.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_question_list_label, parent, false);
            holder = new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_question_list, parent, false);
            holder = new ItemDetailHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            populateItemRows((ItemViewHolder) holder, position);
        } else if (holder instanceof ItemDetailHolder) {
            showLoadingView((ItemDetailHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return getImageTypeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Parent rows ("P") use the label layout, all others the question layout
        int viewType = VIEW_TYPE_ITEM;
        // isParent must be non-null here; a value such as "PC" or "C" is not "P", so it yields a
        // question row.
        if (!getImageTypeList.get(position).getIsParent().equalsIgnoreCase("P")) {
            viewType = 1;
        } else {
            viewType = 0;
        }
        return viewType;
    }

    /**
     * Fills a question row and rebinds every listener, so a recycled holder never fires callbacks
     * for its previous position.
     */
    private void showLoadingView(ItemDetailHolder holder, int position) {
        // "PC" rows (any case) number themselves by parent id; all other question rows use the
        // child id.
        if (getImageTypeList.get(position).getIsParent().equalsIgnoreCase("PC")) {
            holder.sl_no.setText(getImageTypeList.get(position).getParentId());
        } else {
            holder.sl_no.setText(getImageTypeList.get(position).getChildId());
        }
        holder.txt_ques.setText(getImageTypeList.get(position).getTypeName());


        holder.img_view.setOnClickListener(view -> {
            onImgClick.viewImg(position, getImageTypeList.get(position).getTypeName());
        });
        holder.img_cap.setOnClickListener(view -> {
            onImgClick.captureImg(position);
        });
        // The view button is hidden on every bind, whatever the upload count.
        holder.img_view.setVisibility(View.INVISIBLE);
        // Any state other than GONE, including INVISIBLE, switches the panel to GONE; only GONE
        // opens it.
        holder.img_history.setOnClickListener(view -> {
            if (holder.ly_grade.getVisibility() == View.GONE) {
                holder.ly_grade.setVisibility(View.VISIBLE);
            } else {
                holder.ly_grade.setVisibility(View.GONE);
            }
        });

        // A null count and a count of 0 both hide the note; a count of 2 shows "Photo Uploaded".
        if (getImageTypeList.get(position).getTotalUploadImage() != null && getImageTypeList.get(position).getTotalUploadImage() > 0) {
            holder.txt_ques_desc.setVisibility(View.VISIBLE);
            holder.txt_ques_desc.setText("Photo Uploaded");
        } else {
            holder.txt_ques_desc.setVisibility(View.GONE);
        }
    }


    private void populateItemRows(ItemViewHolder holder, int position) {
        // Joins parent id and type name with a dot, so parent id 3 and name "Yard" give "3.Yard".
        holder.txt_label.setText(getImageTypeList.get(position).getParentId() + "." + getImageTypeList.get(position).getTypeName());
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they only identify an entry while the list order is unchanged.
        return position;
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView txt_label;

        public ItemViewHolder(View view) {
            super(view);
            setIsRecyclable(true);
            this.txt_label = view.findViewById(R.id.txt_label);
        }
    }

    private static class ItemDetailHolder extends RecyclerView.ViewHolder {
        LinearLayout ly_grade;
        ImageButton img_cap, img_view, img_history;
        TextView sl_no, txt_ques, txt_ques_desc;

        public ItemDetailHolder(View view) {
            super(view);
            setIsRecyclable(true);
            sl_no = view.findViewById(R.id.sl_no);
            txt_ques = view.findViewById(R.id.txt_ques);
            img_cap = view.findViewById(R.id.img_cap);
            img_view = view.findViewById(R.id.img_view);
            img_history = view.findViewById(R.id.img_history);
            txt_ques_desc = view.findViewById(R.id.txt_ques_desc);
            ly_grade = view.findViewById(R.id.ly_grade);
        }
    }
}
