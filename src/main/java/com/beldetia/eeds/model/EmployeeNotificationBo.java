/*
 * Maps one notification from JSON through Gson annotations into private fields, read and written
 * by plain accessors. Ids, dates and the viewed flag arrive as Strings; only notificationId is
 * numeric.
 */
package com.beldetia.eeds.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmployeeNotificationBo {
    /**
     * notificationId is a boxed Integer, so it stays null when the key is absent. Assigning
     * getNotificationId() to an int then throws NullPointerException on unboxing.
     */
    @SerializedName("notification_id")
    @Expose
    private Integer notificationId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("n_description")
    @Expose
    private String nDescription;
    /**
     * crt_date is kept as received, with no parsing into a date type.
     */
    @SerializedName("crt_date")
    @Expose
    private String crt_date;
    @SerializedName("notification_for")
    @Expose
    private String notificationFor;
    @SerializedName("from_emp_id")
    @Expose
    private String fromEmpId;
    @SerializedName("to_emp_id")
    @Expose
    private String toEmpId;
    @SerializedName("process_id")
    @Expose
    private String processId;
    /**
     * isView is a String read from "is_view", so code checks it by comparing text rather than as a
     * boolean.
     */
    @SerializedName("is_view")
    @Expose
    private String isView;

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getToEmpId() {
        return toEmpId;
    }

    public void setToEmpId(String toEmpId) {
        this.toEmpId = toEmpId;
    }

    /**
     * getNDescription/setNDescription and getnDescription/setnDescription below both read and
     * write the same nDescription field, so either pair sees changes made through the other.
     */
    public String getNDescription() {
        return nDescription;
    }

    public void setNDescription(String nDescription) {
        this.nDescription = nDescription;
    }

    public String getIsView() {
        return isView;
    }

    public void setIsView(String isView) {
        this.isView = isView;
    }

    public String getNotificationFor() {
        return notificationFor;
    }

    public void setNotificationFor(String notificationFor) {
        this.notificationFor = notificationFor;
    }

    public String getFromEmpId() {
        return fromEmpId;
    }

    public void setFromEmpId(String fromEmpId) {
        this.fromEmpId = fromEmpId;
    }

    public Integer getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(Integer notificationId) {
        this.notificationId = notificationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getnDescription() {
        return nDescription;
    }

    public void setnDescription(String nDescription) {
        this.nDescription = nDescription;
    }

    public String getCrt_date() {
        return crt_date;
    }

    public void setCrt_date(String crt_date) {
        this.crt_date = crt_date;
    }
}
