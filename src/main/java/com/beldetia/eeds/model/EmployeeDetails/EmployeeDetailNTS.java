/*
 * Carries one record as a flat, mutable bean of text attributes: identifiers, names, location
 * codes, dates, yes/no style markers, addresses with pincodes, document references, review status,
 * audit stamps and login details. Each private String field is reached through its own public
 * getter and setter. No constructor is declared, so a new instance starts with every field null
 * and is filled by setter calls in any order. Nothing here parses, validates or cross-checks
 * values, so date formats, flag spellings and consistency between related fields rest with the
 * code that fills and reads the object.
 */
package com.beldetia.eeds.model.EmployeeDetails;

/**
 * The class overrides neither equals nor hashCode, so two instances holding identical values
 * compare unequal and occupy separate entries in a HashSet or as HashMap keys; compare field by
 * field when content equality is needed. No method is synchronized, so an instance written from
 * more than one thread needs coordination outside this class.
 */
public class EmployeeDetailNTS {

    /**
     * Like every field here, this stays null until its setter runs, so code that looks records up
     * by this value must expect null on a freshly built instance.
     */
    private  String non_teaching_id                 ;
    private  String kgid_no                         ;
    /**
     * Held as plain text with nothing marking whether it holds a path, a name or encoded content;
     * the document and signature fields below work the same way, so readers and writers must agree
     * on what the string carries.
     */
    private  String photo                           ;
    private  String non_teaching_name               ;
    /**
     * The designation at joining is kept separately in dsgn_on_joining_service, so changing this
     * field leaves that earlier value untouched.
     */
    private  String dsgn_id                         ;
    private  String gender                          ;
    private  String present_post                    ;
    private  String eligible_under                  ;
    private  String lc_number                       ;
    private  String integrated_seniority_number     ;
    private  String place_of_work                   ;
    /**
     * The location codes from state down to school and office are independent strings; nothing
     * checks that a district sits under its state or a school under its district, so a caller
     * moving a record must update every level itself.
     */
    private  String state_id                        ;
    private  String division                        ;
    private  String district_id                     ;
    private  String brc_id                          ;
    private  String school_id                       ;
    private  String office_id                       ;
    /**
     * Dates here and in the other date fields are Strings, so no format is enforced and comparing
     * them compares text, not time; parse them before ordering or range checks.
     */
    private  String dob                             ;
    private  String doe_service                     ;
    private  String dsgn_on_joining_service         ;
    private  String doe_present_post                 ;
    private  String doj_present_office              ;
    private  String education_qualification         ;
    private  String mode_of_appointment             ;
    private  String marital_status                  ;
    private  String caste                           ;
    /**
     * The accessors for this field sit near the end of the class rather than beside its
     * neighbours, so find them by name.
     */
    private  String c_group                         ;
    private  String religion                        ;
    private  String physical_handicape              ;
    private  String medically_ill                   ;
    /**
     * This and the other is_ fields are Strings rather than booleans, so any text or null can be
     * stored; a check must match the writer's exact spelling, and calling equals on a null field
     * throws, so put the constant on the left.
     */
    private  String is_widow                        ;
    private  String is_spouse_service               ;
    /**
     * The spouse fields are not tied to is_spouse_service; changing or clearing that flag leaves
     * these two values as they were.
     */
    private  String spouse_name                     ;
    private  String spouse_office_address           ;
    private  String residential_address             ;
    /**
     * As a String a pincode keeps leading zeros and its exact length, which an int field would
     * drop; mobile_no and aadhar_number keep their digits the same way.
     */
    private  String residential_pincode             ;
    private  String permanent_address               ;
    private  String permanent_pincode               ;
    private  String is_probationary                 ;
    private  String order_number                    ;
    private  String order_date                      ;
    /**
     * Nothing relates the probation dates to each other or to is_probationary, so an extension
     * date earlier than the probation date is stored without complaint.
     */
    private  String probationary_date               ;
    private  String probation_extended_date         ;
    /**
     * Appointment and promotion each carry their own order number, date and document field,
     * separate from order_number and order_date above; updating one set leaves the others
     * unchanged.
     */
    private  String appointment_order_number        ;
    private  String appointment_date                ;
    private  String promotion_order_number          ;
    private  String promotion_date                  ;
    private  String is_registered                   ;
    private  String registered_date                 ;
    private  String is_deputy                       ;
    /**
     * As text this value has no numeric limit; a twelve-digit string would overflow int, whose
     * maximum 2,147,483,647 has only ten digits.
     */
    private  String aadhar_number                   ;
    private  String mobile_no                       ;
    private  String appointment_document            ;
    private  String promotion_document              ;
    /**
     * a_r_status and a_r_by are set by separate calls, so a caller changing one must also set the
     * other if they are meant to stay in step; status below is independent of both.
     */
    private  String a_r_status                      ;
    private  String a_r_by                          ;
    private  String status                          ;
    private  String is_update                       ;
    /**
     * The crt_ and lst_upd_ fields form two parallel sets of ip, user and date; no setter fills
     * them automatically, so code saving a change must set all three lst_upd_ values itself and
     * leave the crt_ values as first written.
     */
    private  String crt_ip                          ;
    private  String crt_user                        ;
    private  String crt_date                        ;
    private  String lst_upd_ip                      ;
    private  String lst_upd_user                    ;
    private  String lst_upd_date                    ;
    /**
     * service_flag and first_login_flag are free text like the is_ fields, so readers must match
     * whatever value the writer chose, and null on a new instance.
     */
    private  String service_flag                    ;
    private  String first_login_flag                ;
    private  String login_name                      ;
    /**
     * The class returns this value exactly as stored and applies no transformation, so any
     * encoding or comparison is handled by the calling code.
     */
    private  String login_password                  ;
    /**
     * The sub-type is not checked against the type, so the two can be set to any combination.
     */
    private  String emp_type                        ;
    private  String emp_sub_type                    ;
    private  String father_name                     ;
    private  String non_teach_signature             ;
    private  String native_district                 ;
    private  String native_taluka                   ;

