/*
 * Room entity for table "Authenticate" that is also the Gson target of the authentication reply.
 * Token key, issue time and expiry come from JSON keys and stay raw strings, with no parsing or
 * expiry check here. The login request and the profile are flattened into this table as prefixed
 * columns. Compliance data is stored in a single column through UserComplianceConverter.
 */
package com.zenvovan.tbkit.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.zenvovan.tbkit.converters.UserComplianceConverter;
import com.zenvovan.tbkit.model.api_response.ComplianceResponse;

@Entity(tableName = "Authenticate")
public class AuthenticateUserResponse {
    /**
     * Generated by Room on insert: an id of 0 lets Room assign the next value. The id has no JSON
     * key, so a parsed reply always starts at 0.
     */
    @ColumnInfo(name = "Id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int id;

    @SerializedName("TokenKey")
    private String tokenKey;

    @SerializedName("IssuedOn")
    private String issuedOn;

    @SerializedName("ExpiresOn")
    private String expiresOn;

    /**
     * Each request field becomes a column named with this prefix prepended, e.g. "auth_req" plus
     * "nikshayID" gives auth_reqnikshayID.
     */
    @Embedded(prefix = "auth_req")
    private AuthenticateUserRequest authenticateUserRequest;

    /**
     * Same flattening for the profile, giving columns such as usr_profilename and
     * usr_profilephoneNo.
     */
    @Embedded(prefix = "usr_profile")
    private UserProfileData userProfileData;

    /**
     * The converter turns the ComplianceResponse into one column value and back; the stored format
     * is defined there.
     */
    @TypeConverters(value = UserComplianceConverter.class)
    @ColumnInfo(name = "compliance_value")
    private ComplianceResponse userComplianceData;

    public String getTokenKey() {
        return tokenKey;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

    public String getIssuedOn() {
        return issuedOn;
    }

    public void setIssuedOn(String issuedOn) {
        this.issuedOn = issuedOn;
    }

    public String getExpiresOn() {
        return expiresOn;
    }

    public void setExpiresOn(String expiresOn) {
        this.expiresOn = expiresOn;
    }

    @NonNull
    public int getId() {
        return id;
    }

    public void setId(@NonNull int id) {
        this.id = id;
    }

    public AuthenticateUserRequest getAuthenticateUserRequest() {
        return authenticateUserRequest;
    }

    public void setAuthenticateUserRequest(AuthenticateUserRequest authenticateUserRequest) {
        this.authenticateUserRequest = authenticateUserRequest;
    }

    public UserProfileData getUserProfileData() {
        return userProfileData;
    }

    public void setUserProfileData(UserProfileData userProfileData) {
        this.userProfileData = userProfileData;
    }

    public ComplianceResponse getUserComplianceData() {
        return userComplianceData;
    }

    public void setUserComplianceData(ComplianceResponse userComplianceData) {
        this.userComplianceData = userComplianceData;
    }

    @Override
    public String toString() {
        return "AuthenticateUserResponse{" +
                "id=" + id +
                ", tokenKey='" + tokenKey + '\'' +
                ", issuedOn='" + issuedOn + '\'' +
                ", expiresOn='" + expiresOn + '\'' +
                ", authenticateUserRequest=" + authenticateUserRequest +
                ", userProfileData=" + userProfileData +
                ", userComplianceData=" + userComplianceData +
                '}';
    }
}
