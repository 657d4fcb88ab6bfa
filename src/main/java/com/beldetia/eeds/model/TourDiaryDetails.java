/*
 * Holds one tour diary day as Gson maps it from JSON, plus several fields without annotations.
 * Every annotated field except tour_date and mpg_tour_dairy_id is typed Object, so it holds
 * whatever Gson produces for that value. The unannotated fields position, day_name, date, day and
 * mpgTourDairyIdTemp are mapped under their own field names, unless Gson is set to require
 * @Expose. Accessors only read and write fields.
 */
package com.beldetia.eeds.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TourDiaryDetails {
    @SerializedName("work_details")
    @Expose
    private Object workDetails;

    public Object getWorkDetails() {
        return workDetails;
    }

    public void setWorkDetails(Object workDetails) {
        this.workDetails = workDetails;
    }

    @SerializedName("arrival_time")
    @Expose
    private Object arrivalTime;

    public Object getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(Object arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public Object getDipartureDate() {
        return dipartureDate;
    }

    public void setDipartureDate(Object dipartureDate) {
        this.dipartureDate = dipartureDate;
    }

    @SerializedName("diparture_date")
    @Expose
    private Object dipartureDate;


    public String getTourDate() {
        return tourDate;
    }

    public void setTourDate(String tourDate) {
        this.tourDate = tourDate;
    }

    @SerializedName("tour_date")
    @Expose
    private String tourDate;

    public Object getMeansOfTransport() {
        return meansOfTransport;
    }

    public void setMeansOfTransport(Object meansOfTransport) {
        this.meansOfTransport = meansOfTransport;
    }

    @SerializedName("means_of_transport")
    @Expose
    private Object meansOfTransport;

    public Object getCoveredDistance() {
        return coveredDistance;
    }

    public void setCoveredDistance(Object coveredDistance) {
        this.coveredDistance = coveredDistance;
    }

    /**
     * A numeric covered_distance arrives as a Double, for example 14 as 14.0, while a quoted one
     * arrives as a String. Callers must check which before doing arithmetic.
     */
    @SerializedName("covered_distance")
    @Expose
    private Object coveredDistance;

    public Object getDipartureTime() {
        return dipartureTime;
    }

    public void setDipartureTime(Object dipartureTime) {
        this.dipartureTime = dipartureTime;
    }

    @SerializedName("diparture_time")
    @Expose
    private Object dipartureTime;

    public Object getHaltDetails() {
        return haltDetails;
    }

    public void setHaltDetails(Object haltDetails) {
        this.haltDetails = haltDetails;
    }

    @SerializedName("halt_details")
    @Expose
    private Object haltDetails;

    public Object getArrivalPlace() {
        return arrivalPlace;
    }

    public void setArrivalPlace(Object arrivalPlace) {
        this.arrivalPlace = arrivalPlace;
    }

    @SerializedName("arrival_place")
    @Expose
    private Object arrivalPlace;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getMpgTourDairyId() {
        return mpgTourDairyId;
    }

    public void setMpgTourDairyId(String mpgTourDairyId) {
        this.mpgTourDairyId = mpgTourDairyId;
    }
    @SerializedName("mpg_tour_dairy_id")
    @Expose
    private String mpgTourDairyId;


private String position;



private String day_name;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    private String date;



    private String day;

    public String getDay_name() {
        return day_name;
    }

    public void setDay_name(String day_name) {
        this.day_name = day_name;
    }





    public Object getDiparture_place() {
        return diparture_place;
    }

    public void setDiparture_place(Object diparture_place) {
        this.diparture_place = diparture_place;
    }

    /**
     * Unlike the other fields, the Java name keeps the snake_case key, and the getter and setter
     * follow that spelling.
     */
    @SerializedName("diparture_place")
    @Expose
    private Object diparture_place;

    /**
     * The initializer runs once during construction, while mpgTourDairyId is still null. So this
     * field starts null and does not follow later changes to mpgTourDairyId, including the value
     * Gson sets. It changes only through its setter or, under default Gson settings, a JSON key
     * named mpgTourDairyIdTemp.
     */
    private String mpgTourDairyIdTemp=getMpgTourDairyId();
    public String getMpgTourDairyIdTemp() {
        return mpgTourDairyIdTemp;
    }

    public void setMpgTourDairyIdTemp(String mpgTourDairyIdTemp) {
        this.mpgTourDairyIdTemp = mpgTourDairyIdTemp;
    }


}
