/*
 * Holds one screening image entry as six String fields: ids for the record, institute, member and
 * plan, plus the image and its name. There are no serialization annotations, so any name-based
 * mapping uses these exact upper-case field names. The accessors only read and write.
 */
package com.beldetia.eeds.model;

public class ScreeningImages {

    /**
     * Package-private fields; code outside com.beldetia.eeds.model must use the accessors.
     */
    String ID;
    String IMAGE;
    String IMAGE_NAME;

    public String getINSTITUTE_ID() {
        return INSTITUTE_ID;
    }

    public void setINSTITUTE_ID(String INSTITUTE_ID) {
        this.INSTITUTE_ID = INSTITUTE_ID;
    }

    String INSTITUTE_ID;


    public String getMEMBER_ID() {
        return MEMBER_ID;
    }

    public void setMEMBER_ID(String MEMBER_ID) {
        this.MEMBER_ID = MEMBER_ID;
    }

    String MEMBER_ID;


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getIMAGE_NAME() {
        return IMAGE_NAME;
    }

    public void setIMAGE_NAME(String IMAGE_NAME) {
        this.IMAGE_NAME = IMAGE_NAME;
    }

    public String getIMAGE() {
        return IMAGE;
    }

    public void setIMAGE(String IMAGE) {
        this.IMAGE = IMAGE;
    }

    public String getPLAN_ID() {
        return PLAN_ID;
    }

    public void setPLAN_ID(String PLAN_ID) {
        this.PLAN_ID = PLAN_ID;
    }

    /**
     * Like the other fields here it has no initializer, so it is null until set.
     */
    String PLAN_ID;

}
