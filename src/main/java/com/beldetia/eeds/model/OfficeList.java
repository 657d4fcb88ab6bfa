/*
 * Holds one office's id and name, mapped by Gson from office_id and office_name. Gson can build it
 * through the no-argument constructor, the two-argument one builds entries in code, and only the
 * name has a setter.
 */
package com.beldetia.eeds.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfficeList {

    @SerializedName("office_id")
    @Expose
    public String officeId;
    @SerializedName("office_name")
    @Expose
    public String officeName;

    public OfficeList() {
    }

    public OfficeList(String officeId, String officeName) {
        this.officeId = officeId;
        this.officeName = officeName;
    }

    public String getOfficeId() {
        return officeId;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

}
