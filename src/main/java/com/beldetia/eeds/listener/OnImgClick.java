/*
 * Image callbacks for picking a GetImageType, capturing at a position, and viewing a path at a
 * position.
 */
package com.beldetia.eeds.listener;

import com.beldetia.eeds.model.GetImageType;

public interface OnImgClick {
    void OnclickItem(GetImageType obj);

    void captureImg(int position);

    void viewImg(int position, String path);
}