    /**
     * Getters return the stored reference directly; because String is immutable, a caller cannot
     * change this object through the returned value, only through a setter.
     */
    public String getNon_teaching_id() {
        return non_teaching_id;
    }

    /**
     * Setters assign with no null check, trimming or validation, so the last call wins and passing
     * null clears the field.
     */
    public void setNon_teaching_id(String non_teaching_id) {
        this.non_teaching_id = non_teaching_id;
    }

    public String getKgid_no() {
        return kgid_no;
    }

    public void setKgid_no(String kgid_no) {
        this.kgid_no = kgid_no;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNon_teaching_name() {
        return non_teaching_name;
    }

    public void setNon_teaching_name(String non_teaching_name) {
        this.non_teaching_name = non_teaching_name;
    }

    public String getDsgn_id() {
        return dsgn_id;
    }

    public void setDsgn_id(String dsgn_id) {
        this.dsgn_id = dsgn_id;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPresent_post() {
        return present_post;
    }

    public void setPresent_post(String present_post) {
        this.present_post = present_post;
    }

    public String getEligible_under() {
        return eligible_under;
    }

    public void setEligible_under(String eligible_under) {
        this.eligible_under = eligible_under;
    }

    public String getLc_number() {
        return lc_number;
    }

    public void setLc_number(String lc_number) {
        this.lc_number = lc_number;
    }

    /**
     * Stored as text, seniority numbers sort lexicographically: "9" comes after "10" because '9'
     * is greater than '1', so convert to a number before ranking records by this value.
     */
    public String getIntegrated_seniority_number() {
        return integrated_seniority_number;
    }

    public void setIntegrated_seniority_number(String integrated_seniority_number) {
        this.integrated_seniority_number = integrated_seniority_number;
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

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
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

    public String getOffice_id() {
        return office_id;
    }

    public void setOffice_id(String office_id) {
        this.office_id = office_id;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    /**
     * Service-entry date and the present-post and present-office dates are stored independently,
     * so nothing stops a present-post date earlier than the service-entry date.
     */
    public String getDoe_service() {
        return doe_service;
    }

    public void setDoe_service(String doe_service) {
        this.doe_service = doe_service;
    }

    public String getDsgn_on_joining_service() {
        return dsgn_on_joining_service;
    }

    public void setDsgn_on_joining_service(String dsgn_on_joining_service) {
        this.dsgn_on_joining_service = dsgn_on_joining_service;
    }

    public String getDoe_present_post() {
        return doe_present_post;
    }

    public void setDoe_present_post(String doe_present_post) {
        this.doe_present_post = doe_present_post;
    }

    public String getDoj_present_office() {
        return doj_present_office;
    }

    public void setDoj_present_office(String doj_present_office) {
        this.doj_present_office = doj_present_office;
    }

    public String getEducation_qualification() {
        return education_qualification;
    }

    public void setEducation_qualification(String education_qualification) {
        this.education_qualification = education_qualification;
    }

    public String getMode_of_appointment() {
        return mode_of_appointment;
    }

    public void setMode_of_appointment(String mode_of_appointment) {
        this.mode_of_appointment = mode_of_appointment;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public String getCaste() {
        return caste;
    }

    public void setCaste(String caste) {
        this.caste = caste;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getPhysical_handicape() {
        return physical_handicape;
    }

    public void setPhysical_handicape(String physical_handicape) {
        this.physical_handicape = physical_handicape;
    }

    public String getMedically_ill() {
        return medically_ill;
    }

    public void setMedically_ill(String medically_ill) {
        this.medically_ill = medically_ill;
    }

    /**
     * Returns the raw flag text; a fresh instance returns null here, not a false-like value.
     */
    public String getIs_widow() {
        return is_widow;
    }

    public void setIs_widow(String is_widow) {
        this.is_widow = is_widow;
    }

    public String getIs_spouse_service() {
        return is_spouse_service;
    }

    public void setIs_spouse_service(String is_spouse_service) {
        this.is_spouse_service = is_spouse_service;
    }

    public String getSpouse_name() {
        return spouse_name;
    }

    public void setSpouse_name(String spouse_name) {
        this.spouse_name = spouse_name;
    }

    public String getSpouse_office_address() {
        return spouse_office_address;
    }

    public void setSpouse_office_address(String spouse_office_address) {
        this.spouse_office_address = spouse_office_address;
    }

    public String getResidential_address() {
        return residential_address;
    }

    public void setResidential_address(String residential_address) {
        this.residential_address = residential_address;
    }

    public String getResidential_pincode() {
        return residential_pincode;
    }

    public void setResidential_pincode(String residential_pincode) {
        this.residential_pincode = residential_pincode;
    }

    public String getPermanent_address() {
        return permanent_address;
    }

    public void setPermanent_address(String permanent_address) {
        this.permanent_address = permanent_address;
    }

    public String getPermanent_pincode() {
        return permanent_pincode;
    }

    public void setPermanent_pincode(String permanent_pincode) {
        this.permanent_pincode = permanent_pincode;
    }

    public String getIs_probationary() {
        return is_probationary;
    }

    public void setIs_probationary(String is_probationary) {
        this.is_probationary = is_probationary;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getProbationary_date() {
        return probationary_date;
    }

    public void setProbationary_date(String probationary_date) {
        this.probationary_date = probationary_date;
    }

    public String getAppointment_order_number() {
        return appointment_order_number;
    }

    public void setAppointment_order_number(String appointment_order_number) {
        this.appointment_order_number = appointment_order_number;
    }

    public String getAppointment_date() {
        return appointment_date;
    }

    public void setAppointment_date(String appointment_date) {
        this.appointment_date = appointment_date;
    }

    public String getPromotion_order_number() {
        return promotion_order_number;
    }

    public void setPromotion_order_number(String promotion_order_number) {
        this.promotion_order_number = promotion_order_number;
    }

    public String getPromotion_date() {
        return promotion_date;
    }

    public void setPromotion_date(String promotion_date) {
        this.promotion_date = promotion_date;
    }

    public String getAadhar_number() {
        return aadhar_number;
    }

    public void setAadhar_number(String aadhar_number) {
        this.aadhar_number = aadhar_number;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getAppointment_document() {
        return appointment_document;
    }

    public void setAppointment_document(String appointment_document) {
        this.appointment_document = appointment_document;
    }

    public String getPromotion_document() {
        return promotion_document;
    }

    public void setPromotion_document(String promotion_document) {
        this.promotion_document = promotion_document;
    }

    /**
     * Under the JavaBeans naming pattern this getter exposes a property named a_r_status: the
     * first letter of "A_r_status" is lowercased because the second character is not uppercase, so
     * the property name matches the field as declared.
     */
    public String getA_r_status() {
        return a_r_status;
    }

    public void setA_r_status(String a_r_status) {
        this.a_r_status = a_r_status;
    }

    public String getA_r_by() {
        return a_r_by;
    }

    public void setA_r_by(String a_r_by) {
        this.a_r_by = a_r_by;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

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

    public String getService_flag() {
        return service_flag;
    }

    public void setService_flag(String service_flag) {
        this.service_flag = service_flag;
    }

    public String getFirst_login_flag() {
        return first_login_flag;
    }

    public void setFirst_login_flag(String first_login_flag) {
        this.first_login_flag = first_login_flag;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    /**
     * The getter hands back the same text the setter received, with nothing masked or altered.
     */
    public String getLogin_password() {
        return login_password;
    }

    public void setLogin_password(String login_password) {
        this.login_password = login_password;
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

    /**
     * From here on the accessors for c_group, order_date, probation_extended_date, is_registered,
     * registered_date, is_deputy and is_update sit apart from their fields' declaration order, so
     * locate accessors by name, not by position.
     */
    public String getC_group() {
        return c_group;
    }

    public void setC_group(String c_group) {
        this.c_group = c_group;
    }

    public String getFather_name() {
        return father_name;
    }

    public void setFather_name(String father_name) {
        this.father_name = father_name;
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

    public String getIs_registered() {
        return is_registered;
    }

    public void setIs_registered(String is_registered) {
        this.is_registered = is_registered;
    }

    /**
     * registered_date is not linked to is_registered; setting the flag leaves the date null unless
     * a caller sets it too.
     */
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

    /**
     * is_update is written only through its setter here, so nothing in the class changes it when
     * other fields are set; callers that rely on it must set it alongside their edits.
     */
    public String getIs_update() {
        return is_update;
    }

    public void setIs_update(String is_update) {
        this.is_update = is_update;
    }

    public String getNon_teach_signature() {
        return non_teach_signature;
    }

    public void setNon_teach_signature(String non_teach_signature) {
        this.non_teach_signature = non_teach_signature;
    }

    /**
     * native_district is separate from district_id, so setting one does not change the other, and
     * the two may hold values in different forms.
     */
    public String getNative_district() {
        return native_district;
    }

    public void setNative_district(String native_district) {
        this.native_district = native_district;
    }

    public String getNative_taluka() {
        return native_taluka;
    }

    /**
     * This is the last accessor pair; a new field needs its own getter and setter added by hand,
     * since nothing in the class generates them.
     */
    public void setNative_taluka(String native_taluka) {
        this.native_taluka = native_taluka;
    }
}
