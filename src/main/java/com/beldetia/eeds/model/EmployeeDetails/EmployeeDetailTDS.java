/*
 * Holds one employee's profile as a flat, mutable record. It covers ids and work-location codes,
 * personal and family details, a current and a permanent address, contact numbers, school-level
 * languages and subjects, probation and order details, login values and audit stamps. Each private
 * field has a plain getter and setter that return or store the value unchanged, so the class keeps
 * no rule linking one field to another and does no validation or conversion. Almost every value is
 * a String, dates and yes/no style flags included; only the two pincodes are BigDecimal. With no
 * declared constructor, a new instance starts with every field null and callers may set fields in
 * any order.
 */
package com.beldetia.eeds.model.EmployeeDetails;

import java.math.BigDecimal;

/**
 * There is no equals, hashCode or toString override, so two instances holding the same values are
 * unequal under equals and act as separate map keys; compare field by field when content matters.
 * Accessor names are get or set plus the field name with its first letter raised, so bean-style
 * tools derive property names equal to the field names, for example getEmp_id maps back to emp_id.
 */
public class EmployeeDetailTDS {
    /**
     * Ids are kept as text, so ids with leading zeros or letters pass through unchanged; nothing
     * here requires emp_id or emp_reg_id to be set or unique.
     */
    private String emp_id;
    private String emp_reg_id;
    private String kgid_no;
    private String place_of_work;
    /**
     * Location codes are independent fields: setting state_id does not clear or check district_id,
     * brc_id or school_id, so a district from another state is accepted as given.
     */
    private String state_id;
    private String district_id;
    private String brc_id;
    private String school_id;
    /**
     * emp_type and emp_sub_type are stored separately; nothing here checks that a sub-type belongs
     * to its type.
     */
    private String emp_type;
    private String emp_sub_type;
    private String gender;
    /**
     * This flag is stored as a String, not a boolean, so null, empty and any text are all
     * accepted; callers decide which values mean yes.
     */
    private String physical_handicapped;
    private String father_name;
    private String mother_name;
    /**
     * Dates here and elsewhere in the class are Strings with no parsing, so their format is
     * whatever the caller sets, and compareTo orders them by characters: with day-first text,
     * "02-01-1990" sorts before "10-12-1985" although it is the later date.
     */
    private String dob;
    private String place_of_birth;
    private String cast;
    private String religion;
    private String maritial_status;
    private String date_of_joining;
    /**
     * The current_ block mirrors the permanent_ block field for field, and no setter copies one
     * into the other. A caller treating both as the same address must copy all eight values,
     * pincode included.
     */
    private String current_address1;
    private String current_address2;
    private String current_country;
    private String current_state;
    private String current_district;
    private String current_brc;
    private String current_crc;
    /**
     * BigDecimal keeps the numeric value, not the text, so "012345" becomes 12345 and loses its
     * leading zero. Its equals is scale-sensitive: 123456 and 123456.0 are unequal, while
     * compareTo returns 0.
     */
    private BigDecimal current_pincode;
    private String permanent_address1;
    private String permanent_address2;
    private String permanent_country;
    private String permanent_state;
    private String permanent_district;
    private String permanent_brc;
    private String permanent_crc;
    private BigDecimal permanent_pincode;
    /**
     * Phone, mobile and fax numbers are Strings, so leading zeros and a leading plus sign survive,
     * unlike the BigDecimal pincodes; no format check is made.
     */
    private String phone_no;
    private String mobile_no1;
    private String mobile_no2;
    private String email_id;
    private String fax_no;
    private String service_flag;
    /**
     * Audit stamps are plain fields that nothing here fills in, so code creating or updating a
     * record must set the crt_ and lst_upd_ values itself; the dates follow the same String rules
     * as dob.
     */
    private String crt_ip;
    private String crt_user;
    private String crt_date;
    private String lst_upd_ip;
    private String lst_upd_user;
    private String lst_upd_date;
    /**
     * status and first_login_flag are free text; a fresh instance returns null for both until they
     * are set.
     */
    private String status;
    private String first_login_flag;
    private String name;
    private String group_value;
    private String division;
    private String social_category;
    private String is_probatiion_period_dec;
    private String ug_course;

