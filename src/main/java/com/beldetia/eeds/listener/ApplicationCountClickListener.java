/*
 * Callback pair where each method takes one int, one named as a position and one as a parent.
 */
package com.beldetia.eeds.listener;

public interface ApplicationCountClickListener {
    void OnClick(int position);

    void onItemClick(int parent);
}
