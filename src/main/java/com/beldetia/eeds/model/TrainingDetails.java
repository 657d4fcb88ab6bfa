/*
 * Holds one training record: its particulars, from and to dates, whether it was attended, a reason
 * and a dtl_apr_id. The fields are public, so callers can use them directly as well as through the
 * getters and setters, which add no logic.
 */
package com.beldetia.eeds.model;

public class TrainingDetails {

    public String particulars_of_training, from_date, to_date;
    /**
     * A String rather than a boolean, so attendance is compared as text, and null means it was
     * never set.
     */
    public String is_attended;
    public String reason;
    public String dtl_apr_id;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getIs_attended() {
        return is_attended;
    }

    public void setIs_attended(String is_attended) {
        this.is_attended = is_attended;
    }

    public String getFrom_date() {
        return from_date;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }


    public String getParticulars_of_training() {
        return particulars_of_training;
    }

    public void setParticulars_of_training(String particulars_of_training) {
        this.particulars_of_training = particulars_of_training;
    }

    public String getDtl_apr_id() {
        return dtl_apr_id;
    }

    public void setDtl_apr_id(String dtl_apr_id) {
        this.dtl_apr_id = dtl_apr_id;
    }
}
