/*
 * Generic Room DAO contract giving any entity type T an insert that returns the new row id,
 * delete, update, and a raw-SQL select returning a list of T.
 */
package com.zenvovan.tbkit.database;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.RawQuery;
import android.arch.persistence.room.Update;

import java.util.List;

public interface GenericDao<T> {

    @Insert
    long insert(T t);

    @Delete
    void delete(T t);

    @RawQuery
    List<T> select(String query);

    @Update
    void update(T apiResponseTable);

}
