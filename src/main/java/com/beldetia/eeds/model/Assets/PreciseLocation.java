/*
 * Holds a property's location as separate String parts, from state down to village or city, along
 * with a full address and a pincode. It also holds randonNumber, mpg_assest_lia_immovable_id and
 * delete_Status. Each field has a getter and setter with no checks, so the parts are never
 * compared with one another or with complete_address.
 */
package com.beldetia.eeds.model.Assets;

public class PreciseLocation {
    private String state;
    private String district;
    private String division;
    private String taluka;
    private String village_city;
    /**
     * Held apart from the individual parts above. Nothing builds it from them, so it can disagree
     * with state, district and the rest.
     */
    private String complete_address;
    /**
     * Stored as a String, so no length or digit check is made and leading zeros survive. "0123"
     * comes back unchanged, where an int would have lost the zero.
     */
    private String pincode;
    private String randonNumber;
    private String mpg_assest_lia_immovable_id;
    private String delete_Status;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getTaluka() {
        return taluka;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public String getVillage_city() {
        return village_city;
    }

    public void setVillage_city(String village_city) {
        this.village_city = village_city;
    }

    public String getComplete_address() {
        return complete_address;
    }

    public void setComplete_address(String complete_address) {
        this.complete_address = complete_address;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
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
