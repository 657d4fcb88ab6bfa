/*
 * Callbacks for selecting, updating or deleting an app item, each identified by its list position.
 */
package com.beldetia.eeds.listener;

public interface AppClickListener {
    void onAppSelect(int position);
    void onAppUpdate(int position);
    void onAppDelete(int position);
}
