/*
 * One label and value pair for a patient info list row, set at construction and read through
 * public fields.
 */
package com.zenvovan.tbkit.model;

public class PatientInfoRow
{
    public String infoTitle,infoValue;

    public PatientInfoRow(String infoTitle, String infoValue) {
        this.infoTitle = infoTitle;
        this.infoValue = infoValue;
    }
}