    /**
     * obc_category is set independently of social_category; neither setter reads or checks the
     * other.
     */
    private String obc_category;
    /**
     * Login values are held like any other field: getLogin_password returns exactly the String
     * last passed to setLogin_password, with no transformation in this class.
     */
    private String login_name;
    private String login_password;

    /**
     * is_registered and registered_date are set independently, so one can be filled while the
     * other stays null.
     */
    private String is_registered;
    private String registered_date;
    private String office_id;
    /**
     * is_deputy and is_update are String flags with the same null-or-any-text range as the other
     * flags.
     */
    private String is_deputy;
    private String is_update;

    /**
     * Designation id and name are stored side by side with no lookup between them, so setting one
     * leaves the other unchanged and the pair can disagree.
     */
    private String dsgn_id;
    private String dsgn_name;

    /**
     * The accessors for native_taluka and native_district come before the fields they use; Java
     * resolves instance fields regardless of declaration order, so moving these declarations
     * changes nothing.
     */
    public String getNative_taluka() {
        return native_taluka;
    }

    public void setNative_taluka(String native_taluka) {
        this.native_taluka = native_taluka;
    }

    public String getNative_district() {
        return native_district;
    }

    public void setNative_district(String native_district) {
        this.native_district = native_district;
    }

    private String native_district;
    private String native_taluka;

    /**
     * Photo and signature are Strings rather than byte arrays; this class neither decodes nor
     * checks their content and hands back the same reference it was given.
     */
    public String getEmployee_photo() {
        return employee_photo;
    }

    public void setEmployee_photo(String employee_photo) {
        this.employee_photo = employee_photo;
    }

    private String employee_photo;

    public String getEmployee_signature() {
        return employee_signature;
    }

    public void setEmployee_signature(String employee_signature) {
        this.employee_signature = employee_signature;
    }

    public String getSpouse_office_address() {
        return spouse_office_address;
    }

    public void setSpouse_office_address(String spouse_office_address) {
        this.spouse_office_address = spouse_office_address;
    }

    /**
     * The spouse fields are independent: changing is_spouse_employed does not clear spouse_name,
     * spouce_kgid or spouse_office_address, so old values stay until each setter is called.
     */
    private String   school_category;
    private String   crc_id;
    private String   type_of_disability;
    private String   spouse_name;
    private String   is_spouse_employed;
    private String  spouce_kgid;
    /**
     * Languages and subjects use fixed numbered slots instead of lists. Each level holds at most
     * three sslc languages, two puc languages, two uc languages and three uc core subjects, and a
     * further entry needs a new field with its own accessor pair.
     */
    private String   sslc_lang1;
    private String   sslc_lang2;
    private String   sslc_lang3;
    private String   sslc_medium;
    private String   puc_lang1;
    private String   puc_lang2;
    private String   puc_medium;
    private String   uc_lang1;
    private String   uc_lang2;
    private String   uc_core1;
    private String   uc_core2;
    private String   uc_core3;

    private String spouse_office_address;


    /**
     * Declaration, order and probation extension dates are separate Strings, with no order
     * enforced between them.
     */
    private String date_of_declaration;
    private String   other_order_no;
    private String   order_date;
    private String   probation_extended_date;
    private String   cadre;
    private String  medium_of_instruction;


    private String employee_signature;

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getEmp_reg_id() {
        return emp_reg_id;
    }

