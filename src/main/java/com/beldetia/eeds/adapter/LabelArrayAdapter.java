package com.beldetia.eeds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Spinner adapter showing one label per item. Both the closed spinner and its drop-down rows are
 * inflated from the layout passed in; the text goes into that layout's TextView with id
 * android.R.id.text1, or into the root itself when the root is a TextView. The list is kept by
 * reference, and item ids are positions.
 */
public abstract class LabelArrayAdapter<T> extends ArrayAdapter<T> {

    private final Context context;
    private final int resource;
    private final List<T> list;

    LabelArrayAdapter(@NonNull Context context, int resource, @NonNull List<T> list) {
        super(context, resource, list);
        this.context = context;
        this.resource = resource;
        this.list = list;
    }

    /** The text shown for an item. */
    abstract String label(T item);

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
            textView.setText(label(list.get(position)));
        }
        return view;
    }
}
