/*
 * Holds one tour diary inspection entry, mapped to JSON by Gson. Fields marked @Expose and
 * @SerializedName take their JSON key from the annotation, such as tour_inspection_id for
 * tourInspectionId. A second group of fields has no annotations and carries extra values: a
 * temporary report string, an android.net.Uri for the report, a delete status, date, day, day_name
 * and position. The accessors only store and return values. The one field whose value is computed
 * is tourInspectionIdTemp, taken during construction.
 */
package com.beldetia.eeds.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TourDiaryInspection {

    @Expose
    @SerializedName("tour_inspection_id")
    private String tourInspectionId;

    @Expose
    @SerializedName("overall_remarks")
    private String overallRemarks;






    @Expose
    @SerializedName("school_office_name")
    private String schoolOfficeName;

    @Expose
    @SerializedName("inspection_report")
    private String inspectionReport;




    @Expose
    @SerializedName("school_office_code")
    private String schoolOfficeCode;

    @Expose
    @SerializedName("school_office_type")
    private String schoolOfficeType;

    @Expose
    @SerializedName("purpose")
    private String purpose;

    @Expose
    @SerializedName("date_of_visit")
    private String dateOfVisit;

    @Expose
    @SerializedName("finding_merits")
    private String findingMerits;

    @Expose
    @SerializedName("process_id")
    private String processId;

    @Expose
    @SerializedName("action_points")
    private String actionPoints;

    /**
     * A primitive boolean, so when the JSON key inspection_pdf_status is absent the field keeps
     * its default false rather than becoming null.
     */
    @Expose
    @SerializedName("inspection_pdf_status")
    private boolean inspection_pdf_status;
    private String inspection_delete_status;

    private String inspectionReportTemp;


    /**
     * Two String fields are declared in one statement; each has its own getter and setter below.
     */
    private String day,day_name;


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
    /**
     * Declared among the methods, but it is still an ordinary instance field that starts null.
     */
    private String date;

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


    private String position;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }


    /**
     * Field initializers run while the object is constructed, before any setter or JSON mapping
     * can fill tourInspectionId, so this starts as null. It is a separate copy: later calls to
     * setTourInspectionId leave it alone, and only setTourInspectionIdTemp changes it.
     */
    private String  tourInspectionIdTemp=getTourInspectionId();

    public String getTourInspectionIdTemp() {
        return tourInspectionIdTemp;
    }

    public void setTourInspectionIdTemp(String tourInspectionIdTemp) {
        this.tourInspectionIdTemp = tourInspectionIdTemp;
    }

    public boolean isInspection_pdf_status() {
        return inspection_pdf_status;
    }

    public void setInspection_pdf_status(boolean inspection_pdf_status) {
        this.inspection_pdf_status = inspection_pdf_status;
    }

    public String getInspection_delete_status() {
        return inspection_delete_status;
    }

    public void setInspection_delete_status(String inspection_delete_status) {
        this.inspection_delete_status = inspection_delete_status;
    }

    /**
     * An Android platform Uri kept next to the Strings inspectionReport and inspectionReportTemp.
     * None of the three is derived from the others.
     */
    private android.net.Uri inspectionReportUri;

    public String getInspectionReportTemp() {
        return inspectionReportTemp;
    }

    public void setInspectionReportTemp(String inspectionReportTemp) {
        this.inspectionReportTemp = inspectionReportTemp;
    }


    public android.net.Uri getInspectionReportUri() {
        return inspectionReportUri;
    }

    public void setInspectionReportUri(android.net.Uri inspectionReportUri) {
        this.inspectionReportUri = inspectionReportUri;
    }

}
