/*
 * Holds the acquisition and annual-income details for a property, together with remark, date and
 * signature data, through getters and setters that have no logic. The signature is kept in three
 * forms: i_signature_temp, i_signature_temp2 and an android.net.Uri, plus a boolean flag. The
 * class never keeps these in step, so the caller must set each one on its own.
 */
package com.beldetia.eeds.model.Assets;

public class MeansOfProperty {
    /**
     * A primitive boolean, so it starts false and can never be null. Unlike the String fields, an
     * unset flag cannot be told apart from one set to false.
     */
    private boolean i_signature_status;
    private String property_acquired;
    private String name_acquired;
    /**
     * Kept as text like every other value here, so no numeric range or format is enforced.
     */
    private String property_annual_income;
    private String i_remark;
    /**
     * The date is stored as a String in whatever format the caller supplies, and nothing here
     * parses it.
     */
    private String i_date_temp;
    private String i_signature_temp;
    private String randonNumber;
    private String mpg_assest_lia_immovable_id;
    private String delete_Status;
    /**
     * Holds an Android platform Uri object. Nothing here converts it to or from the two String
     * signature fields.
     */
    private android.net.Uri i_signature_tempUri;
    private String i_signature_temp2;


    public String getProperty_acquired() {
        return property_acquired;
    }

    public void setProperty_acquired(String property_acquired) {
        this.property_acquired = property_acquired;
    }

    public String getName_acquired() {
        return name_acquired;
    }

    public void setName_acquired(String name_acquired) {
        this.name_acquired = name_acquired;
    }

    public String getProperty_annual_income() {
        return property_annual_income;
    }

    public void setProperty_annual_income(String property_annual_income) {
        this.property_annual_income = property_annual_income;
    }

    public String getI_remark() {
        return i_remark;
    }

    public void setI_remark(String i_remark) {
        this.i_remark = i_remark;
    }
    public String getI_date_temp() {
        return i_date_temp;
    }

    public void setI_date_temp(String i_date_temp) {
        this.i_date_temp = i_date_temp;
    }

    public String getI_signature_temp() {
        return i_signature_temp;
    }

    public void setI_signature_temp(String i_signature_temp) {
        this.i_signature_temp = i_signature_temp;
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
    public boolean isI_signature_status() {
        return i_signature_status;
    }

    public void setI_signature_status(boolean i_signature_status) {
        this.i_signature_status = i_signature_status;
    }

    public String getDelete_Status() {
        return delete_Status;
    }

    public void setDelete_Status(String delete_Status) {
        this.delete_Status = delete_Status;
    }


    public String getI_signature_temp2() {
        return i_signature_temp2;
    }

    public void setI_signature_temp2(String i_signature_temp2) {
        this.i_signature_temp2 = i_signature_temp2;
    }

    public android.net.Uri getI_signature_tempUri() {
        return i_signature_tempUri;
    }

    public void setI_signature_tempUri(android.net.Uri i_signature_tempUri) {
        this.i_signature_tempUri = i_signature_tempUri;
    }

}
