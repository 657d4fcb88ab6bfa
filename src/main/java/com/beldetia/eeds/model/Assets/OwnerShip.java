/*
 * Holds the employee_ownership text and an additional_detail for a property entry, along with
 * randonNumber, mpg_assest_lia_immovable_id and delete_Status. Each field has a getter and setter
 * that only store or return the value.
 */
package com.beldetia.eeds.model.Assets;

public class OwnerShip {
    private String employee_ownership;
    private String additional_detail;
    private String randonNumber;
    private String mpg_assest_lia_immovable_id;
    /**
     * Kept as a String, so null means it was never set, and any status test is a text comparison
     * made by the caller.
     */
    private String delete_Status;


    public String getEmployee_ownership() {
        return employee_ownership;
    }

    public void setEmployee_ownership(String employee_ownership) {
        this.employee_ownership = employee_ownership;
    }

    public String getAdditional_detail() {
        return additional_detail;
    }

    public void setAdditional_detail(String additional_detail) {
        this.additional_detail = additional_detail;
    }
    public String getRandonNumber() {
        return randonNumber;
    }

    public void setRandonNumber(String randonNumber) {
        this.randonNumber = randonNumber;
    }


    public String getMpg_assest_lia_immovable_id() {
        return mpg_assest_lia_immovable_id;
    }

    public void setMpg_assest_lia_immovable_id(String mpg_assest_lia_immovable_id) {
        this.mpg_assest_lia_immovable_id = mpg_assest_lia_immovable_id;
    }
    public String getDelete_Status() {
        return delete_Status;
    }

    public void setDelete_Status(String delete_Status) {
        this.delete_Status = delete_Status;
    }




}
