/*
 * Holds one institute record as ten public String fields. They are filled either through the
 * ten-argument constructor, or one by one after the no-argument constructor. Nothing is parsed or
 * validated: coordinates and ids stay as text, and every accessor just reads or writes the
 * matching field. There are no serialization annotations, so any name-based mapping matches the
 * upper-case field names exactly.
 */
package com.beldetia.eeds.model;

public class InstituteData {

    /**
     * Leaves every field null until it is set.
     */
    public InstituteData() {
    }

    /**
     * Arguments are assigned purely by position and all are String. Swapping two of them still
     * compiles and silently stores each value in the other's field, for example LATITUDE and
     * LONGITUDE, which are taken longitude first.
     */
    public InstituteData(String ID, String INSTITUTE_ID, String INSTITUTE_NAME, String INSTITUTE_TYPE,
            String LONGITUDE, String LATITUDE, String MHT_ID, String SATS_CODE, String STATUS, String ADDRESS) {
        this.ID = ID;
        this.INSTITUTE_ID = INSTITUTE_ID;
        this.INSTITUTE_NAME = INSTITUTE_NAME;
        this.INSTITUTE_TYPE = INSTITUTE_TYPE;
        this.LONGITUDE = LONGITUDE;
        this.LATITUDE = LATITUDE;
        this.MHT_ID = MHT_ID;
        this.SATS_CODE = SATS_CODE;
        this.STATUS = STATUS;
        this.ADDRESS = ADDRESS;
    }


    /**
     * Fields are public, so callers can skip the getters and setters. Neither path adds checks, so
     * both behave the same.
     */
    public String ID;
    public String INSTITUTE_ID;
    public String INSTITUTE_NAME;
    public String INSTITUTE_TYPE;
    public String LONGITUDE;
    public String LATITUDE;
    public String MHT_ID;
    public String SATS_CODE;
    public String STATUS;

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String ADDRESS;


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getINSTITUTE_ID() {
        return INSTITUTE_ID;
    }

    public void setINSTITUTE_ID(String INSTITUTE_ID) {
        this.INSTITUTE_ID = INSTITUTE_ID;
    }

    public String getINSTITUTE_NAME() {
        return INSTITUTE_NAME;
    }

    public void setINSTITUTE_NAME(String INSTITUTE_NAME) {
        this.INSTITUTE_NAME = INSTITUTE_NAME;
    }

    public String getINSTITUTE_TYPE() {
        return INSTITUTE_TYPE;
    }

    public void setINSTITUTE_TYPE(String INSTITUTE_TYPE) {
        this.INSTITUTE_TYPE = INSTITUTE_TYPE;
    }

    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(String LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }

    public String getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public String getMHT_ID() {
        return MHT_ID;
    }

    public void setMHT_ID(String MHT_ID) {
        this.MHT_ID = MHT_ID;
    }

    public String getSATS_CODE() {
        return SATS_CODE;
    }

    public void setSATS_CODE(String SATS_CODE) {
        this.SATS_CODE = SATS_CODE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
