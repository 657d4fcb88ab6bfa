/*
 * Holds an employee's profile values: name, email, cadre, sub type, native district and taluka,
 * pay scale, gender, l_type, photo, mobile_no1 and dsgn_id. Every field is a public String with a
 * getter and setter that only store or return it. Direct field access and the accessors therefore
 * always see the same value.
 */
package com.beldetia.eeds.model;

public class User {

    /**
     * Ten fields are declared in one statement and each starts null. Nothing checks formats such
     * as the email address.
     */
    public String emp_name,email_id,cadre,emp_sub_type,native_district,native_taluka,pay_scale,gender,l_type,photo;

    /**
     * Kept as text, so no digit count or format is enforced and any leading zeros are preserved.
     */
    public String mobile_no1;
    public String dsgn_id;

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getPay_scale() {
        return pay_scale;
    }

    public void setPay_scale(String pay_scale) {
        this.pay_scale = pay_scale;
    }

    public String getL_type() {
        return l_type;
    }

    public void setL_type(String l_type) {
        this.l_type = l_type;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public String getCadre() {
        return cadre;
    }

    public void setCadre(String cadre) {
        this.cadre = cadre;
    }


    public String getEmp_sub_type() {
        return emp_sub_type;
    }

    public void setEmp_sub_type(String emp_sub_type) {
        this.emp_sub_type = emp_sub_type;
    }

    public String getNative_district() {
        return native_district;
    }

    public void setNative_district(String native_district) {
        this.native_district = native_district;
    }

    public String getMobile_no1() {
        return mobile_no1;
    }

    public void setMobile_no1(String mobile_no1) {
        this.mobile_no1 = mobile_no1;
    }

    public String getNative_taluka() {
        return native_taluka;
    }

    public void setNative_taluka(String native_taluka) {
        this.native_taluka = native_taluka;
    }
    public String getDsgn_id() {
        return dsgn_id;
    }

    public void setDsgn_id(String dsgn_id) {
        this.dsgn_id = dsgn_id;
    }

    /**
     * Returns the photo String exactly as stored; this class neither loads nor decodes it.
     */
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

}
