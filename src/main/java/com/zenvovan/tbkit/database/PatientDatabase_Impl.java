/*
 * Concrete Room database that creates, checks and clears the two tables and lazily builds each
 * DAO. On open, RoomOpenHelper uses the delegate to create tables on a fresh file, drop them on
 * destructive migration, and validate the schema after a migration. It compares the identity hash
 * in room_master_table with the one passed in. onOpen stores the database handle and starts the
 * invalidation tracker, which watches the same two table names used elsewhere here. DAO getters
 * share this object's monitor to create each DAO at most once.
 */
package com.zenvovan.tbkit.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class PatientDatabase_Impl extends PatientDatabase {
    /**
     * Created on first request and then reused. Volatile so the unlocked fast-path read sees a
     * fully constructed DAO.
     */
    private volatile ApiResponseDao _apiResponseDao;

    private volatile ReportDao _reportDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 matches the @Database version. The two trailing strings are the
        // identity hashes that RoomOpenHelper checks against the stored one to detect a changed
        // schema.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Id is the only NOT NULL column here. Every other column is nullable TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ApiResponseTable` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_date` TEXT, `user_auth_requsername` TEXT, `user_auth_reqpassword` TEXT, `user_auth_restoken` TEXT, `user_auth_resuser_infophone` TEXT, `user_auth_resuser_infoauth_code` TEXT, `user_auth_resuser_infoid` TEXT, `user_auth_resuser_infouploadStatus` TEXT, `user_auth_resuser_infodoseDate` TEXT, `user_auth_resuser_infotakenDate` TEXT)");
                // dose_mode is NOT NULL because the entity field is a primitive int. All other
                // report columns are nullable TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PatientReportTable` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `upload_status` TEXT, `dose_date` TEXT, `taken_date` TEXT, `today_Date` TEXT, `l_s_upload_status` TEXT, `dose_mode` INTEGER NOT NULL)");
                // Row id 42 of this table holds the schema hash. It must equal the first hash
                // passed to RoomOpenHelper, or opening the database is treated as a schema
                // mismatch.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"03111603ce14298bb292dacaafdad81f\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used for destructive migration. It drops only the two entity tables, and
                // createAllTables then rebuilds them and rewrites the hash row.
                _db.execSQL("DROP TABLE IF EXISTS `ApiResponseTable`");
                _db.execSQL("DROP TABLE IF EXISTS `PatientReportTable`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Forwards creation to any callbacks registered on the builder, in registration
                // order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle must be stored before the invalidation tracker is initialised,
                // because tracking runs on this database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Builds the expected shape of each table and compares it with what SQLite
                // reports. Column arguments are name, type, not-null flag and primary-key
                // position, e.g. Id is INTEGER, not null, position 1.
                final HashMap<String, TableInfo.Column> _columnsApiResponseTable = new HashMap<String, TableInfo.Column>(11);
                _columnsApiResponseTable.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
                _columnsApiResponseTable.put("server_date", new TableInfo.Column("server_date", "TEXT", false, 0));
                _columnsApiResponseTable.put("user_auth_requsername", new TableInfo.Column("user_auth_requsername", "TEXT", false, 0));
                _columnsApiResponseTable.put("user_auth_reqpassword", new TableInfo.Column("user_auth_reqpassword", "TEXT", false, 0));
                _columnsApiResponseTable.put("user_auth_restoken", new TableInfo.Column("user_auth_restoken", "TEXT", false, 0));
                _columnsApiResponseTable.put("user_auth_resuser_infophone", new TableInfo.Column("user_auth_resuser_infophone", "TEXT", false, 0));
                _columnsApiResponseTable.put("user_auth_resuser_infoauth_code", new TableInfo.Column("user_auth_resuser_infoauth_code", "TEXT", false, 0));
                _columnsApiResponseTable.put("user_auth_resuser_infoid", new TableInfo.Column("user_auth_resuser_infoid", "TEXT", false, 0));
                _columnsApiResponseTable.put("user_auth_resuser_infouploadStatus", new TableInfo.Column("user_auth_resuser_infouploadStatus", "TEXT", false, 0));
                _columnsApiResponseTable.put("user_auth_resuser_infodoseDate", new TableInfo.Column("user_auth_resuser_infodoseDate", "TEXT", false, 0));
                _columnsApiResponseTable.put("user_auth_resuser_infotakenDate", new TableInfo.Column("user_auth_resuser_infotakenDate", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysApiResponseTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesApiResponseTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoApiResponseTable = new TableInfo("ApiResponseTable", _columnsApiResponseTable, _foreignKeysApiResponseTable, _indicesApiResponseTable);
                // Reads the live table definition. Any difference in columns, types, nullability,
                // keys or indices fails the equality below.
                final TableInfo _existingApiResponseTable = TableInfo.read(_db, "ApiResponseTable");
                // A mismatch aborts opening with both shapes in the message, instead of running
                // DAOs against the wrong columns.
                if (! _infoApiResponseTable.equals(_existingApiResponseTable)) {
                    throw new IllegalStateException("Migration didn't properly handle ApiResponseTable(com.zenvovan.tbkit.database.ApiResponseTable).\n"
                            + " Expected:\n" + _infoApiResponseTable + "\n"
                            + " Found:\n" + _existingApiResponseTable);
                }
                final HashMap<String, TableInfo.Column> _columnsPatientReportTable = new HashMap<String, TableInfo.Column>(7);
                _columnsPatientReportTable.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
                _columnsPatientReportTable.put("upload_status", new TableInfo.Column("upload_status", "TEXT", false, 0));
                _columnsPatientReportTable.put("dose_date", new TableInfo.Column("dose_date", "TEXT", false, 0));
                _columnsPatientReportTable.put("taken_date", new TableInfo.Column("taken_date", "TEXT", false, 0));
                _columnsPatientReportTable.put("today_Date", new TableInfo.Column("today_Date", "TEXT", false, 0));
                _columnsPatientReportTable.put("l_s_upload_status", new TableInfo.Column("l_s_upload_status", "TEXT", false, 0));
                // The true not-null flag mirrors the NOT NULL dose_mode in the CREATE statement.
                // If either side changes alone, validation fails.
                _columnsPatientReportTable.put("dose_mode", new TableInfo.Column("dose_mode", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPatientReportTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPatientReportTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPatientReportTable = new TableInfo("PatientReportTable", _columnsPatientReportTable, _foreignKeysPatientReportTable, _indicesPatientReportTable);
                final TableInfo _existingPatientReportTable = TableInfo.read(_db, "PatientReportTable");
                if (! _infoPatientReportTable.equals(_existingPatientReportTable)) {
                    throw new IllegalStateException("Migration didn't properly handle PatientReportTable(com.zenvovan.tbkit.database.ReportTable).\n"
                            + " Expected:\n" + _infoPatientReportTable + "\n"
                            + " Found:\n" + _existingPatientReportTable);
                }
            }
        }, "03111603ce14298bb292dacaafdad81f", "3438963dcfca776b34b2058a4a4fb0f2");
        // Wraps the callback in a helper configuration using the builder's file name, and lets the
        // configured factory create the actual SQLite helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The names must match the CREATE statements exactly so writes to these tables notify
        // observers.
        return new InvalidationTracker(this, "ApiResponseTable","PatientReportTable");
    }

    @Override
    public void clearAllTables() {
        // Deletes all rows from both tables in one transaction, so either both are emptied or
        // neither is. The tables themselves stay. As with any SQLite DELETE, the AUTOINCREMENT
        // counters are not reset.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ApiResponseTable`");
            _db.execSQL("DELETE FROM `PatientReportTable`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public ApiResponseDao authenticateDao() {
        // Double-checked creation. The fast path skips locking once the DAO exists, and the
        // re-check inside the lock stops two threads from each building one.
        if (_apiResponseDao != null) {
            return _apiResponseDao;
        } else {
            synchronized(this) {
                if(_apiResponseDao == null) {
                    _apiResponseDao = new ApiResponseDao_Impl(this);
                }
                return _apiResponseDao;
            }
        }
    }

    @Override
    public ReportDao reportDao() {
        // Same lazy double-checked pattern as authenticateDao, and it locks on the same monitor.
        if (_reportDao != null) {
            return _reportDao;
        } else {
            synchronized(this) {
                if(_reportDao == null) {
                    _reportDao = new ReportDao_Impl(this);
                }
                return _reportDao;
            }
        }
    }
}
