/*
 * Holds one leave type's figures for an employee in public fields with plain accessors; nothing is
 * computed here.
 */
package com.beldetia.eeds.model;

public class EmpBalance {

    public String leave_type;
    /**
     * The balance is a double while the credited and total counts are ints, so a half-day balance
     * such as 2.5 fits here but not in the other two. total_leave is stored, not derived from the
     * balance.
     */
    public double leave_bal;
    public int credited_leave;
    public int total_leave;
    public String leave_type_id;

    public int getCredited_leave() {
        return credited_leave;
    }

    public void setCredited_leave(int credited_leave) {
        this.credited_leave = credited_leave;
    }

    public int getTotal_leave() {
        return total_leave;
    }

    public void setTotal_leave(int total_leave) {
        this.total_leave = total_leave;
    }

    public String getLeave_type() {
        return leave_type;
    }

    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }

    public double getLeave_bal() {
        return leave_bal;
    }

    public void setLeave_bal(double leave_bal) {
        this.leave_bal = leave_bal;
    }

    public String getLeave_type_id() {
        return leave_type_id;
    }

    public void setLeave_type_id(String leave_type_id) {
        this.leave_type_id = leave_type_id;
    }


}
