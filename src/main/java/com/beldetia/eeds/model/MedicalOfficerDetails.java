package com.beldetia.eeds.model;

/**
 * One row of the getPHMedicalOfficerData reply, filled by JsonParserUniversal from the keys of the
 * same names.
 */
public class MedicalOfficerDetails {

    public String doctor_name, designation, office_address;

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getOffice_address() {
        return office_address;
    }
}
