package com.zenvovan.tbkit.converters;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.zenvovan.tbkit.model.UserProfileData;

import java.io.Serializable;
import java.lang.reflect.Type;

public class UserProfileConverter implements Serializable {


    @TypeConverter
    public String fromAuthenticationValue(UserProfileData value) {
        if (value == null) {
            return (null);
        }

        Gson gson = new Gson();
        String json = gson.toJson(value, UserProfileData.class);
        return json;
    }

    @TypeConverter
    public UserProfileData toAuthenticationValue(String value) {
        if (value == null) {
            return (null);
        }

        Gson gson = new Gson();
        Type type = UserProfileData.class;
        return gson.fromJson(value, type);
    }


}
