package com.zenvovan.tbkit.converters;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.zenvovan.tbkit.model.AuthenticateUserRequest;

import java.io.Serializable;
import java.lang.reflect.Type;

public class AuthUserRequestConvertor implements Serializable {


    @TypeConverter
    public String fromAuthenticationValue(AuthenticateUserRequest value) {
        if (value == null) {
            return (null);
        }

        Gson gson = new Gson();
        String json = gson.toJson(value, AuthenticateUserRequest.class);
        return json;
    }

    @TypeConverter
    public AuthenticateUserRequest toAuthenticationValue(String value) {
        if (value == null) {
            return (null);
        }

        Gson gson = new Gson();
        Type type = AuthenticateUserRequest.class;
        return gson.fromJson(value, type);
    }


}
