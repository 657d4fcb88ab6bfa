package com.beldetia.eeds.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfficeType {

    /**
     * Numeric on the wire: the screens read it with optInt, so a missing office_id becomes 0.
     */
    @SerializedName("office_id")
    @Expose
    public Integer officeId;
    @SerializedName("office_name")
    @Expose
    public String officeName;

    public Integer getOfficeId() {
        return officeId;
    }

    public void setOfficeId(Integer officeId) {
        this.officeId = officeId;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

}
