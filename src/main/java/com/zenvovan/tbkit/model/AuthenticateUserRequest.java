/*
 * Carries the Nikshay id and password for login; Gson maps the fields to the JSON keys "NikshayID"
 * and "Password". It is also embedded in AuthenticateUserResponse, where its fields become table
 * columns.
 */
package com.zenvovan.tbkit.model;

import com.google.gson.annotations.SerializedName;

public class AuthenticateUserRequest {
    @SerializedName("NikshayID")
    private String nikshayID;

    public String getNikshayID() {
        return nikshayID;
    }

    public void setNikshayID(String nikshayID) {
        this.nikshayID = nikshayID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @SerializedName("Password")
    private String password;

    @Override
    public String toString() {
        return "AuthenticateUserRequest{" +
                "nikshayID='" + nikshayID + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
