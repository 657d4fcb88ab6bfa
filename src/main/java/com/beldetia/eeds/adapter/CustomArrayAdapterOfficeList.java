/*
 * Gives each OfficeList entry's office name as its label. LabelArrayAdapter writes it into the
 * given layout for both the closed spinner and its drop-down rows.
 */
package com.beldetia.eeds.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.beldetia.eeds.model.OfficeList;

import java.util.List;

/**
 * Spinner adapter for offices, showing each office's name.
 */
public class CustomArrayAdapterOfficeList extends LabelArrayAdapter<OfficeList> {

    public CustomArrayAdapterOfficeList(@NonNull Context context, int resource, @NonNull List<OfficeList> list) {
        super(context, resource, list);
    }

    @Override
    String label(OfficeList item) {
        return item.getOfficeName();
    }
}
