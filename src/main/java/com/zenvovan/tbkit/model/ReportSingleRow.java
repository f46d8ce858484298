/*
 * Display model for one report list item, filled from a ReportTable by ReportFragment and read by
 * its adapter.
 */
package com.zenvovan.tbkit.model;

public class ReportSingleRow {

    private String doseTakenDate;
    /**
     * In ReportFragment this holds the table's uploaded value; "0" selects the warning icon.
     */
    private String doseName;
    /**
     * Used directly as a drawable resource id for the row icon unless doseName is "0".
     */
    private int doseMode;
    private String doseDate;

    public String getDoseTakenDate() {
        return doseTakenDate;
    }

    public void setDoseTakenDate(String doseTakenDate) {
        this.doseTakenDate = doseTakenDate;
    }

    public String getDoseName() {
        return doseName;
    }

    public void setDoseName(String doseName) {
        this.doseName = doseName;
    }

    public int getDoseMode() {
        return doseMode;
    }

    public void setDoseMode(int doseMode) {
        this.doseMode = doseMode;
    }

    public String getDoseDate() {
        return doseDate;
    }

    public void setDoseDate(String doseDate) {
        this.doseDate = doseDate;
    }
}
