/*
 * Gives each OfficeType's office name as its label. LabelArrayAdapter writes it into the given
 * layout for both the closed spinner and its drop-down rows, one label per item.
 */
package com.beldetia.eeds.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.beldetia.eeds.model.OfficeType;

import java.util.List;

/**
 * Spinner adapter for office types, showing each type's office name.
 */
public class CustomArrayAdapterOfficeType extends LabelArrayAdapter<OfficeType> {

    public CustomArrayAdapterOfficeType(@NonNull Context context, int resource, @NonNull List<OfficeType> list) {
        super(context, resource, list);
    }

    @Override
    String label(OfficeType item) {
        return item.getOfficeName();
    }
}
