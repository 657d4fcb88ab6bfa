/*
 * Callbacks that receive a SatsSchoolProfileImage for a delete action or a location action.
 */
package com.beldetia.eeds.listener;

import com.beldetia.eeds.model.SatsSchoolProfileImage;

public interface OnDeleteImg {
    void deleteimg(SatsSchoolProfileImage file);

    void locationimg(SatsSchoolProfileImage file);
}
