/*
 * Item click callback that passes both the list position and an application id string.
 */
package com.beldetia.eeds.listener;

public interface OnItemClickListenerWithAppId {
    void onItemClick(int position, String appId);
}
