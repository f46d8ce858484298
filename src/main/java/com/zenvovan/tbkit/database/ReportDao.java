/*
 * Room DAO for the patient report table: insert, wipe all rows, look up by the stored today date,
 * update by Id, and run raw SELECTs. It extends a generic DAO over ReportTable, so callers can
 * also use its shared operations. Room builds the implementation from these annotations.
 */
package com.zenvovan.tbkit.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.RawQuery;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface ReportDao extends GenericDao<ReportTable> {
    /**
     * Returns the SQLite row id of the new row.
     */
    @Insert
    public long insert(ReportTable reportTable);
/**
 * Removes every report row, not one entity.
 */
@Query("DELETE FROM PatientReportTable")
    public void delete();
/**
 * Yields the first row whose today_Date equals the argument exactly as text, or null when none
 * match.
 */
@Query("SELECT * FROM PatientReportTable Where today_Date=:today_date")
    public ReportTable getReportByTodayDate(String today_date);
@Update
    public void update(ReportTable reportTable);
/**
 * Runs caller-built SQL unchanged with no bound arguments, and maps whatever columns come back
 * onto ReportTable.
 */
@Override
@RawQuery
    public List<ReportTable> select(String query);

}
