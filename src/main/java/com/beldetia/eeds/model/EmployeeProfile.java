/*
 * Holds one employee's profile as 29 public fields with a getter and setter for each; every field
 * except age is a String. The accessors add no checks or conversions, so reading a field directly
 * and calling its getter give the same value. Nothing is normalised on the way in.
 */
package com.beldetia.eeds.model;

public class EmployeeProfile {

    /**
     * A new instance holds null in every String field and 0 in age until something assigns them.
     */
    public String emp_id ;
    public String school_id ;
    /**
     * Number-like values such as kgid_no and mobile_no1 are Strings, which keeps leading zeros and
     * any non-digit characters that an int would drop or reject.
     */
    public String kgid_no ;
    public String emp_name ;
    public String cadre ;
    public String emp_sub_type ;
    /**
     * brc_id and brc_name are independent fields, as are school_id and school_name. Setting one
     * neither looks up nor changes its partner, so callers must keep each pair consistent.
     */
    public String brc_id ;
    public String place_of_work ;
    public String school_name ;
    public String division_name ;
    public String native_district ;
    public String native_taluka ;
    public String district_name ;
    public String brc_name ;
    public String emp_office_id ;
    public String l_type ;
    public String emp_type ;
    public String dsgn_id ;
    public String sign_flag ;
    /**
     * The field name is spelled is_probatiion_period_dec, and its accessors copy that spelling.
     * Any mapping from JSON by field name would need a key spelled the same way.
     */
    public String is_probatiion_period_dec ;
    /**
     * photo and profile_url are separate Strings; the class does not derive one from the other.
     */
    public String photo ;
    public String pay_scale ;
    public String mobile_no1 ;
    public String email_id ;
    public String gender ;
    public String office_address ;
    /**
     * dob is stored as text and age as an int. Neither is computed from the other, so they can
     * disagree if only one is updated.
     */
    public String dob ;
    public int age ;
    public String profile_url ;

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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getBrc_id() {
        return brc_id;
    }

    public void setBrc_id(String brc_id) {
        this.brc_id = brc_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }


    public String getKgid_no() {
        return kgid_no;
    }

    public void setKgid_no(String kgid_no) {
        this.kgid_no = kgid_no;
    }

    public String getPlace_of_work() {
        return place_of_work;
    }

    public void setPlace_of_work(String place_of_work) {
        this.place_of_work = place_of_work;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getDivision_name() {
        return division_name;
    }

    public void setDivision_name(String division_name) {
        this.division_name = division_name;
    }

    public String getBrc_name() {
        return brc_name;
    }

    public void setBrc_name(String brc_name) {
        this.brc_name = brc_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getEmp_office_id() {
        return emp_office_id;
    }

    public void setEmp_office_id(String emp_office_id) {
        this.emp_office_id = emp_office_id;
    }

    public String getOffice_address() {
        return office_address;
    }

    public void setOffice_address(String office_address) {
        this.office_address = office_address;
    }

    public String getEmp_type() {
        return emp_type;
    }

    public void setEmp_type(String emp_type) {
        this.emp_type = emp_type;
    }

    public String getSign_flag() {
        return sign_flag;
    }

    public void setSign_flag(String sign_flag) {
        this.sign_flag = sign_flag;
    }

    public String getIs_probatiion_period_dec() {
        return is_probatiion_period_dec;
    }

    public void setIs_probatiion_period_dec(String is_probatiion_period_dec) {
        this.is_probatiion_period_dec = is_probatiion_period_dec;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    /**
     * getAge returns 0 both for a real zero and for an age never set, because the primitive int
     * has no null.
     */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getProfile_url() {
        return profile_url;
    }

    public void setProfile_url(String profile_url) {
        this.profile_url = profile_url;
    }



}
