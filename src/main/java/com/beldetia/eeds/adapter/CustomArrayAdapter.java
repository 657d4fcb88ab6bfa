/*
 * Gives each PlaceModel's name as its label. LabelArrayAdapter writes it into the given layout for
 * both the closed spinner and its drop-down rows.
 */
package com.beldetia.eeds.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.beldetia.eeds.model.PlaceModel;

import java.util.List;

/**
 * Spinner adapter for purposes and places, showing each entry's name.
 */
public class CustomArrayAdapter extends LabelArrayAdapter<PlaceModel> {

    public CustomArrayAdapter(@NonNull Context context, int resource, @NonNull List<PlaceModel> list) {
        super(context, resource, list);
    }

    @Override
    String label(PlaceModel item) {
        return item.getName();
    }
}
