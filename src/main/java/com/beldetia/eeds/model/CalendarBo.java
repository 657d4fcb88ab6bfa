/*
 * Gathers one calendar or tour-diary entry. Gson fills the annotated fields from JSON under their
 * snake_case keys, while callers set position, date, day_name, day and the two lists through
 * setters. Every accessor reads or writes its field directly with no conversion, so dates, ids and
 * times stay as the strings received. Several loosely typed fields are declared as Object, and
 * their runtime type depends on what the JSON held.
 */
package com.beldetia.eeds.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CalendarBo {
    @SerializedName("mpg_tour_dairy_id")
    @Expose
    private String mpgTourDairyId;
    @SerializedName("mst_tour_program_id")
    @Expose
    private String mst_tour_program_id;
    @SerializedName("mpg_tour_program_id")
    @Expose
    private String mpg_tour_program_id;
    /**
     * tourDateTemp, dateOfVisit, tourDate and the unannotated date field are four independent
     * Strings. No method derives one from another, so callers must fill and read the one they
     * mean.
     */
    @SerializedName("tour_date_temp")
    @Expose
    private String tourDateTemp;
    @SerializedName("particulars")
    @Expose
    private String particulars;
    @SerializedName("date_of_visit")
    @Expose
    private String dateOfVisit;
    @SerializedName("process_id")
    @Expose
    private String processId;
    @SerializedName("action_points")
    @Expose
    private String actionPoints;
    @SerializedName("school_office_name")
    @Expose
    private String schoolOfficeName;
    @SerializedName("school_office_type")
    @Expose
    private String schoolOfficeType;
    @SerializedName("purpose")
    @Expose
    private String purpose;
    /**
     * weekDay comes from the "week_day" key, while day_name and day below are set only through
     * their setters, so the two can hold different text for the same entry.
     */
    @SerializedName("week_day")
    @Expose
    private String weekDay;
    /**
     * For a field typed Object, Gson produces a String for JSON text, a Double for any JSON
     * number, a Boolean, a map for an object, a list for an array, or null. For example,
     * "covered_distance": 12 arrives as the Double 12.0, so callers must check the type before
     * casting.
     */
    @SerializedName("arrival_time")
    @Expose
    private Object arrivalTime;
    /**
     * The "diparture_date", "diparture_time" and "diparture_place" keys are spelled this way in
     * the annotations and must stay so to match the JSON they read. The Java field names do not
     * affect the mapping.
     */
    @SerializedName("diparture_date")
    @Expose
    private Object dipartureDate;
    @SerializedName("covered_distance")
    @Expose
    private Object coveredDistance;
    @SerializedName("means_of_transport")
    @Expose
    private Object meansOfTransport;
    @SerializedName("halt_details")
    @Expose
    private Object haltDetails;
    @SerializedName("work_details")
    @Expose
    private Object workDetails;
    @SerializedName("diparture_time")
    @Expose
    private Object dipartureTime;
    /**
     * This field keeps its snake_case name, so its accessors are getDiparture_place and
     * setDiparture_place rather than a camelCase pair.
     */
    @SerializedName("diparture_place")
    @Expose
    private Object diparture_place;
    @SerializedName("arrival_place")
    @Expose
    private Object arrivalPlace;
    @SerializedName("finding_merits")
    @Expose
    private String findingMerits;
    @SerializedName("inspection_report")
    @Expose
    private String inspectionReport;
    @SerializedName("tour_date")
    @Expose
    private String tourDate;
    @SerializedName("tour_inspection_id")
    @Expose
    private String tourInspectionId;
    @SerializedName("overall_remarks")
    @Expose
    private String overallRemarks;
    @SerializedName("school_office_code")
    @Expose
    private String schoolOfficeCode;
    private String position;
    private String date;
    private String day_name;
    private String day;

    /**
     * The detail and inspection lists are held by reference: the setter stores the given list and
     * the getter returns that same object. Changes made through either side are seen by both, and
     * both getters return null until set.
     */
    private List<TourDiaryDetails> tourDiaryDetailsList;
    private List<TourDiaryInspection> tourDiaryInspectionList;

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

    public String getDay_name() {
        return day_name;
    }

    public void setDay_name(String day_name) {
        this.day_name = day_name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public String getParticulars() {
        return particulars;
    }

    public void setParticulars(String particulars) {
        this.particulars = particulars;
    }

    public String getTourDateTemp() {
        return tourDateTemp;
    }

    public void setTourDateTemp(String tourDateTemp) {
        this.tourDateTemp = tourDateTemp;
    }

    /**
     * These accessors keep the snake_case field names, getMst_tour_program_id and
     * getMpg_tour_program_id, beside the camelCase getters elsewhere. The two ids are separate
     * fields.
     */
    public String getMst_tour_program_id() {
        return mst_tour_program_id;
    }

    public void setMst_tour_program_id(String mst_tour_program_id) {
        this.mst_tour_program_id = mst_tour_program_id;
    }

    public String getMpg_tour_program_id() {
        return mpg_tour_program_id;
    }

    public void setMpg_tour_program_id(String mpg_tour_program_id) {
        this.mpg_tour_program_id = mpg_tour_program_id;
    }

    /**
     * The Object-typed getters return whatever Gson placed in the field, with no cast or
     * conversion, so the result can be any of the types noted at arrivalTime.
     */
    public Object getWorkDetails() {
        return workDetails;
    }

    public void setWorkDetails(Object workDetails) {
        this.workDetails = workDetails;
    }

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

    public String getTourDate() {
        return tourDate;
    }

    public void setTourDate(String tourDate) {
        this.tourDate = tourDate;
    }

    public Object getMeansOfTransport() {
        return meansOfTransport;
    }

    public void setMeansOfTransport(Object meansOfTransport) {
        this.meansOfTransport = meansOfTransport;
    }

    public Object getCoveredDistance() {
        return coveredDistance;
    }

    public void setCoveredDistance(Object coveredDistance) {
        this.coveredDistance = coveredDistance;
    }

    public Object getDipartureTime() {
        return dipartureTime;
    }

    public void setDipartureTime(Object dipartureTime) {
        this.dipartureTime = dipartureTime;
    }

    public Object getHaltDetails() {
        return haltDetails;
    }

    public void setHaltDetails(Object haltDetails) {
        this.haltDetails = haltDetails;
    }

    public Object getArrivalPlace() {
        return arrivalPlace;
    }

    public void setArrivalPlace(Object arrivalPlace) {
        this.arrivalPlace = arrivalPlace;
    }

    public String getMpgTourDairyId() {
        return mpgTourDairyId;
    }

    public void setMpgTourDairyId(String mpgTourDairyId) {
        this.mpgTourDairyId = mpgTourDairyId;
    }

    public Object getDiparture_place() {
        return diparture_place;
    }

    public void setDiparture_place(Object diparture_place) {
        this.diparture_place = diparture_place;
    }

    public String getInspectionReport() {
        return inspectionReport;
    }

    public void setInspectionReport(String inspectionReport) {
        this.inspectionReport = inspectionReport;
    }

    public String getFindingMerits() {
        return findingMerits;
    }

    public void setFindingMerits(String findingMerits) {
        this.findingMerits = findingMerits;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getActionPoints() {
        return actionPoints;
    }

    public void setActionPoints(String actionPoints) {
        this.actionPoints = actionPoints;
    }

    public String getSchoolOfficeType() {
        return schoolOfficeType;
    }

    public void setSchoolOfficeType(String schoolOfficeType) {
        this.schoolOfficeType = schoolOfficeType;
    }

    public String getSchoolOfficeName() {
        return schoolOfficeName;
    }

    public void setSchoolOfficeName(String schoolOfficeName) {
        this.schoolOfficeName = schoolOfficeName;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getDateOfVisit() {
        return dateOfVisit;
    }

    public void setDateOfVisit(String dateOfVisit) {
        this.dateOfVisit = dateOfVisit;
    }

    public String getTourInspectionId() {
        return tourInspectionId;
    }

    public void setTourInspectionId(String tourInspectionId) {
        this.tourInspectionId = tourInspectionId;
    }

    public String getOverallRemarks() {
        return overallRemarks;
    }

    public void setOverallRemarks(String overallRemarks) {
        this.overallRemarks = overallRemarks;
    }

    public String getSchoolOfficeCode() {
        return schoolOfficeCode;
    }

    public void setSchoolOfficeCode(String schoolOfficeCode) {
        this.schoolOfficeCode = schoolOfficeCode;
    }

    public List<TourDiaryDetails> getTourDiaryDetailsList() {
        return tourDiaryDetailsList;
    }

    public void setTourDiaryDetailsList(List<TourDiaryDetails> tourDiaryDetailsList) {
        this.tourDiaryDetailsList = tourDiaryDetailsList;
    }

    public List<TourDiaryInspection> getTourDiaryInspectionList() {
        return tourDiaryInspectionList;
    }

    public void setTourDiaryInspectionList(List<TourDiaryInspection> tourDiaryInspectionList) {
        this.tourDiaryInspectionList = tourDiaryInspectionList;
    }
}
