package com.beldetia.eeds.model;

/**
 * A medical officer entered on the physical handicap allowance form, before it is sent as
 * officer[i].doctor_name / designation / office_address.
 */
public class MedicalOfficer {

    public String name, designation, officeAddress, action;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getOfficeAddress() {
        return officeAddress;
    }

    public void setOfficeAddress(String officeAddress) {
        this.officeAddress = officeAddress;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
