package com.zenvovan.tbkit.converters;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.zenvovan.tbkit.model.api_response.ComplianceResponse;

import java.io.Serializable;
import java.lang.reflect.Type;

public class UserComplianceConverter implements Serializable {


    @TypeConverter
    public String fromComplianceValue(ComplianceResponse value) {
        if (value == null) {
            return (null);
        }

        Gson gson = new Gson();
        String json = gson.toJson(value, ComplianceResponse.class);
        return json;
    }

    @TypeConverter
    public ComplianceResponse toComplianceValue(String value) {
        if (value == null) {
            return (null);
        }

        Gson gson = new Gson();
        Type type = ComplianceResponse.class;
        return gson.fromJson(value, type);
    }


}
