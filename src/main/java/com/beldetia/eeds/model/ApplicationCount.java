/*
 * Holds one application type's tallies by status in public fields, each with a matching getter and
 * setter. Reading a field directly or through its accessor gives the same number. Nothing here
 * computes one count from another.
 */
package com.beldetia.eeds.model;

public class ApplicationCount {


    /**
     * total_application is stored as given, not summed from the status counts below, so it can
     * differ from approved plus rejected plus pending and the other buckets. A new instance starts
     * every int at 0 and each String at null.
     */
    public int total_application ;
    public int approved ;
    public String application_name ;
    public int for_reviewing ;
    public int rejected ;
    public int for_recommending ;
    public int pending ;
    public String application_type_id ;
    public int for_approval ;
    /**
     * This is an int, not a boolean, so callers compare its value instead of testing it as a flag.
     */
    public int is_sanction_memo_generated ;

    public int getTotal_application() {
        return total_application;
    }

    public void setTotal_application(int total_application) {
        this.total_application = total_application;
    }

    public int getApproved() {
        return approved;
    }

    public void setApproved(int approved) {
        this.approved = approved;
    }

    public String getApplication_name() {
        return application_name;
    }

    public void setApplication_name(String application_name) {
        this.application_name = application_name;
    }

    public int getFor_reviewing() {
        return for_reviewing;
    }

    public void setFor_reviewing(int for_reviewing) {
        this.for_reviewing = for_reviewing;
    }

    public int getRejected() {
        return rejected;
    }

    public void setRejected(int rejected) {
        this.rejected = rejected;
    }

    public int getFor_recommending() {
        return for_recommending;
    }

    public void setFor_recommending(int for_recommending) {
        this.for_recommending = for_recommending;
    }

    public int getPending() {
        return pending;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }

    public String getApplication_type_id() {
        return application_type_id;
    }

    public void setApplication_type_id(String application_type_id) {
        this.application_type_id = application_type_id;
    }

    public int getFor_approval() {
        return for_approval;
    }

    public void setFor_approval(int for_approval) {
        this.for_approval = for_approval;
    }

    public int getIs_sanction_memo_generated() {
        return is_sanction_memo_generated;
    }

    public void setIs_sanction_memo_generated(int is_sanction_memo_generated) {
        this.is_sanction_memo_generated = is_sanction_memo_generated;
    }






}
