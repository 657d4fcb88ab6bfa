/*
 * Maps one exam-record JSON object to Java through Gson. Each field's @SerializedName gives the
 * snake_case key it reads and writes, while Java code uses the camelCase accessors. Identity and
 * result fields are Strings; the audit fields and reg_type are typed Object, so they take whatever
 * JSON value arrives.
 */
package com.beldetia.eeds.model.EmployeeDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmployeeExamDetails  {

    @SerializedName("exam_id")
    @Expose
    private String examId;
    @SerializedName("officer_id")
    @Expose
    private String officerId;
    @SerializedName("subject_name")
    @Expose
    private String subjectName;
    @SerializedName("certificate_no")
    @Expose
    private String certificateNo;
    @SerializedName("register_no")
    @Expose
    private String registerNo;
    /**
     * Because yearOfPassing is a String, Gson accepts a JSON number here too and stores its text,
     * so 2010 arrives as "2010".
     */
    @SerializedName("year_of_passing")
    @Expose
    private String yearOfPassing;
    @SerializedName("session_name")
    @Expose
    private String sessionName;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * For Object fields, Gson's default handling yields a String for JSON text, a Double for any
     * JSON number (so 5 becomes 5.0), and a map or list for nested JSON. Callers must check the
     * type before casting. A JSON null or a missing key leaves the field null.
     */
    @SerializedName("crt_ip")
    @Expose
    private Object crtIp;
    @SerializedName("crt_user")
    @Expose
    private Object crtUser;
    @SerializedName("crt_date")
    @Expose
    private Object crtDate;
    @SerializedName("lst_upd_ip")
    @Expose
    private Object lstUpdIp;
    @SerializedName("lst_upd_user")
    @Expose
    private Object lstUpdUser;
    @SerializedName("lst_upd_date")
    @Expose
    private Object lstUpdDate;
    /**
     * regType is Object here but String in EmployeePostGraduation and EmployeeProQualification.
     * The same reg_type value therefore arrives as different Java types: a JSON 1 becomes Double
     * 1.0 here but "1" there.
     */
    @SerializedName("reg_type")
    @Expose
    private Object regType;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getOfficerId() {
        return officerId;
    }

    public void setOfficerId(String officerId) {
        this.officerId = officerId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getCrtDate() {
        return crtDate;
    }

    public void setCrtDate(Object crtDate) {
        this.crtDate = crtDate;
    }

    public Object getCrtIp() {
        return crtIp;
    }

    public void setCrtIp(Object crtIp) {
        this.crtIp = crtIp;
    }

    public Object getLstUpdDate() {
        return lstUpdDate;
    }

    public void setLstUpdDate(Object lstUpdDate) {
        this.lstUpdDate = lstUpdDate;
    }

    public Object getLstUpdUser() {
        return lstUpdUser;
    }

    public void setLstUpdUser(Object lstUpdUser) {
        this.lstUpdUser = lstUpdUser;
    }

    public Object getCrtUser() {
        return crtUser;
    }

    public void setCrtUser(Object crtUser) {
        this.crtUser = crtUser;
    }

    public Object getRegType() {
        return regType;
    }

    public void setRegType(Object regType) {
        this.regType = regType;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getYearOfPassing() {
        return yearOfPassing;
    }

    public void setYearOfPassing(String yearOfPassing) {
        this.yearOfPassing = yearOfPassing;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public Object getLstUpdIp() {
        return lstUpdIp;
    }

    public void setLstUpdIp(Object lstUpdIp) {
        this.lstUpdIp = lstUpdIp;
    }

    public String getRegisterNo() {
        return registerNo;
    }

    public void setRegisterNo(String registerNo) {
        this.registerNo = registerNo;
    }

}
