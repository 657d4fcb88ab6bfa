/*
 * Holds one tour summary row as Gson-mapped fields, each tied to a JSON key by @SerializedName.
 * Apart from tourSummaryId, which is a String, every field is typed Object. Gson therefore stores
 * whatever JSON type arrives, and the getters hand it back untyped. The getters and setters only
 * store and return values.
 */
package com.beldetia.eeds.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class  TourProgramDtlSummary {

    @Expose
    @SerializedName("tour_summary_id")
    private String tourSummaryId;

    /**
     * With a default Gson, an Object field receives a Double for a JSON number, a String for a
     * JSON string, and a List or Map for arrays and objects. A JSON value 3 therefore comes back
     * as 3.0 and prints as "3.0" unless the caller converts it.
     */
    @Expose
    @SerializedName("office_visit")
    private Object officeVisit;

    @Expose
    @SerializedName("school_visit")
    private Object schoolVisit;

    @Expose
    @SerializedName("meeting")
    private Object meeting;

    @Expose
    @SerializedName("others")
    private Object others;

    @Expose
    @SerializedName("school_inspection")
    private Object schoolInspection;

    @Expose
    @SerializedName("brc_visit")
    private Object brc_visit;

    @Expose
    @SerializedName("crc_visit")
    private Object crc_visit;

    @Expose
    @SerializedName("leave")
    private Object leave;
    @Expose
    @SerializedName("office_inspection")
    private Object officeInspection;

    @Expose
    @SerializedName("office_work")
    private Object officeWork;
    /**
     * Read from the JSON key total as sent. The class never adds up the other fields, so this
     * value can differ from their sum.
     */
    @Expose
    @SerializedName("total")
    private Object total;

    public Object getSchoolVisit() {
        return schoolVisit;
    }

    public void setSchoolVisit(Object schoolVisit) {
        this.schoolVisit = schoolVisit;
    }

    public Object getTotal() {
        return total;
    }

    public void setTotal(Object total) {
        this.total = total;
    }

    public Object getOfficeInspection() {
        return officeInspection;
    }

    public void setOfficeInspection(Object officeInspection) {
        this.officeInspection = officeInspection;
    }

    public Object getOfficeWork() {
        return officeWork;
    }

    public void setOfficeWork(Object officeWork) {
        this.officeWork = officeWork;
    }

    public String getTourSummaryId() {
        return tourSummaryId;
    }

    public void setTourSummaryId(String tourSummaryId) {
        this.tourSummaryId = tourSummaryId;
    }


    public Object getOfficeVisit() {
        return officeVisit;
    }

    public void setOfficeVisit(Object officeVisit) {
        this.officeVisit = officeVisit;
    }


    public Object getMeeting() {
        return meeting;
    }

    public void setMeeting(Object meeting) {
        this.meeting = meeting;
    }

    public Object getOthers() {
        return others;
    }

    public void setOthers(Object others) {
        this.others = others;
    }

    public Object getSchoolInspection() {
        return schoolInspection;
    }

    public void setSchoolInspection(Object schoolInspection) {
        this.schoolInspection = schoolInspection;
    }

    public Object getBrc_visit() {
        return brc_visit;
    }

    public void setBrc_visit(Object brc_visit) {
        this.brc_visit = brc_visit;
    }

    public Object getCrc_visit() {
        return crc_visit;
    }

    public void setCrc_visit(Object crc_visit) {
        this.crc_visit = crc_visit;
    }

    public Object getLeave() {
        return leave;
    }

    public void setLeave(Object leave) {
        this.leave = leave;
    }

}
