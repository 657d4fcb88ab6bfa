/*
 * Gives each Block's brc_name as its label. LabelArrayAdapter writes it into the given layout for
 * the closed spinner and for each drop-down row.
 */
package com.beldetia.eeds.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.beldetia.eeds.model.Block;

import java.util.List;

/**
 * Spinner adapter for blocks, showing each block's brc_name.
 */
public class CustomArrayAdapterDBlock extends LabelArrayAdapter<Block> {

    public CustomArrayAdapterDBlock(@NonNull Context context, int resource, @NonNull List<Block> list) {
        super(context, resource, list);
    }

    @Override
    String label(Block item) {
        return item.getBrcName();
    }
}
