package com.beldetia.eeds.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Division {

    /**
     * Numeric on the wire: the screens read it with optInt and send it back as a number.
     */
    @SerializedName("division_id")
    @Expose
    public Integer divisionId;
    @SerializedName("division_name")
    @Expose
    public String divisionName;

    public Integer getDivisionId() {
        return divisionId;
    }

    public void setDivisionId(Integer divisionId) {
        this.divisionId = divisionId;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

}
