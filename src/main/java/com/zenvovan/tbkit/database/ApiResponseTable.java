package com.zenvovan.tbkit.database;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.zenvovan.tbkit.model.api_request.NikshayUser;
import com.zenvovan.tbkit.model.api_response.Token;

@Entity(tableName = "ApiResponseTable")
public class ApiResponseTable {
    /**
     * With autoGenerate, an id of 0 is bound as NULL on insert, so SQLite assigns the next key.
     */
    @NonNull
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "Id")
    private int id;

    @ColumnInfo(name = "server_date")
    private String todayDate;

    /**
     * When both request columns are NULL, this field reads back as null rather than an empty
     * object.
     */
    @Embedded(prefix = "user_auth_req")
    private NikshayUser nikshayUserRequest;

    /**
     * Read back as null only when the token column and all user columns are NULL.
     */
    @Embedded(prefix = "user_auth_res")
    private Token authResponse;

    public void setId(@NonNull int id) {
        this.id = id;
    }

    @NonNull
    public int getId() {
        return id;
    }

    public NikshayUser getNikshayUserRequest() {
        return nikshayUserRequest;
    }

    public void setNikshayUserRequest(NikshayUser nikshayUserRequest) {
        this.nikshayUserRequest = nikshayUserRequest;
    }

    public Token getAuthResponse() {
        return authResponse;
    }

    public void setAuthResponse(Token authResponse) {
        this.authResponse = authResponse;
    }

    public String getTodayDate() {
        return todayDate;
    }

    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }

    @Override
    public String toString() {
        return "ApiResponseTable{" +
                "id=" + id +
                ", todayDate='" + todayDate + '\'' +
                ", nikshayUserRequest=" + nikshayUserRequest +
                ", authResponse=" + authResponse +
                '}';
    }
}
