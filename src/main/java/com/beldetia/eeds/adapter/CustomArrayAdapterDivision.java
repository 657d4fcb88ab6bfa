/*
 * Gives each Division's name as its label. LabelArrayAdapter writes it into the given layout for
 * both the closed spinner and its drop-down rows.
 */
package com.beldetia.eeds.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.beldetia.eeds.model.Division;

import java.util.List;

/**
 * Spinner adapter for divisions, showing each division's name.
 */
public class CustomArrayAdapterDivision extends LabelArrayAdapter<Division> {

    public CustomArrayAdapterDivision(@NonNull Context context, int resource, @NonNull List<Division> list) {
        super(context, resource, list);
    }

    @Override
    String label(Division item) {
        return item.getDivisionName();
    }
}
