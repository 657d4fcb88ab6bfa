package com.beldetia.eeds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beldetia.eeds.model.OfficePosition;

import java.util.List;

/**
 * Spinner adapter for office positions, showing each position's name (the p_alias_name is not
 * shown). Both the closed spinner and its drop-down rows are inflated from the layout passed in;
 * the text goes into that layout's TextView with id android.R.id.text1, or into the root itself
 * when the root is a TextView. The list is kept by reference, and item ids are positions.
 */
public class CustomArrayAdapterOffilcePosition extends ArrayAdapter<OfficePosition> {

    Context context;
    int resource;
    List<OfficePosition> list;

    public CustomArrayAdapterOffilcePosition(@NonNull Context context, int resource, @NonNull List<OfficePosition> list) {
        super(context, resource, list);
        this.context = context;
        this.resource = resource;
        this.list = list;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(resource, parent, false);
        TextView textView = view instanceof TextView ? (TextView) view
                : (TextView) view.findViewById(android.R.id.text1);
        if (textView != null) {
            textView.setText(list.get(position).getName());
        }
        return view;
    }
}
