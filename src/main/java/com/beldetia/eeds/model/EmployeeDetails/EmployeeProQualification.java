/*
 * Carries one professional qualification entry for Gson binding. The @SerializedName keys fix the
 * JSON names, @Expose keeps each field when Gson is set to handle only exposed fields, and the
 * accessors store and return values unchanged.
 */
package com.beldetia.eeds.model.EmployeeDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmployeeProQualification {

    @SerializedName("qualification_id")
    @Expose
    private String qualificationId;
    @SerializedName("reg_type")
    @Expose
    private String regType;
    @SerializedName("course_name")
    @Expose
    private String courseName;
    /**
     * methodology1 and methodology2 are two fixed slots rather than a list, so a third would need
     * a new annotated field; a missing key leaves the slot null.
     */
    @SerializedName("methodology1")
    @Expose
    private String methodology1;
    @SerializedName("methodology2")
    @Expose
    private String methodology2;

    public String getMethodology2() {
        return methodology2;
    }

    public void setMethodology2(String methodology2) {
        this.methodology2 = methodology2;
    }

    public String getMethodology1() {
        return methodology1;
    }

    public void setMethodology1(String methodology1) {
        this.methodology1 = methodology1;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getQualificationId() {
        return qualificationId;
    }

    public void setQualificationId(String qualificationId) {
        this.qualificationId = qualificationId;
    }

    public String getRegType() {
        return regType;
    }

    public void setRegType(String regType) {
        this.regType = regType;
    }

}
