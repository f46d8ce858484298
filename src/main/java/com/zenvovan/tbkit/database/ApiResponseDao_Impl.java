/*
 * Room implementation of ApiResponseDao that maps ApiResponseTable objects to and from flattened
 * table columns. The constructor prepares an insertion adapter, deletion and update adapters, and
 * a shared delete-all statement, each binding fields by position. insert, delete, update and
 * delete-all each run their statement inside a transaction on the shared RoomDatabase. Reads go
 * two ways: getById binds a date and builds at most one object, while select runs caller SQL and
 * maps each row through cursorToApiResponseTable, which tolerates missing columns.
 */
package com.zenvovan.tbkit.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.zenvovan.tbkit.model.api_request.NikshayUser;
import com.zenvovan.tbkit.model.api_response.Token;
import com.zenvovan.tbkit.model.api_response.User;

import java.util.ArrayList;
import java.util.List;

public class ApiResponseDao_Impl implements ApiResponseDao {
  private final RoomDatabase db;

  /**
   * Prepared once and reused for every insert. Its bind positions must match the column list in
   * its INSERT text.
   */
  private final EntityInsertionAdapter insertionAdapterOfApiResponseTable;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfApiResponseTable;

  /**
   * Reused for each update. It binds twelve parameters: the eleven SET values plus the Id again
   * for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapterOfApiResponseTable;

  /**
   * Delete-all statement, acquired and released around each delete() call so the compiled
   * statement can be reused.
   */
  private final SharedSQLiteStatement preparedStmtOfDelete;

