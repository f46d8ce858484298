/*
 * Room entity mapped to PatientReportTable, holding one report row per object through plain
 * getters and setters. The field-to-column names set here are the ones the generated schema,
 * validation and DAO binding all rely on. An id of 0 marks an unsaved row, because insertion turns
 * 0 into an autoincrement value.
 */
package com.zenvovan.tbkit.database;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "PatientReportTable")
public class ReportTable {
    @ColumnInfo(name = "Id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int id;

    @NonNull
    public int getId() {
        return id;

    }

    public void setId(@NonNull int id) {
        this.id = id;
    }

    @ColumnInfo(name = "upload_status")
    private String uploadStatus;
    @ColumnInfo(name = "dose_date")
    private String doseDate;
    @ColumnInfo(name = "taken_date")
    private String takenDate;
    @ColumnInfo(name = "today_Date")
    private String todayDate;
    /**
     * The Java name differs from the column: uploaded is stored in l_s_upload_status.
     */
    @ColumnInfo(name = "l_s_upload_status")
    private String uploaded;
    /**
     * A primitive int, so it is never null and defaults to 0, which makes the column NOT NULL.
     */
    @ColumnInfo(name = "dose_mode")
    private int doseMode;

    public String getTodayDate() {
        return todayDate;
    }

    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }

    public String getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getDoseDate() {
        return doseDate;
    }

    public void setDoseDate(String doseDate) {
        this.doseDate = doseDate;
    }

    public String getTakenDate() {
        return takenDate;
    }

    public void setTakenDate(String takenDate) {
        this.takenDate = takenDate;
    }

    public String getUploaded() {
        return uploaded;
    }

    public void setUploaded(String uploaded) {
        this.uploaded = uploaded;
    }

    public int getDoseMode() {
        return doseMode;
    }

    public void setDoseMode(int doseMode) {
        this.doseMode = doseMode;
    }
}
