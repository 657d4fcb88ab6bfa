/*
 * Carries one posting's office, place, school, teacher type, group, mode and date range.
 * SerializedName ties each field to its JSON key, so the Java names may differ from the wire
 * names. The getters and setters pass values through without any conversion.
 */
package com.beldetia.eeds.model.EmployeeDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One service posting of the employee, as returned by getEmpServiceData. c_group and posting_mode
 * are Object, so a numeric value arrives as a Double; callers turn them into text by concatenation.
 */
public class EmployeeServiceDetail {

    /**
     * SerializedName alone fixes the key. Expose matters only when the Gson instance is built to
     * skip fields that lack it.
     */
    @SerializedName("school_office")
    @Expose
    private String schoolOffice;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("taluka")
    @Expose
    private String taluka;
    @SerializedName("school")
    @Expose
    private String school;
    @SerializedName("teachertypedesc")
    @Expose
    private String teachertypedesc;
    /**
     * Gson picks the Java type from the JSON value here: text stays a String, true or false a
     * Boolean, null stays null. A wire value of 2 becomes Double 2.0, which prints as "2.0" when
     * concatenated.
     */
    @SerializedName("c_group")
    @Expose
    private Object cGroup;
    @SerializedName("posting_mode")
    @Expose
    private Object postingMode;
    /**
     * Both dates stay as the text sent. Nothing here parses them or checks that from_date comes
     * before to_date.
     */
    @SerializedName("from_date")
    @Expose
    private String fromDate;
    @SerializedName("to_date")
    @Expose
    private String toDate;

    public String getSchoolOffice() {
        return schoolOffice;
    }

    public void setSchoolOffice(String schoolOffice) {
        this.schoolOffice = schoolOffice;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTaluka() {
        return taluka;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getTeachertypedesc() {
        return teachertypedesc;
    }

    public void setTeachertypedesc(String teachertypedesc) {
        this.teachertypedesc = teachertypedesc;
    }

    public Object getCGroup() {
        return cGroup;
    }

    public void setCGroup(Object cGroup) {
        this.cGroup = cGroup;
    }

    public Object getPostingMode() {
        return postingMode;
    }

    public void setPostingMode(Object postingMode) {
        this.postingMode = postingMode;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
