/*
 * Room type converter that writes a ComplianceResponse as a Gson JSON string and parses that
 * string back into the object on read. Both directions map null to null, and each call creates a
 * fresh Gson instance.
 */
package com.zenvovan.tbkit.converters;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.zenvovan.tbkit.model.api_response.ComplianceResponse;

import java.io.Serializable;

public class UserComplianceConverter implements Serializable {


    @TypeConverter
    public String fromComplianceValue(ComplianceResponse value) {
        if (value == null) {
            return null;
        }

        Gson gson = new Gson();
        return gson.toJson(value, ComplianceResponse.class);
    }

    @TypeConverter
    public ComplianceResponse toComplianceValue(String value) {
        if (value == null) {
            return null;
        }

        Gson gson = new Gson();
        return gson.fromJson(value, ComplianceResponse.class);
    }


}
