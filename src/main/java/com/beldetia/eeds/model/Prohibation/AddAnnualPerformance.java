package com.beldetia.eeds.model.Prohibation;

/**
 * One annual performance report entry from the probation screen: the financial year and the
 * period it covers (dd-MM-yyyy text), plus the report document reference.
 */
public class AddAnnualPerformance {
    public String acaYear;
    public String fromDateStr;
    public String toDateStr;
    public String reportDoc;

    public String getAcaYear() {
        return acaYear;
    }

    public void setAcaYear(String acaYear) {
        this.acaYear = acaYear;
    }

    public String getFromDateStr() {
        return fromDateStr;
    }

    public void setFromDateStr(String fromDateStr) {
        this.fromDateStr = fromDateStr;
    }

    public String getToDateStr() {
        return toDateStr;
    }

    public void setToDateStr(String toDateStr) {
        this.toDateStr = toDateStr;
    }

    public void setReportDoc(String reportDoc) {
        this.reportDoc = reportDoc;
    }
}
