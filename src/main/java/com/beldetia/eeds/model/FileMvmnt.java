/*
 * Maps one file-movement record from JSON through Gson annotations into four private Strings with
 * plain accessors.
 */
package com.beldetia.eeds.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileMvmnt {

    @SerializedName("action_type")
    @Expose
    private String actionType;
    /**
     * The day count from "no_of_days_temp" stays a String, so arithmetic needs parsing first. For
     * example, Integer.parseInt("3") gives 3, while a non-numeric or null value makes that parse
     * throw.
     */
    @SerializedName("no_of_days_temp")
    @Expose
    private String noOfDaysTemp;
    @SerializedName("to_office")
    @Expose
    private String toOffice;
    @SerializedName("mvmnt_to")
    @Expose
    private String mvmntTo;

    public String getMvmntTo() {
        return mvmntTo;
    }

    public void setMvmntTo(String mvmntTo) {
        this.mvmntTo = mvmntTo;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getNoOfDaysTemp() {
        return noOfDaysTemp;
    }

    public void setNoOfDaysTemp(String noOfDaysTemp) {
        this.noOfDaysTemp = noOfDaysTemp;
    }

    public String getToOffice() {
        return toOffice;
    }

    public void setToOffice(String toOffice) {
        this.toOffice = toOffice;
    }
}
