/*
 * Carries a user's phone, auth code and id from JSON, plus three status and date strings that Gson
 * maps by their own field names.
 */
package com.zenvovan.tbkit.model.api_response;

import com.google.gson.annotations.SerializedName;

public class User {
    // The server sends the phone number as "username"
    @SerializedName("username")
    public String phone;

    @SerializedName("auth_code")
    public String auth_code;

    @SerializedName("id")
    public String id;

    public String uploadStatus;
    public String doseDate;
    public String takenDate;



        /**
         * Prints under the label NikshayUser rather than the class name, quoting each of the six
         * fields; a null field appears as 'null'.
         */
        @Override
        public String toString() {
            return "NikshayUser{" +
                    "phone='" + phone + '\'' +
                    ", auth_code='" + auth_code + '\'' +
                    ", id='" + id + '\'' +
                    ", uploadStatus='" + uploadStatus + '\'' +
                    ", doseDate='" + doseDate + '\'' +
                    ", takenDate='" + takenDate + '\'' +
                    '}';
        }
}
