/*
 * Carries one school image record mapped from JSON by Gson: school id, image type, the image
 * content as a String, a name, a numeric image id, a filename and a coordinate pair. Fields are
 * private, so access goes through the accessors, which do no conversion. The image text is neither
 * encoded nor decoded here.
 */
package com.beldetia.eeds.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SatsSchoolProfileImage {



    @SerializedName("SCHOOL_ID")
    @Expose
    private String SCHOOL_ID;

    public String getSCHOOL_ID() {
        return SCHOOL_ID;
    }

    public void setSCHOOL_ID(String SCHOOL_ID) {
        this.SCHOOL_ID = SCHOOL_ID;
    }

    public String getSCHOOL_IMAGE_TYPE() {
        return SCHOOL_IMAGE_TYPE;
    }

    public void setSCHOOL_IMAGE_TYPE(String SCHOOL_IMAGE_TYPE) {
        this.SCHOOL_IMAGE_TYPE = SCHOOL_IMAGE_TYPE;
    }

    @SerializedName("SCHOOL_IMAGE_TYPE")
    @Expose
    private String SCHOOL_IMAGE_TYPE;



    @SerializedName("SCHOOL_IMAGE")
    @Expose
    private String SCHOOL_IMAGE;

    public String getSCHOOL_IMAGE() {
        return SCHOOL_IMAGE;
    }

    public void setSCHOOL_IMAGE(String SCHOOL_IMAGE) {
        this.SCHOOL_IMAGE = SCHOOL_IMAGE;
    }

    public String getSCHOOL_IMAGE_NAME() {
        return SCHOOL_IMAGE_NAME;
    }

    public void setSCHOOL_IMAGE_NAME(String SCHOOL_IMAGE_NAME) {
        this.SCHOOL_IMAGE_NAME = SCHOOL_IMAGE_NAME;
    }

    @SerializedName("SCHOOL_IMAGE_NAME")
    @Expose
    private String SCHOOL_IMAGE_NAME;


    /**
     * Boxed Integer: it stays null when the key is absent, and Gson fails parsing if the JSON
     * value cannot be read as a number.
     */
    @SerializedName("IMAGE_ID")
    @Expose
    private Integer IMAGE_ID;





    public Integer getIMAGE_ID() {
        return IMAGE_ID;
    }

    public void setIMAGE_ID(Integer IMAGE_ID) {
        this.IMAGE_ID = IMAGE_ID;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    @SerializedName("filename")
    @Expose
    private String filename;

    @SerializedName("latitude")
    @Expose
    private String LATITUDE;

    @SerializedName("longitude")
    @Expose
    private String LONGITUDE;

    public String getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(String LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }
}
