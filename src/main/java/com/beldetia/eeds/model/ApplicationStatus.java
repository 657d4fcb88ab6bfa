/*
 * Carries one application's id, state strings and open date in public fields with plain accessors;
 * no value is parsed or checked.
 */
package com.beldetia.eeds.model;

public class ApplicationStatus {

    public String application_id ;
    /**
     * The editable and deletable flags are Strings, so callers must compare text rather than test
     * a boolean. A new instance holds null here.
     */
    public String is_editable ;
    public String is_deletable ;
    public String application_status ;

    public String application_open_date ;
    /**
     * status is a separate field from application_status. setstatus and getstatus touch only this
     * one, so setting one never changes the other.
     */
    public String status ;

    public String getApplication_status() {
        return application_status;
    }

    public void setApplication_status(String application_status) {
        this.application_status = application_status;
    }

    public void setstatus(String status){
        this.status = status;
    }

    public String getstatus(){
        return  status;
    }

    public String getApplication_open_date() {
        return application_open_date;
    }

    public void setApplication_open_date(String application_open_date) {
        this.application_open_date = application_open_date;
    }

    public String getApplication_id() {
        return application_id;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public String getIs_editable() {
        return is_editable;
    }

    public void setIs_editable(String is_editable) {
        this.is_editable = is_editable;
    }

    public String getIs_deletable() {
        return is_deletable;
    }

    public void setIs_deletable(String is_deletable) {
        this.is_deletable = is_deletable;
    }



}
