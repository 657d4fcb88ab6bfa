/*
 * Gives each District's name as its label. LabelArrayAdapter writes it into the given layout for
 * both the closed spinner and its drop-down rows.
 */
package com.beldetia.eeds.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.beldetia.eeds.model.District;

import java.util.List;

/**
 * Spinner adapter for districts, showing each district's name.
 */
public class CustomArrayAdapterDistrict extends LabelArrayAdapter<District> {

    public CustomArrayAdapterDistrict(@NonNull Context context, int resource, @NonNull List<District> list) {
        super(context, resource, list);
    }

    @Override
    String label(District item) {
        return item.getDistrictName();
    }
}
