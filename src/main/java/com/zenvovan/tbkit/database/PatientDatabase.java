/*
 * Declares the Room database over the API-response and patient-report tables and hands out one
 * shared instance. The instance is built lazily with double-checked locking. Both DAOs are reached
 * through it.
 */
package com.zenvovan.tbkit.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

@Database(
        entities = {ApiResponseTable.class, ReportTable.class},
        version = 1,
        exportSchema = false)
public abstract class PatientDatabase extends RoomDatabase {
    public abstract ApiResponseDao authenticateDao();
    public abstract ReportDao reportDao();
    // Volatile so a fully built instance is visible to other threads after the unlocked null
    // check.
    private static volatile PatientDatabase INSTANCE;

    public static PatientDatabase getDatabase(Context context){

        if (INSTANCE==null){
            synchronized (PatientDatabase.class){
                if (INSTANCE==null){
                    // Uses the application context so the singleton does not hold an activity.
                    // Destructive fallback drops all data whenever the version changes without a
                    // migration. Main-thread queries let DAO calls run on the UI thread.
                    INSTANCE= Room.databaseBuilder(context.getApplicationContext(),PatientDatabase.class,"patient_database")
                            .fallbackToDestructiveMigration()
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;

    }


}
