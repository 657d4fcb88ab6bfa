/*
 * Maps the single JSON key office_type onto the officeType field through Gson annotations; the
 * accessors add no logic.
 */
package com.beldetia.eeds.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfficeLevel {

    @SerializedName("office_type")
    @Expose
    public String officeType;

    public String getOfficeType() {
        return officeType;
    }

    public void setOfficeType(String officeType) {
        this.officeType = officeType;
    }

}
