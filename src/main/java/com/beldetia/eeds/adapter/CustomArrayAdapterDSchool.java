/*
 * Gives each SchoolList entry's school name as its label. LabelArrayAdapter writes it into the
 * given layout for the closed spinner and for every drop-down row.
 */
package com.beldetia.eeds.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.beldetia.eeds.model.SchoolList;

import java.util.List;

/**
 * Spinner adapter for schools, showing each school's name.
 */
public class CustomArrayAdapterDSchool extends LabelArrayAdapter<SchoolList> {

    public CustomArrayAdapterDSchool(@NonNull Context context, int resource, @NonNull List<SchoolList> list) {
        super(context, resource, list);
    }

    @Override
    String label(SchoolList item) {
        return item.getSchoolName();
    }
}
