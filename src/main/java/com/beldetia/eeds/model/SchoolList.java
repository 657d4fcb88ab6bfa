/*
 * Gson model for one school entry, filled from the JSON keys school_id and school_name; the fields
 * are public, so callers can read them directly or use the getters and setters.
 */
package com.beldetia.eeds.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolList {

    @SerializedName("school_id")
    @Expose
    public String schoolId;
    @SerializedName("school_name")
    @Expose
    public String schoolName;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

}
