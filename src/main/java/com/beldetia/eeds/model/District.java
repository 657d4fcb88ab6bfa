/*
 * Holds one district's id and name, filled by Gson from the district_id and district_name keys.
 * Both stay strings, and the getters and setters only read and write the public fields.
 */
package com.beldetia.eeds.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class District {

    @SerializedName("district_id")
    @Expose
    public String districtId;
    @SerializedName("district_name")
    @Expose
    public String districtName;

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

}