  public ApiResponseDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfApiResponseTable = new EntityInsertionAdapter<ApiResponseTable>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an unsaved object whose id is still 0 gets a
        // key chosen by SQLite, while a non-zero id is inserted as given. OR ABORT makes a
        // duplicate key fail the statement with an exception. Each embedded column name joins
        // prefixes and a field name, as user_auth_req + username, or user_auth_res + user_info +
        // phone.
        return "INSERT OR ABORT INTO `ApiResponseTable`(`Id`,`server_date`,`user_auth_requsername`,`user_auth_reqpassword`,`user_auth_restoken`,`user_auth_resuser_infophone`,`user_auth_resuser_infoauth_code`,`user_auth_resuser_infoid`,`user_auth_resuser_infouploadStatus`,`user_auth_resuser_infodoseDate`,`user_auth_resuser_infotakenDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiResponseTable value) {
        // Parameter 1 is the Id, and positions 2 to 11 follow the INSERT column order. Adding a
        // column means shifting every later index.
        stmt.bindLong(1, value.getId());
        if (value.getTodayDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTodayDate());
        }
        // A null request object binds both of its columns, 3 and 4, to NULL; getById then reads
        // that row's request back as null.
        final NikshayUser _tmpNikshayUserRequest = value.getNikshayUserRequest();
        if (_tmpNikshayUserRequest != null) {
          if (_tmpNikshayUserRequest.username == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpNikshayUserRequest.username);
          }
          if (_tmpNikshayUserRequest.password == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpNikshayUserRequest.password);
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
        }
        final Token _tmpAuthResponse = value.getAuthResponse();
        if (_tmpAuthResponse != null) {
          if (_tmpAuthResponse.token == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpAuthResponse.token);
          }
          // The user is nested inside the token, so it is reached only when the token is non-null.
          // A null user binds all six user columns, 6 to 11, to NULL.
          final User _tmpUser = _tmpAuthResponse.user;
          if (_tmpUser != null) {
            if (_tmpUser.phone == null) {
              stmt.bindNull(6);
            } else {
              stmt.bindString(6, _tmpUser.phone);
            }
            if (_tmpUser.auth_code == null) {
              stmt.bindNull(7);
            } else {
              stmt.bindString(7, _tmpUser.auth_code);
            }
            if (_tmpUser.id == null) {
              stmt.bindNull(8);
            } else {
              stmt.bindString(8, _tmpUser.id);
            }
            if (_tmpUser.uploadStatus == null) {
              stmt.bindNull(9);
            } else {
              stmt.bindString(9, _tmpUser.uploadStatus);
            }
            if (_tmpUser.doseDate == null) {
              stmt.bindNull(10);
            } else {
              stmt.bindString(10, _tmpUser.doseDate);
            }
            if (_tmpUser.takenDate == null) {
              stmt.bindNull(11);
            } else {
              stmt.bindString(11, _tmpUser.takenDate);
            }
          } else {
            stmt.bindNull(6);
            stmt.bindNull(7);
            stmt.bindNull(8);
            stmt.bindNull(9);
            stmt.bindNull(10);
            stmt.bindNull(11);
          }
        } else {
          // With no token at all, its own column 5 and the six user columns are all bound to NULL.
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
      }
    };
    // Deletes by primary key only, ignoring the object's other fields. An id that matches no row
    // deletes nothing.
    this.deletionAdapterOfApiResponseTable = new EntityDeletionOrUpdateAdapter<ApiResponseTable>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ApiResponseTable` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiResponseTable value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapterOfApiResponseTable = new EntityDeletionOrUpdateAdapter<ApiResponseTable>(__db) {
      @Override
      public String createQuery() {
        // Id is set to the same value it is matched on, so update never changes the key. OR ABORT
        // turns constraint failures into an exception.
        return "UPDATE OR ABORT `ApiResponseTable` SET `Id` = ?,`server_date` = ?,`user_auth_requsername` = ?,`user_auth_reqpassword` = ?,`user_auth_restoken` = ?,`user_auth_resuser_infophone` = ?,`user_auth_resuser_infoauth_code` = ?,`user_auth_resuser_infoid` = ?,`user_auth_resuser_infouploadStatus` = ?,`user_auth_resuser_infodoseDate` = ?,`user_auth_resuser_infotakenDate` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiResponseTable value) {
        // Positions 1 to 11 are bound exactly as in the insertion adapter, so the two must be
        // changed together.
        stmt.bindLong(1, value.getId());
        if (value.getTodayDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTodayDate());
        }
        final NikshayUser _tmpNikshayUserRequest = value.getNikshayUserRequest();
        if (_tmpNikshayUserRequest != null) {
          if (_tmpNikshayUserRequest.username == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpNikshayUserRequest.username);
          }
          if (_tmpNikshayUserRequest.password == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpNikshayUserRequest.password);
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
        }
        final Token _tmpAuthResponse = value.getAuthResponse();
        if (_tmpAuthResponse != null) {
          if (_tmpAuthResponse.token == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpAuthResponse.token);
          }
          final User _tmpUser = _tmpAuthResponse.user;
          if (_tmpUser != null) {
            if (_tmpUser.phone == null) {
              stmt.bindNull(6);
            } else {
              stmt.bindString(6, _tmpUser.phone);
            }
            if (_tmpUser.auth_code == null) {
              stmt.bindNull(7);
            } else {
              stmt.bindString(7, _tmpUser.auth_code);
            }
            if (_tmpUser.id == null) {
              stmt.bindNull(8);
            } else {
              stmt.bindString(8, _tmpUser.id);
            }
            if (_tmpUser.uploadStatus == null) {
              stmt.bindNull(9);
            } else {
              stmt.bindString(9, _tmpUser.uploadStatus);
            }
            if (_tmpUser.doseDate == null) {
              stmt.bindNull(10);
            } else {
              stmt.bindString(10, _tmpUser.doseDate);
            }
            if (_tmpUser.takenDate == null) {
              stmt.bindNull(11);
            } else {
              stmt.bindString(11, _tmpUser.takenDate);
            }
          } else {
            stmt.bindNull(6);
            stmt.bindNull(7);
            stmt.bindNull(8);
            stmt.bindNull(9);
            stmt.bindNull(10);
            stmt.bindNull(11);
          }
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
        // Parameter 12 feeds the WHERE clause. Left unbound it would be NULL, and Id = NULL
        // matches no row.
        stmt.bindLong(12, value.getId());
      }
    };
    // Statement shared across delete() calls; the SharedSQLiteStatement hands back the compiled
    // statement when it is free.
    this.preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ApiResponseTable";
        return _query;
      }
    };
  }

  /**
   * insertAndReturnId yields the row id SQLite stored. For an object with id 0 this is the newly
   * generated key, for example 1 in a table that never held a row.
   */
  @Override
  public long insert(ApiResponseTable t) {
    // setTransactionSuccessful is reached only if the statement did not throw. endTransaction in
    // finally then commits, or rolls back when an exception skipped that call; delete and update
    // follow the same pattern.
    db.beginTransaction();
    try {
      long _result = insertionAdapterOfApiResponseTable.insertAndReturnId(t);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * handle returns the number of affected rows, which is discarded here.
   */
  @Override
  public void delete(ApiResponseTable t) {
    db.beginTransaction();
    try {
      deletionAdapterOfApiResponseTable.handle(t);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * An object whose id matches no row changes nothing and raises no error.
   */
  @Override
  public void update(ApiResponseTable apiResponseTable) {
    db.beginTransaction();
    try {
      updateAdapterOfApiResponseTable.handle(apiResponseTable);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfDelete.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Returns the first row whose server_date equals t_date, or null when none matches. When several
   * rows share the date, only the first one the cursor yields is used.
   */
  @Override
  public ApiResponseTable getById(String t_date) {
    final String _sql = "SELECT * FROM ApiResponseTable Where server_date=?";
    // Borrows a pooled query with one bind slot; it is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null date binds NULL, and in SQL server_date = NULL is never true, so a null argument
    // always ends in a null result.
    if (t_date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, t_date);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent from the
      // SELECT * result, so every column this entity maps must exist in the table.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfTodayDate = _cursor.getColumnIndexOrThrow("server_date");
      final int _cursorIndexOfNikshayUserRequestUsername = _cursor.getColumnIndexOrThrow("user_auth_requsername");
      final int _cursorIndexOfNikshayUserRequestPassword = _cursor.getColumnIndexOrThrow("user_auth_reqpassword");
      final int _cursorIndexOfAuthResponseToken = _cursor.getColumnIndexOrThrow("user_auth_restoken");
      final int _cursorIndexOfAuthResponseUserPhone = _cursor.getColumnIndexOrThrow("user_auth_resuser_infophone");
      final int _cursorIndexOfAuthResponseUserAuthCode = _cursor.getColumnIndexOrThrow("user_auth_resuser_infoauth_code");
      final int _cursorIndexOfAuthResponseUserId = _cursor.getColumnIndexOrThrow("user_auth_resuser_infoid");
      final int _cursorIndexOfAuthResponseUserUploadStatus = _cursor.getColumnIndexOrThrow("user_auth_resuser_infouploadStatus");
      final int _cursorIndexOfAuthResponseUserDoseDate = _cursor.getColumnIndexOrThrow("user_auth_resuser_infodoseDate");
      final int _cursorIndexOfAuthResponseUserTakenDate = _cursor.getColumnIndexOrThrow("user_auth_resuser_infotakenDate");
      final ApiResponseTable _result;
      if(_cursor.moveToFirst()) {
        final NikshayUser _tmpNikshayUserRequest;
        // The request object is rebuilt only when at least one of its two columns is non-null. A
        // row with both NULL yields a null nikshayUserRequest, not a NikshayUser holding two
        // nulls.
        if (!(_cursor.isNull(_cursorIndexOfNikshayUserRequestUsername) && _cursor.isNull(_cursorIndexOfNikshayUserRequestPassword))) {
          final String _tmpUsername;
          _tmpUsername = _cursor.getString(_cursorIndexOfNikshayUserRequestUsername);
          final String _tmpPassword;
          _tmpPassword = _cursor.getString(_cursorIndexOfNikshayUserRequestPassword);
          _tmpNikshayUserRequest = new NikshayUser(_tmpUsername,_tmpPassword);
        } else  {
          _tmpNikshayUserRequest = null;
        }
        final Token _tmpAuthResponse;
        // The token is rebuilt when any of its seven columns, token or user, is non-null. For
        // example, a row with token text and all six user columns NULL gives a Token whose user is
        // null.
        if (!(_cursor.isNull(_cursorIndexOfAuthResponseToken) && _cursor.isNull(_cursorIndexOfAuthResponseUserPhone) && _cursor.isNull(_cursorIndexOfAuthResponseUserAuthCode) && _cursor.isNull(_cursorIndexOfAuthResponseUserId) && _cursor.isNull(_cursorIndexOfAuthResponseUserUploadStatus) && _cursor.isNull(_cursorIndexOfAuthResponseUserDoseDate) && _cursor.isNull(_cursorIndexOfAuthResponseUserTakenDate))) {
          final String _tmpToken;
          _tmpToken = _cursor.getString(_cursorIndexOfAuthResponseToken);
          final User _tmpUser;
          // This test leaves out the token column. A row with no token but a phone therefore still
          // builds a User, wrapped in a Token whose token is null.
          if (!(_cursor.isNull(_cursorIndexOfAuthResponseUserPhone) && _cursor.isNull(_cursorIndexOfAuthResponseUserAuthCode) && _cursor.isNull(_cursorIndexOfAuthResponseUserId) && _cursor.isNull(_cursorIndexOfAuthResponseUserUploadStatus) && _cursor.isNull(_cursorIndexOfAuthResponseUserDoseDate) && _cursor.isNull(_cursorIndexOfAuthResponseUserTakenDate))) {
            _tmpUser = new User();
            _tmpUser.phone = _cursor.getString(_cursorIndexOfAuthResponseUserPhone);
            _tmpUser.auth_code = _cursor.getString(_cursorIndexOfAuthResponseUserAuthCode);
            _tmpUser.id = _cursor.getString(_cursorIndexOfAuthResponseUserId);
            _tmpUser.uploadStatus = _cursor.getString(_cursorIndexOfAuthResponseUserUploadStatus);
            _tmpUser.doseDate = _cursor.getString(_cursorIndexOfAuthResponseUserDoseDate);
            _tmpUser.takenDate = _cursor.getString(_cursorIndexOfAuthResponseUserTakenDate);
          } else  {
            _tmpUser = null;
          }
          _tmpAuthResponse = new Token(_tmpToken);
          _tmpAuthResponse.user = _tmpUser;
        } else  {
          _tmpAuthResponse = null;
        }
        _result = new ApiResponseTable();
        // The key and date are copied straight from the row; only the embedded objects go through
        // the null checks above.
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setTodayDate(_cursor.getString(_cursorIndexOfTodayDate));
        _result.setNikshayUserRequest(_tmpNikshayUserRequest);
        _result.setAuthResponse(_tmpAuthResponse);
      } else  {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every exit path, including when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs caller-supplied SQL with no bind arguments, so any values must already be written into
   * the query text. Every returned row is mapped, even when the query selects only some columns.
   */
  @Override
  public List<ApiResponseTable> select(String query) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(query, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // The list is sized to the row count up front. An empty result returns an empty list, never
      // null.
      final List<ApiResponseTable> _result = new ArrayList<ApiResponseTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ApiResponseTable _item = cursorToApiResponseTable(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps the cursor's current row without moving it. getColumnIndex returns -1 for an absent
   * column, and each field whose column is absent keeps its default. For example, SELECT Id,
   * server_date FROM ApiResponseTable gives objects with both embedded parts null.
   */
  private ApiResponseTable cursorToApiResponseTable(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("Id");
    final int _cursorIndexOfTodayDate = cursor.getColumnIndex("server_date");
    final int _cursorIndexOfNikshayUserRequestUsername = cursor.getColumnIndex("user_auth_requsername");
    final int _cursorIndexOfNikshayUserRequestPassword = cursor.getColumnIndex("user_auth_reqpassword");
    final int _cursorIndexOfAuthResponseToken = cursor.getColumnIndex("user_auth_restoken");
    final int _cursorIndexOfAuthResponseUserPhone = cursor.getColumnIndex("user_auth_resuser_infophone");
    final int _cursorIndexOfAuthResponseUserAuthCode = cursor.getColumnIndex("user_auth_resuser_infoauth_code");
    final int _cursorIndexOfAuthResponseUserId = cursor.getColumnIndex("user_auth_resuser_infoid");
    final int _cursorIndexOfAuthResponseUserUploadStatus = cursor.getColumnIndex("user_auth_resuser_infouploadStatus");
    final int _cursorIndexOfAuthResponseUserDoseDate = cursor.getColumnIndex("user_auth_resuser_infodoseDate");
    final int _cursorIndexOfAuthResponseUserTakenDate = cursor.getColumnIndex("user_auth_resuser_infotakenDate");
    final NikshayUser _tmpNikshayUserRequest;
    // Same rule as getById, extended for partial projections: an embedded part is built only if
    // one of its columns is both present and non-null.
    if ((_cursorIndexOfNikshayUserRequestUsername != -1 && !cursor.isNull(_cursorIndexOfNikshayUserRequestUsername)) || (_cursorIndexOfNikshayUserRequestPassword != -1 && !cursor.isNull(_cursorIndexOfNikshayUserRequestPassword))) {
      final String _tmpUsername;
      if (_cursorIndexOfNikshayUserRequestUsername == -1) {
        _tmpUsername = null;
      } else {
        _tmpUsername = cursor.getString(_cursorIndexOfNikshayUserRequestUsername);
      }
      final String _tmpPassword;
      if (_cursorIndexOfNikshayUserRequestPassword == -1) {
        _tmpPassword = null;
      } else {
        _tmpPassword = cursor.getString(_cursorIndexOfNikshayUserRequestPassword);
      }
      _tmpNikshayUserRequest = new NikshayUser(_tmpUsername,_tmpPassword);
    } else  {
      _tmpNikshayUserRequest = null;
    }
    final Token _tmpAuthResponse;
    if ((_cursorIndexOfAuthResponseToken != -1 && !cursor.isNull(_cursorIndexOfAuthResponseToken)) || (_cursorIndexOfAuthResponseUserPhone != -1 && !cursor.isNull(_cursorIndexOfAuthResponseUserPhone)) || (_cursorIndexOfAuthResponseUserAuthCode != -1 && !cursor.isNull(_cursorIndexOfAuthResponseUserAuthCode)) || (_cursorIndexOfAuthResponseUserId != -1 && !cursor.isNull(_cursorIndexOfAuthResponseUserId)) || (_cursorIndexOfAuthResponseUserUploadStatus != -1 && !cursor.isNull(_cursorIndexOfAuthResponseUserUploadStatus)) || (_cursorIndexOfAuthResponseUserDoseDate != -1 && !cursor.isNull(_cursorIndexOfAuthResponseUserDoseDate)) || (_cursorIndexOfAuthResponseUserTakenDate != -1 && !cursor.isNull(_cursorIndexOfAuthResponseUserTakenDate))) {
      final String _tmpToken;
      if (_cursorIndexOfAuthResponseToken == -1) {
        _tmpToken = null;
      } else {
        _tmpToken = cursor.getString(_cursorIndexOfAuthResponseToken);
      }
      final User _tmpUser;
      // As in getById, the user test ignores the token column. A User is given only the fields
      // whose columns are present; this code does not set the others.
      if ((_cursorIndexOfAuthResponseUserPhone != -1 && !cursor.isNull(_cursorIndexOfAuthResponseUserPhone)) || (_cursorIndexOfAuthResponseUserAuthCode != -1 && !cursor.isNull(_cursorIndexOfAuthResponseUserAuthCode)) || (_cursorIndexOfAuthResponseUserId != -1 && !cursor.isNull(_cursorIndexOfAuthResponseUserId)) || (_cursorIndexOfAuthResponseUserUploadStatus != -1 && !cursor.isNull(_cursorIndexOfAuthResponseUserUploadStatus)) || (_cursorIndexOfAuthResponseUserDoseDate != -1 && !cursor.isNull(_cursorIndexOfAuthResponseUserDoseDate)) || (_cursorIndexOfAuthResponseUserTakenDate != -1 && !cursor.isNull(_cursorIndexOfAuthResponseUserTakenDate))) {
        _tmpUser = new User();
        if (_cursorIndexOfAuthResponseUserPhone != -1) {
          _tmpUser.phone = cursor.getString(_cursorIndexOfAuthResponseUserPhone);
        }
        if (_cursorIndexOfAuthResponseUserAuthCode != -1) {
          _tmpUser.auth_code = cursor.getString(_cursorIndexOfAuthResponseUserAuthCode);
        }
        if (_cursorIndexOfAuthResponseUserId != -1) {
          _tmpUser.id = cursor.getString(_cursorIndexOfAuthResponseUserId);
        }
        if (_cursorIndexOfAuthResponseUserUploadStatus != -1) {
          _tmpUser.uploadStatus = cursor.getString(_cursorIndexOfAuthResponseUserUploadStatus);
        }
        if (_cursorIndexOfAuthResponseUserDoseDate != -1) {
          _tmpUser.doseDate = cursor.getString(_cursorIndexOfAuthResponseUserDoseDate);
        }
        if (_cursorIndexOfAuthResponseUserTakenDate != -1) {
          _tmpUser.takenDate = cursor.getString(_cursorIndexOfAuthResponseUserTakenDate);
        }
      } else  {
        _tmpUser = null;
      }
      _tmpAuthResponse = new Token(_tmpToken);
      _tmpAuthResponse.user = _tmpUser;
    } else  {
      _tmpAuthResponse = null;
    }
    final ApiResponseTable _result = new ApiResponseTable();
    // Without an Id column in the query, the id stays at its default of 0.
    if (_cursorIndexOfId != -1) {
      _result.setId((int)cursor.getInt(_cursorIndexOfId));
    }
    if (_cursorIndexOfTodayDate != -1) {
      _result.setTodayDate(cursor.getString(_cursorIndexOfTodayDate));
    }
    _result.setNikshayUserRequest(_tmpNikshayUserRequest);
    _result.setAuthResponse(_tmpAuthResponse);
    return _result;
  }
}
