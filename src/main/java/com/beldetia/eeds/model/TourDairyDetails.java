/*
 * Mirrors one tour program and tour diary record as Gson maps it from JSON, each field bound to a
 * snake_case key by @SerializedName. The tp_ and td_ keys each carry three parallel approval
 * groups (admin, cw, sp), each with an id, a status and a comment. Only the admin groups are typed
 * String; the cw and sp groups, appYear and schoolId are Object. There is no logic: every setter
 * stores its argument and every getter returns the stored field, with no parsing, defaults or
 * validation.
 */
package com.beldetia.eeds.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TourDairyDetails {

    @SerializedName("kgid")
    @Expose
    private String kgid;

    public String getKgid() {
        return kgid;
    }

    public void setKgid(String kgid) {
        this.kgid = kgid;
    }

    @SerializedName("year")
    @Expose
    private String year;
    /**
     * Object-typed fields take whatever Gson's default Object handling yields for the JSON value:
     * String for strings, Double for any number, Boolean, a Map for objects, a List for arrays, or
     * null. For example, app_year: 2 arrives as the Double 2.0, not as an Integer or "2".
     */
    @SerializedName("app_year")
    @Expose
    private Object appYear;
    @SerializedName("tp_admin_id")
    @Expose
    private String tpAdminId;
    @SerializedName("tp_cw_id")
    @Expose
    private Object tpCwId;
    /**
     * Flags such as is_deletable and is_editable are kept as raw Strings, so callers must compare
     * text rather than test a boolean. No set of allowed values is enforced here.
     */
    @SerializedName("is_deletable")
    @Expose
    private String isDeletable;
    @SerializedName("tp_sp_id")
    @Expose
    private Object tpSpId;
    @SerializedName("mst_tour_program_id")
    @Expose
    private String mstTourProgramId;
    /**
     * td_days and tp_days are Strings, so arithmetic needs parsing first. Integer.parseInt throws
     * NumberFormatException on an empty, null or non-numeric value, for example "".
     */
    @SerializedName("td_days")
    @Expose
    private String tdDays;
    @SerializedName("td_admin_comment")
    @Expose
    private String tdAdminComment;
    @SerializedName("designation_id")
    @Expose
    private String designationId;
    /**
     * tp_admin_comment is String, so a JSON number in this key is stored as its text. A JSON
     * object or array here makes the Gson parse fail, whereas the Object-typed cw and sp comments
     * would accept it.
     */
    @SerializedName("tp_admin_comment")
    @Expose
    private String tpAdminComment;
    @SerializedName("tp_days")
    @Expose
    private String tpDays;
    @SerializedName("division_id")
    @Expose
    private String divisionId;
    @SerializedName("td_sp_comment")
    @Expose
    private Object tdSpComment;
    @SerializedName("employee_name")
    @Expose
    private String employeeName;
    @SerializedName("is_editable")
    @Expose
    private String isEditable;
    /**
     * month_year, crt_date and upd_date hold the server's text unchanged; nothing here parses or
     * checks their format.
     */
    @SerializedName("month_year")
    @Expose
    private String monthYear;
    @SerializedName("crt_ip")
    @Expose
    private String crtIp;
    @SerializedName("block_id")
    @Expose
    private String blockId;
    /**
     * tour_program_status and tour_diary_status are separate Strings, and each approval group has
     * its own status as well. The class keeps them all independent and never derives one from
     * another.
     */
    @SerializedName("tour_program_status")
    @Expose
    private String tourProgramStatus;
    @SerializedName("td_sp_id")
    @Expose
    private Object tdSpId;
    @SerializedName("tp_cw_status")
    @Expose
    private Object tpCwStatus;
    @SerializedName("upd_date")
    @Expose
    private String updDate;
    @SerializedName("place_of_work")
    @Expose
    private String placeOfWork;
    @SerializedName("td_cw_status")
    @Expose
    private Object tdCwStatus;
    @SerializedName("td_admin_status")
    @Expose
    private String tdAdminStatus;
    @SerializedName("tour_diary_status")
    @Expose
    private String tourDiaryStatus;
    @SerializedName("tp_sp_comment")
    @Expose
    private Object tpSpComment;
    @SerializedName("district_id")
    @Expose
    private String districtId;
    @SerializedName("upd_ip")
    @Expose
    private String updIp;
    @SerializedName("crt_date")
    @Expose
    private String crtDate;
    @SerializedName("emp_id")
    @Expose
    private String empId;
    @SerializedName("office_id")
    @Expose
    private String officeId;
    @SerializedName("td_sp_status")
    @Expose
    private Object tdSpStatus;
    /**
     * schoolId is Object, so a numeric school_id arrives as a Double: 7 becomes 7.0, and
     * String.valueOf gives "7.0", not "7". A quoted value arrives as a String.
     */
    @SerializedName("school_id")
    @Expose
    private Object schoolId;
    @SerializedName("tp_cw_comment")
    @Expose
    private Object tpCwComment;
    @SerializedName("upd_user")
    @Expose
    private String updUser;
    @SerializedName("state_id")
    @Expose
    private String stateId;
    @SerializedName("crt_user")
    @Expose
    private String crtUser;
    @SerializedName("tp_sp_status")
    @Expose
    private Object tpSpStatus;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("is_deletable_td")
    @Expose
    private String isDeletableTd;
    @SerializedName("is_editable_td")
    @Expose
    private String isEditableTd;
    @SerializedName("tp_admin_status")
    @Expose
    private String tpAdminStatus;
    /**
     * td_cw_id and td_cw_comment, like the other cw and sp fields, can be null, a String, a Double
     * or a collection depending on the JSON. Readers need an instanceof check before casting.
     */
    @SerializedName("td_cw_id")
    @Expose
    private Object tdCwId;
    @SerializedName("td_cw_comment")
    @Expose
    private Object tdCwComment;
    @SerializedName("td_admin_id")
    @Expose
    private String tdAdminId;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Returns the stored Object as Gson produced it. Casting it straight to String throws
     * ClassCastException when the JSON held a number.
     */
    public Object getAppYear() {
        return appYear;
    }

    public void setAppYear(Object appYear) {
        this.appYear = appYear;
    }

    public String getTdAdminId() {
        return tdAdminId;
    }

    public void setTdAdminId(String tdAdminId) {
        this.tdAdminId = tdAdminId;
    }

    /**
     * A numeric td_cw_id comes back as a Double, for example 12 as 12.0. Convert it with ((Number)
     * value).intValue() rather than a String cast.
     */
    public Object getTdCwId() {
        return tdCwId;
    }

    public void setTdCwId(Object tdCwId) {
        this.tdCwId = tdCwId;
    }

    public String getIsDeletable() {
        return isDeletable;
    }

    public void setIsDeletable(String isDeletable) {
        this.isDeletable = isDeletable;
    }

    /**
     * Same Object contract as getTdCwId, for the tp_cw id.
     */
    public Object getTpCwId() {
        return tpCwId;
    }

    public void setTpCwId(Object tpCwId) {
        this.tpCwId = tpCwId;
    }

    public String getTpAdminId() {
        return tpAdminId;
    }

    public void setTpAdminId(String tpAdminId) {
        this.tpAdminId = tpAdminId;
    }

    public String getTpAdminStatus() {
        return tpAdminStatus;
    }

    public void setTpAdminStatus(String tpAdminStatus) {
        this.tpAdminStatus = tpAdminStatus;
    }

    /**
     * is_deletable_td and is_editable_td are separate keys from is_deletable and is_editable;
     * setting one pair never changes the other.
     */
    public String getIsDeletableTd() {
        return isDeletableTd;
    }

    public void setIsDeletableTd(String isDeletableTd) {
        this.isDeletableTd = isDeletableTd;
    }

    public String getIsEditableTd() {
        return isEditableTd;
    }

    public void setIsEditableTd(String isEditableTd) {
        this.isEditableTd = isEditableTd;
    }

    /**
     * A JSON object or array in td_cw_comment arrives as a Map or List, not as text, so callers
     * that display it must handle those types.
     */
    public Object getTdCwComment() {
        return tdCwComment;
    }

    public void setTdCwComment(Object tdCwComment) {
        this.tdCwComment = tdCwComment;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    /**
     * Status values in the Object fields compare unequal to String literals when Gson delivered a
     * Double, for example 1.0 against "1". Compare them only after bringing both sides to one
     * type.
     */
    public Object getTdSpStatus() {
        return tdSpStatus;
    }

    public void setTdSpStatus(Object tdSpStatus) {
        this.tdSpStatus = tdSpStatus;
    }

    public Object getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Object schoolId) {
        this.schoolId = schoolId;
    }

    public Object getTpCwComment() {
        return tpCwComment;
    }

    public void setTpCwComment(Object tpCwComment) {
        this.tpCwComment = tpCwComment;
    }

    public String getUpdUser() {
        return updUser;
    }

    public void setUpdUser(String updUser) {
        this.updUser = updUser;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getCrtUser() {
        return crtUser;
    }

    public void setCrtUser(String crtUser) {
        this.crtUser = crtUser;
    }

    /**
     * tp_sp_status follows the same Object rules as td_sp_status, so the same type check applies.
     */
    public Object getTpSpStatus() {
        return tpSpStatus;
    }

    public void setTpSpStatus(Object tpSpStatus) {
        this.tpSpStatus = tpSpStatus;
    }

    public Object getTpSpId() {
        return tpSpId;
    }

    public void setTpSpId(Object tpSpId) {
        this.tpSpId = tpSpId;
    }

    public String getMstTourProgramId() {
        return mstTourProgramId;
    }

    public void setMstTourProgramId(String mstTourProgramId) {
        this.mstTourProgramId = mstTourProgramId;
    }

    /**
     * Returns the raw text; any parsing is left to the caller.
     */
    public String getTpDays() {
        return tpDays;
    }

    public void setTpDays(String tpDays) {
        this.tpDays = tpDays;
    }

    public String getTdAdminComment() {
        return tdAdminComment;
    }

    public void setTdAdminComment(String tdAdminComment) {
        this.tdAdminComment = tdAdminComment;
    }

    public String getDesignationId() {
        return designationId;
    }

    public void setDesignationId(String designationId) {
        this.designationId = designationId;
    }

    public String getTpAdminComment() {
        return tpAdminComment;
    }

    public void setTpAdminComment(String tpAdminComment) {
        this.tpAdminComment = tpAdminComment;
    }

    public String getTdDays() {
        return tdDays;
    }

    public void setTdDays(String tdDays) {
        this.tdDays = tdDays;
    }

    public String getDivisionId() {
        return divisionId;
    }

    public void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
    }

    /**
     * td_sp_comment is Object while td_admin_comment is String, so callers must handle the two
     * comment getters differently.
     */
    public Object getTdSpComment() {
        return tdSpComment;
    }

    public void setTdSpComment(Object tdSpComment) {
        this.tdSpComment = tdSpComment;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getIsEditable() {
        return isEditable;
    }

    public void setIsEditable(String isEditable) {
        this.isEditable = isEditable;
    }

    public String getMonthYear() {
        return monthYear;
    }

    public void setMonthYear(String monthYear) {
        this.monthYear = monthYear;
    }

    public String getCrtIp() {
        return crtIp;
    }

    public void setCrtIp(String crtIp) {
        this.crtIp = crtIp;
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public String getTourProgramStatus() {
        return tourProgramStatus;
    }

    public void setTourProgramStatus(String tourProgramStatus) {
        this.tourProgramStatus = tourProgramStatus;
    }

    public Object getTdSpId() {
        return tdSpId;
    }

    /**
     * Setters of Object fields store their argument as is, so code that builds a record by hand
     * can put any type here. Nothing limits it to what Gson would produce.
     */
    public void setTdSpId(Object tdSpId) {
        this.tdSpId = tdSpId;
    }

    public Object getTpCwStatus() {
        return tpCwStatus;
    }

    public void setTpCwStatus(Object tpCwStatus) {
        this.tpCwStatus = tpCwStatus;
    }

    public String getUpdDate() {
        return updDate;
    }

    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }

    public String getPlaceOfWork() {
        return placeOfWork;
    }

    public void setPlaceOfWork(String placeOfWork) {
        this.placeOfWork = placeOfWork;
    }

    /**
     * Same Object handling as the other cw and sp statuses.
     */
    public Object getTdCwStatus() {
        return tdCwStatus;
    }

    public void setTdCwStatus(Object tdCwStatus) {
        this.tdCwStatus = tdCwStatus;
    }

    public String getTdAdminStatus() {
        return tdAdminStatus;
    }

    public void setTdAdminStatus(String tdAdminStatus) {
        this.tdAdminStatus = tdAdminStatus;
    }

    public String getTourDiaryStatus() {
        return tourDiaryStatus;
    }

    public void setTourDiaryStatus(String tourDiaryStatus) {
        this.tourDiaryStatus = tourDiaryStatus;
    }

    public Object getTpSpComment() {
        return tpSpComment;
    }

    public void setTpSpComment(Object tpSpComment) {
        this.tpSpComment = tpSpComment;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getUpdIp() {
        return updIp;
    }

    public void setUpdIp(String updIp) {
        this.updIp = updIp;
    }

    public String getCrtDate() {
        return crtDate;
    }

    public void setCrtDate(String crtDate) {
        this.crtDate = crtDate;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    /**
     * Returns null if the status key was absent from the JSON or never set.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
