/*
 * Carries one post-graduation entry that Gson maps to and from JSON using the snake_case keys in
 * @SerializedName. All four values are Strings with plain accessors and no checks.
 */
package com.beldetia.eeds.model.EmployeeDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmployeePostGraduation {

    @SerializedName("post_graduation_id")
    @Expose
    private String postGraduationId;
    @SerializedName("pg_course")
    @Expose
    private String pgCourse;
    @SerializedName("pg_subject")
    @Expose
    private String pgSubject;
    /**
     * A JSON number under reg_type is read as its text, so 1 arrives as "1"; a missing key leaves
     * null.
     */
    @SerializedName("reg_type")
    @Expose
    private String regType;

    public String getPostGraduationId() {
        return postGraduationId;
    }

    public void setPostGraduationId(String postGraduationId) {
        this.postGraduationId = postGraduationId;
    }

    public String getPgCourse() {
        return pgCourse;
    }

    public void setPgCourse(String pgCourse) {
        this.pgCourse = pgCourse;
    }

    public String getPgSubject() {
        return pgSubject;
    }

    public void setPgSubject(String pgSubject) {
        this.pgSubject = pgSubject;
    }

    public String getRegType() {
        return regType;
    }

    public void setRegType(String regType) {
        this.regType = regType;
    }

}
