/*
 * Implements ReportDao against the shared Room database. Fixed adapters bind ReportTable fields to
 * prepared INSERT, DELETE and UPDATE statements. Each write runs inside its own transaction, which
 * commits only if the statement finishes without throwing. Reads go through pooled queries and a
 * cursor, and both are released in finally blocks. The date lookup requires every column to be
 * present. Raw selects map only the columns the query returns.
 */
package com.zenvovan.tbkit.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ReportDao_Impl implements ReportDao {
    private final RoomDatabase __db;
    /**
     * Adapters built once in the constructor. Each one caches its compiled statement for reuse
     * across calls.
     */
    private final EntityInsertionAdapter __insertionAdapterOfReportTable;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfReportTable;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfReportTable;
    /**
     * Pooled statement that deletes every row. It is acquired and released around each delete()
     * call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public ReportDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReportTable = new EntityInsertionAdapter<ReportTable>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, ReportTable value) {
                // Binding 0 for Id becomes NULL through nullif in the INSERT, so SQLite assigns
                // the next autoincrement id. Any non-zero id is inserted as given.
                stmt.bindLong(1, value.getId());
                if (value.getUploadStatus() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUploadStatus());
                }
                if (value.getDoseDate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDoseDate());
                }
                if (value.getTakenDate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTakenDate());
                }
                if (value.getTodayDate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTodayDate());
                }
                // The uploaded field maps to the l_s_upload_status column.
                if (value.getUploaded() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getUploaded());
                }
                // Always bound as a number because doseMode is a primitive, which suits the NOT
                // NULL column.
                stmt.bindLong(7, value.getDoseMode());
            }

            @Override
            public String createQuery() {
                // ABORT makes a duplicate Id throw a constraint exception. The surrounding
                // transaction then rolls back.
                return "INSERT OR ABORT INTO `PatientReportTable`(`Id`,`upload_status`,`dose_date`,`taken_date`,`today_Date`,`l_s_upload_status`,`dose_mode`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfReportTable = new EntityDeletionOrUpdateAdapter<ReportTable>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, ReportTable value) {
                // Deletion matches on Id alone, so the other fields of the passed object are
                // ignored.
                stmt.bindLong(1, value.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `PatientReportTable` WHERE `Id` = ?";
            }
        };
        this.__updateAdapterOfReportTable = new EntityDeletionOrUpdateAdapter<ReportTable>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, ReportTable value) {
                // Parameters 1 to 7 fill the SET list, and parameter 8 repeats the Id for the
                // WHERE clause, so Id is rewritten to its own value.
                stmt.bindLong(1, value.getId());
                if (value.getUploadStatus() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUploadStatus());
                }
                if (value.getDoseDate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDoseDate());
                }
                if (value.getTakenDate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTakenDate());
                }
                if (value.getTodayDate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTodayDate());
                }
                if (value.getUploaded() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getUploaded());
                }
                stmt.bindLong(7, value.getDoseMode());
                stmt.bindLong(8, value.getId());
            }

            @Override
            public String createQuery() {
                // An object whose Id has no row updates nothing and does not throw.
                return "UPDATE OR ABORT `PatientReportTable` SET `Id` = ?,`upload_status` = ?,`dose_date` = ?,`taken_date` = ?,`today_Date` = ?,`l_s_upload_status` = ?,`dose_mode` = ? WHERE `Id` = ?";
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM PatientReportTable";
                return _query;
            }
        };
    }

    @Override
    public long insert(ReportTable reportTable) {
        __db.beginTransaction();
        try {
            // Returns the new row id, e.g. 1 for the first insert into an empty table when Id was
            // 0.
            long _result = __insertionAdapterOfReportTable.insertAndReturnId(reportTable);
            // Marks the transaction for commit. If the insert throws, this is skipped and
            // endTransaction rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(ReportTable obj) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfReportTable.handle(obj);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(ReportTable obj) {
        __db.beginTransaction();
        try {
            // Runs the UPDATE bound from the entity inside its own transaction.
            __updateAdapterOfReportTable.handle(obj);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete() {
        // Acquired before the transaction and released only in finally, so the pooled statement
        // returns even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public ReportTable getReportByTodayDate(String date) {
        final String _sql = "SELECT * FROM PatientReportTable Where today_Date=?";
        // Takes a pooled query sized for one argument. It must be released after the cursor
        // closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null date binds NULL. Since `= NULL` is never true in SQL, the lookup then finds
        // nothing and returns null.
        if (date == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, date);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Throws if any expected column is missing, which the SELECT * over the validated
            // table prevents.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
            final int _cursorIndexOfUploadStatus = _cursor.getColumnIndexOrThrow("upload_status");
            final int _cursorIndexOfDoseDate = _cursor.getColumnIndexOrThrow("dose_date");
            final int _cursorIndexOfTakenDate = _cursor.getColumnIndexOrThrow("taken_date");
            final int _cursorIndexOfTodayDate = _cursor.getColumnIndexOrThrow("today_Date");
            final int _cursorIndexOfUploaded = _cursor.getColumnIndexOrThrow("l_s_upload_status");
            final int _cursorIndexOfDoseMode = _cursor.getColumnIndexOrThrow("dose_mode");
            final ReportTable _result;
            // Only the first row is mapped. Further rows with the same today_Date are ignored.
            if(_cursor.moveToFirst()) {
                _result = new ReportTable();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpUploadStatus;
                _tmpUploadStatus = _cursor.getString(_cursorIndexOfUploadStatus);
                _result.setUploadStatus(_tmpUploadStatus);
                final String _tmpDoseDate;
                _tmpDoseDate = _cursor.getString(_cursorIndexOfDoseDate);
                _result.setDoseDate(_tmpDoseDate);
                final String _tmpTakenDate;
                _tmpTakenDate = _cursor.getString(_cursorIndexOfTakenDate);
                _result.setTakenDate(_tmpTakenDate);
                final String _tmpTodayDate;
                _tmpTodayDate = _cursor.getString(_cursorIndexOfTodayDate);
                _result.setTodayDate(_tmpTodayDate);
                final String _tmpUploaded;
                _tmpUploaded = _cursor.getString(_cursorIndexOfUploaded);
                _result.setUploaded(_tmpUploaded);
                final int _tmpDoseMode;
                _tmpDoseMode = _cursor.getInt(_cursorIndexOfDoseMode);
                _result.setDoseMode(_tmpDoseMode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor closes before the query goes back to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ReportTable> select(String query) {
        final String _sql = query;
        // Zero arguments: the caller's SQL string is executed exactly as given.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Presizes the list to the cursor's row count, so an empty result gives an empty list
            // rather than null.
            final List<ReportTable> _result = new ArrayList<ReportTable>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ReportTable _item = cursorToReportTable(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses getColumnIndex, which returns -1 for absent columns, so partial projections work. For
     * "SELECT Id, dose_date FROM PatientReportTable" only id and doseDate are set, and the others
     * stay null or 0.
     */
    private ReportTable cursorToReportTable(Cursor cursor) {
        final int _cursorIndexOfId = cursor.getColumnIndex("Id");
        final int _cursorIndexOfUploadStatus = cursor.getColumnIndex("upload_status");
        final int _cursorIndexOfDoseDate = cursor.getColumnIndex("dose_date");
        final int _cursorIndexOfTakenDate = cursor.getColumnIndex("taken_date");
        final int _cursorIndexOfTodayDate = cursor.getColumnIndex("today_Date");
        final int _cursorIndexOfUploaded = cursor.getColumnIndex("l_s_upload_status");
        final int _cursorIndexOfDoseMode = cursor.getColumnIndex("dose_mode");
        final ReportTable _entity = new ReportTable();
        if (_cursorIndexOfId != -1) {
            final int _tmpId;
            _tmpId = cursor.getInt(_cursorIndexOfId);
            _entity.setId(_tmpId);
        }
        if (_cursorIndexOfUploadStatus != -1) {
            final String _tmpUploadStatus;
            _tmpUploadStatus = cursor.getString(_cursorIndexOfUploadStatus);
            _entity.setUploadStatus(_tmpUploadStatus);
        }
        if (_cursorIndexOfDoseDate != -1) {
            final String _tmpDoseDate;
            _tmpDoseDate = cursor.getString(_cursorIndexOfDoseDate);
            _entity.setDoseDate(_tmpDoseDate);
        }
        if (_cursorIndexOfTakenDate != -1) {
            final String _tmpTakenDate;
            _tmpTakenDate = cursor.getString(_cursorIndexOfTakenDate);
            _entity.setTakenDate(_tmpTakenDate);
        }
        if (_cursorIndexOfTodayDate != -1) {
            final String _tmpTodayDate;
            _tmpTodayDate = cursor.getString(_cursorIndexOfTodayDate);
            _entity.setTodayDate(_tmpTodayDate);
        }
        if (_cursorIndexOfUploaded != -1) {
            final String _tmpUploaded;
            _tmpUploaded = cursor.getString(_cursorIndexOfUploaded);
            _entity.setUploaded(_tmpUploaded);
        }
        if (_cursorIndexOfDoseMode != -1) {
            final int _tmpDoseMode;
            _tmpDoseMode = cursor.getInt(_cursorIndexOfDoseMode);
            _entity.setDoseMode(_tmpDoseMode);
        }
        return _entity;
    }
}
