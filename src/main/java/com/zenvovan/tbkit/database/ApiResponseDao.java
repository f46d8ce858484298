/*
 * Room data-access interface for ApiResponseTable rows. It adds a delete-all query and a lookup by
 * server_date, and redeclares insert, update and raw select from GenericDao with the concrete
 * entity type.
 */
package com.zenvovan.tbkit.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.RawQuery;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface ApiResponseDao extends GenericDao<ApiResponseTable> {


    @Query("DELETE FROM ApiResponseTable")
    void delete();

    @Update
    void update(ApiResponseTable apiResponseTable);


    /**
     * The generated code returns only the first matching row, or null when no row matches or
     * t_date is null.
     */
    @Query("SELECT * FROM ApiResponseTable Where server_date=:t_date")
    ApiResponseTable getById(String t_date);

    @Insert
    long insert(ApiResponseTable apiResponseTable);

    @Override
    @RawQuery
    List<ApiResponseTable> select(String query);




}
