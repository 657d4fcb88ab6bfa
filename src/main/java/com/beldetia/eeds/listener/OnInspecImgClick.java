/*
 * Callback with a single method that receives the clicked item as a raw JSONObject.
 */
package com.beldetia.eeds.listener;

import org.json.JSONObject;

public interface OnInspecImgClick {
    void OnclickItem(JSONObject obj);
}
