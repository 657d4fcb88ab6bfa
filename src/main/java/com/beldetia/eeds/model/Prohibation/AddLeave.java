/*
 * Holds one leave row as plain public strings with no parsing or checks, so the dialog's text goes
 * into the record unchanged. The leave type and the purpose each keep both a shown name and an id.
 * The two id fields have setters but no getters, so they are read through the public fields.
 */
package com.beldetia.eeds.model.Prohibation;

/**
 * One leave taken during the probation period, as entered in the add-leave dialog. Dates are kept
 * as the dd-MM-yyyy text shown in the dialog; counts are kept as typed.
 */
public class AddLeave {
    public String leave_type;
    /**
     * Set alongside leave_type. No getter exists, so code that needs the id reads this public
     * field directly.
     */
    public String leave_type_id;
    public String purpose_of_leave;
    public String purpose_of_leave_id;
    /**
     * The _temp fields hold dd-MM-yyyy text, and comparing them as strings puts the day first, so
     * that order does not follow the calendar. Parse them before comparing or sending them.
     */
    public String leave_apply_date_temp;
    public String sanction_no;
    public String sanction_date_temp;
    public String leave_from_temp;
    public String leave_to_temp;
    /**
     * The day counts are strings, and nothing here checks that paid plus unpaid equals the total.
     * Values such as "5", "3" and "2" are stored as given, and any sum must parse them first,
     * where empty text would fail.
     */
    public String no_of_days;
    public String paid_leave;
    public String unpaid_leave;
    public String joining_date_temp;

    public String getLeave_type() {
        return leave_type;
    }

    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }

    public void setLeave_type_id(String leave_type_id) {
        this.leave_type_id = leave_type_id;
    }

    public String getPurpose_of_leave() {
        return purpose_of_leave;
    }

    public void setPurpose_of_leave(String purpose_of_leave) {
        this.purpose_of_leave = purpose_of_leave;
    }

    public void setPurpose_of_leave_id(String purpose_of_leave_id) {
        this.purpose_of_leave_id = purpose_of_leave_id;
    }

    public String getLeave_apply_date_temp() {
        return leave_apply_date_temp;
    }

    public void setLeave_apply_date_temp(String leave_apply_date_temp) {
        this.leave_apply_date_temp = leave_apply_date_temp;
    }

    public String getSanction_no() {
        return sanction_no;
    }

    public void setSanction_no(String sanction_no) {
        this.sanction_no = sanction_no;
    }

    public String getSanction_date_temp() {
        return sanction_date_temp;
    }

    public void setSanction_date_temp(String sanction_date_temp) {
        this.sanction_date_temp = sanction_date_temp;
    }

    public String getLeave_from_temp() {
        return leave_from_temp;
    }

    public void setLeave_from_temp(String leave_from_temp) {
        this.leave_from_temp = leave_from_temp;
    }

    public String getLeave_to_temp() {
        return leave_to_temp;
    }

    public void setLeave_to_temp(String leave_to_temp) {
        this.leave_to_temp = leave_to_temp;
    }

    public String getNo_of_days() {
        return no_of_days;
    }

    public void setNo_of_days(String no_of_days) {
        this.no_of_days = no_of_days;
    }

    public String getPaid_leave() {
        return paid_leave;
    }

    public void setPaid_leave(String paid_leave) {
        this.paid_leave = paid_leave;
    }

    public String getUnpaid_leave() {
        return unpaid_leave;
    }

    public void setUnpaid_leave(String unpaid_leave) {
        this.unpaid_leave = unpaid_leave;
    }

    public String getJoining_date_temp() {
        return joining_date_temp;
    }

    public void setJoining_date_temp(String joining_date_temp) {
        this.joining_date_temp = joining_date_temp;
    }
}
