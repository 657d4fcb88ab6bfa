/*
 * Callback with a single method that reports the list position of a clicked item.
 */
package com.beldetia.eeds.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
