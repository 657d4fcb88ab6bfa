/*
 * Holds one leave type: a numeric id plus two text labels, with plain getters and setters and no
 * logic.
 */
package com.beldetia.eeds.model;

public class Leave {
    public String getLeave_type() {
        return leave_type;
    }

    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }

    public String leave_type;
    public String leave_type_kn;

    public String getLeave_type_kn() {
        return leave_type_kn;
    }

    public void setLeave_type_kn(String leave_type_kn) {
        this.leave_type_kn = leave_type_kn;
    }

    public Integer getLeave_type_id() {
        return leave_type_id;
    }

    public void setLeave_type_id(Integer leave_type_id) {
        this.leave_type_id = leave_type_id;
    }

    /**
     * Boxed Integer, so it stays null until set; unboxing an unset value into an int throws
     * NullPointerException.
     */
    public Integer leave_type_id;
}