    public void setEmp_reg_id(String emp_reg_id) {
        this.emp_reg_id = emp_reg_id;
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

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getBrc_id() {
        return brc_id;
    }

    public void setBrc_id(String brc_id) {
        this.brc_id = brc_id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getEmp_type() {
        return emp_type;
    }

    public void setEmp_type(String emp_type) {
        this.emp_type = emp_type;
    }

    public String getEmp_sub_type() {
        return emp_sub_type;
    }

    public void setEmp_sub_type(String emp_sub_type) {
        this.emp_sub_type = emp_sub_type;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhysical_handicapped() {
        return physical_handicapped;
    }

    public void setPhysical_handicapped(String physical_handicapped) {
        this.physical_handicapped = physical_handicapped;
    }

    public String getFather_name() {
        return father_name;
    }

    public void setFather_name(String father_name) {
        this.father_name = father_name;
    }

    public String getMother_name() {
        return mother_name;
    }

    public void setMother_name(String mother_name) {
        this.mother_name = mother_name;
    }

    /**
     * Getters return null for any field not yet set, so a chained call such as getDob().length()
     * throws NullPointerException on a fresh instance; check for null first.
     */
    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getPlace_of_birth() {
        return place_of_birth;
    }

    public void setPlace_of_birth(String place_of_birth) {
        this.place_of_birth = place_of_birth;
    }

    public String getCast() {
        return cast;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getMaritial_status() {
        return maritial_status;
    }

    public void setMaritial_status(String maritial_status) {
        this.maritial_status = maritial_status;
    }

    public String getDate_of_joining() {
        return date_of_joining;
    }

    public void setDate_of_joining(String date_of_joining) {
        this.date_of_joining = date_of_joining;
    }

    public String getCurrent_address1() {
        return current_address1;
    }

    public void setCurrent_address1(String current_address1) {
        this.current_address1 = current_address1;
    }

    public String getCurrent_address2() {
        return current_address2;
    }

    public void setCurrent_address2(String current_address2) {
        this.current_address2 = current_address2;
    }

    public String getCurrent_country() {
        return current_country;
    }

    public void setCurrent_country(String current_country) {
        this.current_country = current_country;
    }

    public String getCurrent_state() {
        return current_state;
    }

    public void setCurrent_state(String current_state) {
        this.current_state = current_state;
    }

    public String getCurrent_district() {
        return current_district;
    }

    public void setCurrent_district(String current_district) {
        this.current_district = current_district;
    }

    public String getCurrent_brc() {
        return current_brc;
    }

    public void setCurrent_brc(String current_brc) {
        this.current_brc = current_brc;
    }

    public String getCurrent_crc() {
        return current_crc;
    }

    public void setCurrent_crc(String current_crc) {
        this.current_crc = current_crc;
    }

    /**
     * Returns the stored reference itself. When reading it as text use toPlainString, since
     * toString gives exponent notation for some scales; for example, a value parsed from
     * "1.23456E+5" prints that way, while toPlainString gives 123456.
     */
    public BigDecimal getCurrent_pincode() {
        return current_pincode;
    }

    /**
     * Stores the caller's reference directly; BigDecimal is immutable, so sharing it cannot let
     * later code change this record's pincode.
     */
    public void setCurrent_pincode(BigDecimal current_pincode) {
        this.current_pincode = current_pincode;
    }

    public String getPermanent_address1() {
        return permanent_address1;
    }

    public void setPermanent_address1(String permanent_address1) {
        this.permanent_address1 = permanent_address1;
    }

    public String getPermanent_address2() {
        return permanent_address2;
    }

    public void setPermanent_address2(String permanent_address2) {
        this.permanent_address2 = permanent_address2;
    }

    public String getPermanent_country() {
        return permanent_country;
    }

    public void setPermanent_country(String permanent_country) {
        this.permanent_country = permanent_country;
    }

    public String getPermanent_state() {
        return permanent_state;
    }

    public void setPermanent_state(String permanent_state) {
        this.permanent_state = permanent_state;
    }

    public String getPermanent_district() {
        return permanent_district;
    }

    public void setPermanent_district(String permanent_district) {
        this.permanent_district = permanent_district;
    }

    public String getPermanent_brc() {
        return permanent_brc;
    }

    public void setPermanent_brc(String permanent_brc) {
        this.permanent_brc = permanent_brc;
    }

    public String getPermanent_crc() {
        return permanent_crc;
    }

    public void setPermanent_crc(String permanent_crc) {
        this.permanent_crc = permanent_crc;
    }

    /**
     * Returns null when no permanent pincode was set; nothing in this class treats that null as
     * zero.
     */
    public BigDecimal getPermanent_pincode() {
        return permanent_pincode;
    }

    public void setPermanent_pincode(BigDecimal permanent_pincode) {
        this.permanent_pincode = permanent_pincode;
    }

    public String getMobile_no1() {
        return mobile_no1;
    }

    public void setMobile_no1(String mobile_no1) {
        this.mobile_no1 = mobile_no1;
    }

    public String getMobile_no2() {
        return mobile_no2;
    }

    public void setMobile_no2(String mobile_no2) {
        this.mobile_no2 = mobile_no2;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getFax_no() {
        return fax_no;
    }

    public void setFax_no(String fax_no) {
        this.fax_no = fax_no;
    }

    public String getService_flag() {
        return service_flag;
    }

    public void setService_flag(String service_flag) {
        this.service_flag = service_flag;
    }

    /**
     * Returns the stored text as set; no address format is checked.
     */
    public String getCrt_ip() {
        return crt_ip;
    }

    public void setCrt_ip(String crt_ip) {
        this.crt_ip = crt_ip;
    }

    public String getCrt_user() {
        return crt_user;
    }

    public void setCrt_user(String crt_user) {
        this.crt_user = crt_user;
    }

    public String getCrt_date() {
        return crt_date;
    }

    public void setCrt_date(String crt_date) {
        this.crt_date = crt_date;
    }

    public String getLst_upd_ip() {
        return lst_upd_ip;
    }

    public void setLst_upd_ip(String lst_upd_ip) {
        this.lst_upd_ip = lst_upd_ip;
    }

    public String getLst_upd_user() {
        return lst_upd_user;
    }

    public void setLst_upd_user(String lst_upd_user) {
        this.lst_upd_user = lst_upd_user;
    }

    public String getLst_upd_date() {
        return lst_upd_date;
    }

    public void setLst_upd_date(String lst_upd_date) {
        this.lst_upd_date = lst_upd_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFirst_login_flag() {
        return first_login_flag;
    }

    public void setFirst_login_flag(String first_login_flag) {
        this.first_login_flag = first_login_flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroup_value() {
        return group_value;
    }

    public void setGroup_value(String group_value) {
        this.group_value = group_value;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getSocial_category() {
        return social_category;
    }

    public void setSocial_category(String social_category) {
        this.social_category = social_category;
    }

    public String getObc_category() {
        return obc_category;
    }

    public void setObc_category(String obc_category) {
        this.obc_category = obc_category;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getLogin_password() {
        return login_password;
    }

    public void setLogin_password(String login_password) {
        this.login_password = login_password;
    }

    public String getOffice_id() {
        return office_id;
    }

    public void setOffice_id(String office_id) {
        this.office_id = office_id;
    }

    public String getSchool_category() {
        return school_category;
    }

    public void setSchool_category(String school_category) {
        this.school_category = school_category;
    }

    public String getCrc_id() {
        return crc_id;
    }

    public void setCrc_id(String crc_id) {
        this.crc_id = crc_id;
    }

    public String getType_of_disability() {
        return type_of_disability;
    }

    public void setType_of_disability(String type_of_disability) {
        this.type_of_disability = type_of_disability;
    }

    public String getSpouse_name() {
        return spouse_name;
    }

    public void setSpouse_name(String spouse_name) {
        this.spouse_name = spouse_name;
    }

    public String getIs_spouse_employed() {
        return is_spouse_employed;
    }

    public void setIs_spouse_employed(String is_spouse_employed) {
        this.is_spouse_employed = is_spouse_employed;
    }

    public String getSslc_lang1() {
        return sslc_lang1;
    }

    public void setSslc_lang1(String sslc_lang1) {
        this.sslc_lang1 = sslc_lang1;
    }

    public String getSslc_lang2() {
        return sslc_lang2;
    }

    public void setSslc_lang2(String sslc_lang2) {
        this.sslc_lang2 = sslc_lang2;
    }

    public String getSslc_lang3() {
        return sslc_lang3;
    }

    public void setSslc_lang3(String sslc_lang3) {
        this.sslc_lang3 = sslc_lang3;
    }

    public String getSslc_medium() {
        return sslc_medium;
    }

    public void setSslc_medium(String sslc_medium) {
        this.sslc_medium = sslc_medium;
    }

    public String getPuc_lang1() {
        return puc_lang1;
    }

    public void setPuc_lang1(String puc_lang1) {
        this.puc_lang1 = puc_lang1;
    }

    public String getPuc_lang2() {
        return puc_lang2;
    }

    public void setPuc_lang2(String puc_lang2) {
        this.puc_lang2 = puc_lang2;
    }

    public String getPuc_medium() {
        return puc_medium;
    }

    public void setPuc_medium(String puc_medium) {
        this.puc_medium = puc_medium;
    }

    public String getUc_lang1() {
        return uc_lang1;
    }

    public void setUc_lang1(String uc_lang1) {
        this.uc_lang1 = uc_lang1;
    }

    public String getUc_lang2() {
        return uc_lang2;
    }

    public void setUc_lang2(String uc_lang2) {
        this.uc_lang2 = uc_lang2;
    }

    public String getUc_core1() {
        return uc_core1;
    }

    public void setUc_core1(String uc_core1) {
        this.uc_core1 = uc_core1;
    }

    public String getUc_core2() {
        return uc_core2;
    }

    public void setUc_core2(String uc_core2) {
        this.uc_core2 = uc_core2;
    }

    public String getUc_core3() {
        return uc_core3;
    }

    public void setUc_core3(String uc_core3) {
        this.uc_core3 = uc_core3;
    }

    public String getUg_course() {
        return ug_course;
    }

    public void setUg_course(String ug_course) {
        this.ug_course = ug_course;
    }

    /**
     * Returns the raw flag text; how it relates to date_of_declaration or probation_extended_date
     * is left to callers.
     */
    public String getIs_probatiion_period_dec() {
        return is_probatiion_period_dec;
    }

    public void setIs_probatiion_period_dec(String is_probatiion_period_dec) {
        this.is_probatiion_period_dec = is_probatiion_period_dec;
    }

    public String getDate_of_declaration() {
        return date_of_declaration;
    }

    public void setDate_of_declaration(String date_of_declaration) {
        this.date_of_declaration = date_of_declaration;
    }

    public String getOther_order_no() {
        return other_order_no;
    }

    public void setOther_order_no(String other_order_no) {
        this.other_order_no = other_order_no;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getProbation_extended_date() {
        return probation_extended_date;
    }

    public void setProbation_extended_date(String probation_extended_date) {
        this.probation_extended_date = probation_extended_date;
    }

    public String getCadre() {
        return cadre;
    }

    public void setCadre(String cadre) {
        this.cadre = cadre;
    }

    /**
     * Medium of instruction is free text kept apart from sslc_medium and puc_medium; setting one
     * does not touch the others.
     */
    public String getMedium_of_instruction() {
        return medium_of_instruction;
    }

    public void setMedium_of_instruction(String medium_of_instruction) {
        this.medium_of_instruction = medium_of_instruction;
    }

    public String getIs_registered() {
        return is_registered;
    }

    public void setIs_registered(String is_registered) {
        this.is_registered = is_registered;
    }

    public String getRegistered_date() {
        return registered_date;
    }

    public void setRegistered_date(String registered_date) {
        this.registered_date = registered_date;
    }

    public String getIs_deputy() {
        return is_deputy;
    }

    public void setIs_deputy(String is_deputy) {
        this.is_deputy = is_deputy;
    }

    public String getSpouce_kgid() {
        return spouce_kgid;
    }

    public void setSpouce_kgid(String spouce_kgid) {
        this.spouce_kgid = spouce_kgid;
    }

    public String getDsgn_name() {
        return dsgn_name;
    }

    public void setDsgn_name(String dsgn_name) {
        this.dsgn_name = dsgn_name;
    }

    /**
     * Compare flag values in a null-safe way: "Y".equals(getIs_update()) gives false on a fresh
     * instance, while getIs_update().equals("Y") throws NullPointerException.
     */
    public String getIs_update() {
        return is_update;
    }

    public void setIs_update(String is_update) {
        this.is_update = is_update;
    }

    public String getDsgn_id() {
        return dsgn_id;
    }

    public void setDsgn_id(String dsgn_id) {
        this.dsgn_id = dsgn_id;
    }

}
