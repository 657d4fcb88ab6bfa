/*
 * Gives each OfficeLevel's office type text as its label. LabelArrayAdapter writes it into the
 * given layout for the closed spinner and for each drop-down row.
 */
package com.beldetia.eeds.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.beldetia.eeds.model.OfficeLevel;

import java.util.List;

/**
 * Spinner adapter for office levels, showing each level's office_type text.
 */
public class CustomArrayAdapterOfficeLevel extends LabelArrayAdapter<OfficeLevel> {

    public CustomArrayAdapterOfficeLevel(@NonNull Context context, int resource, @NonNull List<OfficeLevel> list) {
        super(context, resource, list);
    }

    @Override
    String label(OfficeLevel item) {
        return item.getOfficeType();
    }
}
