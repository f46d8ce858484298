/*
 * Room type converter that stores an AuthenticateUserRequest as a Gson JSON string in one text
 * column and parses it back when the column is read. Both directions map null to null, and each
 * call builds its own Gson instance.
 */
package com.zenvovan.tbkit.converters;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.zenvovan.tbkit.model.AuthenticateUserRequest;

import java.io.Serializable;

public class AuthUserRequestConvertor implements Serializable {


    @TypeConverter
    public String fromAuthenticationValue(AuthenticateUserRequest value) {
        if (value == null) {
            return null;
        }

        Gson gson = new Gson();
        return gson.toJson(value, AuthenticateUserRequest.class);
    }

    @TypeConverter
    public AuthenticateUserRequest toAuthenticationValue(String value) {
        if (value == null) {
            return null;
        }

        Gson gson = new Gson();
        return gson.fromJson(value, AuthenticateUserRequest.class);
    }


}
