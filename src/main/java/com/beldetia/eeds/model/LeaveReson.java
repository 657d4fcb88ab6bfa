/*
 * Holds one leave reason: an int id plus two title strings, reached through plain accessors.
 */
package com.beldetia.eeds.model;

public class LeaveReson {
    public int getLeave_r_type_id() {
        return leave_r_type_id;
    }

    public void setLeave_r_type_id(int leave_r_type_id) {
        this.leave_r_type_id = leave_r_type_id;
    }

    /**
     * Primitive int, so it defaults to 0, and an unset id cannot be told apart from a real id of
     * 0, unlike the nullable Integer id in Leave.
     */
    public int leave_r_type_id;

    public String getLeave_reason_title() {
        return leave_reason_title;
    }

    public void setLeave_reason_title(String leave_reason_title) {
        this.leave_reason_title = leave_reason_title;
    }

    public String leave_reason_title;
    public String leave_reason_title_kn;

    public String getLeave_reason_title_kn() {
        return leave_reason_title_kn;
    }

    public void setLeave_reason_title_kn(String leave_reason_title_kn) {
        this.leave_reason_title_kn = leave_reason_title_kn;
    }

}
