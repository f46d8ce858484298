/*
 * Room type converter that serialises UserProfileData to a Gson JSON string for storage and parses
 * the string back on read. In both directions a null input returns null, and each call uses a new
 * Gson.
 */
package com.zenvovan.tbkit.converters;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.zenvovan.tbkit.model.UserProfileData;

import java.io.Serializable;

public class UserProfileConverter implements Serializable {


    @TypeConverter
    public String fromAuthenticationValue(UserProfileData value) {
        if (value == null) {
            return null;
        }

        Gson gson = new Gson();
        return gson.toJson(value, UserProfileData.class);
    }

    @TypeConverter
    public UserProfileData toAuthenticationValue(String value) {
        if (value == null) {
            return null;
        }

        Gson gson = new Gson();
        return gson.fromJson(value, UserProfileData.class);
    }


}
