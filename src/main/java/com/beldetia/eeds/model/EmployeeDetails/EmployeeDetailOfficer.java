/*
 * Only reads back the values: every field is private and has a getter but no setter or
 * constructor, so values reach it by reflection, as Gson fills it, and are kept exactly as
 * received. Any key absent from the reply leaves its field null, so every getter may return null.
 * Because the field names are the keys, renaming a field changes which JSON key is read.
 */
package com.beldetia.eeds.model.EmployeeDetails;

/**
 * Detail record of an employee whose l_type is OFFICER, read by Gson from getEmployeeDetail. There
 * are no serialization annotations, so each field name is the JSON key. All values are strings as
 * sent; dates (dob, doj, cadre_doo, group_b_cadre_doj, tb10_date, tb15_date) come as yyyy-MM-dd.
 */
public class EmployeeDetailOfficer {

    /**
     * Kept as text, so any digits, including leading zeros, come back exactly as sent.
     */
    private String kgid_no;
    private String officer_name;
    private String dob;
    private String gender;
    private String father_name;
    private String caste;
    /**
     * A String keeps the whole digit sequence, which a numeric type could shorten or overflow.
     */
    private String aadhar_no;
    private String mobile_no;
    private String email_id;
    /**
     * Ids are strings here; Gson reads a JSON number into a String field as its text, so an id
     * sent as 5 comes back as "5".
     */
    private String cadre_id;
    private String doj;
    private String working_under;
    private String cadre_doo;
    private String post_held_id;
    private String pay_scale_id;
    private String native_district;
    private String native_taluka;
    private String hometown_address;
    private String communication_address;
    private String marital_status;
    private String spouse_name;
    /**
     * This flag is a String, not a boolean, so callers must compare the server's text rather than
     * test a truth value.
     */
    private String is_spouse_employed;
    private String spouse_office_address;
    private String spouse_kgid_no;
    private String group_b_cadre_mode;
    private String group_b_cadre_doj;
    private String other_details;
    private String upload_document;
    private String sslc_lang1;
    private String sslc_lang2;
    private String sslc_lang3;
    private String sslc_medium;
    private String puc_lang1;
    private String puc_lang2;
    private String puc_medium;
    private String ug_course;
    /**
     * The language and core-subject keys use the uc_ prefix while the course key uses ug_. Each
     * field must keep its exact key spelling for Gson to match it.
     */
    private String uc_lang1;
    private String uc_lang2;
    private String uc_core1;
    private String uc_core2;
    private String uc_core3;
    /**
     * The field name is the key as spelled here. Any other spelling would leave this value null,
     * since no SerializedName maps it.
     */
    private String is_probatiion_period_dec;
    private String date_of_declaration;
    private String other_order_no;
    private String tb10_date;
    private String tb10_order_no;
    private String tb15_date;
    private String tb15_order_no;

    public String getKgid_no() {
        return kgid_no;
    }

    public String getOfficer_name() {
        return officer_name;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public String getFather_name() {
        return father_name;
    }

    public String getCaste() {
        return caste;
    }

    public String getAadhar_no() {
        return aadhar_no;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getEmail_id() {
        return email_id;
    }

    public String getCadre_id() {
        return cadre_id;
    }

    public String getDoj() {
        return doj;
    }

    public String getWorking_under() {
        return working_under;
    }

    public String getCadre_doo() {
        return cadre_doo;
    }

    public String getPost_held_id() {
        return post_held_id;
    }

    public String getPay_scale_id() {
        return pay_scale_id;
    }

    public String getNative_district() {
        return native_district;
    }

    public String getNative_taluka() {
        return native_taluka;
    }

    public String getHometown_address() {
        return hometown_address;
    }

    public String getCommunication_address() {
        return communication_address;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public String getSpouse_name() {
        return spouse_name;
    }

    public String getIs_spouse_employed() {
        return is_spouse_employed;
    }

    public String getSpouse_office_address() {
        return spouse_office_address;
    }

    public String getSpouse_kgid_no() {
        return spouse_kgid_no;
    }

    public String getGroup_b_cadre_mode() {
        return group_b_cadre_mode;
    }

    public String getGroup_b_cadre_doj() {
        return group_b_cadre_doj;
    }

    public String getOther_details() {
        return other_details;
    }

    public String getUpload_document() {
        return upload_document;
    }

    public String getSslc_lang1() {
        return sslc_lang1;
    }

    public String getSslc_lang2() {
        return sslc_lang2;
    }

    public String getSslc_lang3() {
        return sslc_lang3;
    }

    public String getSslc_medium() {
        return sslc_medium;
    }

    public String getPuc_lang1() {
        return puc_lang1;
    }

    public String getPuc_lang2() {
        return puc_lang2;
    }

    public String getPuc_medium() {
        return puc_medium;
    }

    public String getUg_course() {
        return ug_course;
    }

    public String getUc_lang1() {
        return uc_lang1;
    }

    public String getUc_lang2() {
        return uc_lang2;
    }

    public String getUc_core1() {
        return uc_core1;
    }

    public String getUc_core2() {
        return uc_core2;
    }

    public String getUc_core3() {
        return uc_core3;
    }

    public String getIs_probatiion_period_dec() {
        return is_probatiion_period_dec;
    }

    public String getDate_of_declaration() {
        return date_of_declaration;
    }

    public String getOther_order_no() {
        return other_order_no;
    }

    public String getTb10_date() {
        return tb10_date;
    }

    public String getTb10_order_no() {
        return tb10_order_no;
    }

    public String getTb15_date() {
        return tb15_date;
    }

    public String getTb15_order_no() {
        return tb15_order_no;
    }
}
