package com.beldetia.eeds.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.beldetia.eeds.model.OfficePosition;

import java.util.List;

/**
 * Spinner adapter for office positions, showing each position's name (the p_alias_name is not.
 */
public class CustomArrayAdapterOffilcePosition extends LabelArrayAdapter<OfficePosition> {

    public CustomArrayAdapterOffilcePosition(@NonNull Context context, int resource, @NonNull List<OfficePosition> list) {
        super(context, resource, list);
    }

    @Override
    String label(OfficePosition item) {
        return item.getName();
    }
}
