/*
 * Gson target for the user profile in the authentication reply. Each field is bound to a JSON key
 * by @SerializedName, so keys must match the reply exactly, including "RegisterationDate". Through
 * AuthenticateUserResponse it is embedded into the Authenticate table, each field becoming a
 * column named "usr_profile" plus the field name. Getters and setters are plain pass-throughs.
 */
package com.zenvovan.tbkit.model;

import com.google.gson.annotations.SerializedName;

public class UserProfileData {
    @SerializedName("Name")
    private String name;

    @SerializedName("FatherName")
    private String fatherName;

    @SerializedName("Address")
    private String address;

    @SerializedName("PhoneNo")
    private String phoneNo;

    @SerializedName("DoseStartDate")
    private String doseStartDate;

    /**
     * The field is named dosTakenStatus while the key is DoseTakenStatus. Renaming the field
     * changes its Room column but not its JSON mapping. A missing key leaves false.
     */
    @SerializedName("DoseTakenStatus")
    private boolean dosTakenStatus;

    /**
     * Primitive, so a missing or null key leaves 0 rather than null.
     */
    @SerializedName("DoseTakenNo")
    private int doseTakenNo;

    /**
     * Primitive as well: an absent key reads as 0, which cannot be told apart from a real 0.
     */
    @SerializedName("ProviderID")
    private int providerID;

    /**
     * The request holds the same id as well, so the table stores it twice: usr_profilenikshayId
     * from here and auth_reqnikshayID from the request.
     */
    @SerializedName("NikshayID")
    private String nikshayId;

    @SerializedName("RegisterationDate")
    private String registerationDate;

    /**
     * Capitalised field name gives the column usr_profileDOTsProviderName; the key's case must
     * match the reply.
     */
    @SerializedName("DOTsProviderName")
    private String DOTsProviderName;

    @SerializedName("CourseType")
    private String courseType;

    public String getNikshayId() {
        return nikshayId;
    }

    public void setNikshayId(String nikshayId) {
        this.nikshayId = nikshayId;
    }

    public String getRegisterationDate() {
        return registerationDate;
    }

    public void setRegisterationDate(String registerationDate) {
        this.registerationDate = registerationDate;
    }

    public String getDOTsProviderName() {
        return DOTsProviderName;
    }

    public void setDOTsProviderName(String DOTsProviderName) {
        this.DOTsProviderName = DOTsProviderName;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getAddress() {
        return address;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getDoseStartDate() {
        return doseStartDate;
    }

    public void setDoseStartDate(String doseStartDate) {
        this.doseStartDate = doseStartDate;
    }

    public boolean isDosTakenStatus() {
        return dosTakenStatus;
    }

    public int getDoseTakenNo() {
        return doseTakenNo;
    }

    public void setDoseTakenNo(int doseTakenNo) {
        this.doseTakenNo = doseTakenNo;
    }

    public int getProviderID() {
        return providerID;
    }

    public void setProviderID(int providerID) {
        this.providerID = providerID;
    }

    public void setDosTakenStatus(boolean dosTakenStatus) {
        this.dosTakenStatus = dosTakenStatus;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return "UserProfileData{" +
                "name='" + name + '\'' +
                ", fatherName='" + fatherName + '\'' +
                ", address='" + address + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", doseStartDate='" + doseStartDate + '\'' +
                ", dosTakenStatus=" + dosTakenStatus +
                ", doseTakenNo=" + doseTakenNo +
                ", providerID=" + providerID +
                ", nikshayId='" + nikshayId + '\'' +
                ", registerationDate='" + registerationDate + '\'' +
                ", DOTsProviderName='" + DOTsProviderName + '\'' +
                ", courseType='" + courseType + '\'' +
                '}';
    }
}
