/*
 * Mirrors a compliance record's JSON for Gson: each field's @SerializedName gives its key, and
 * plain getters and setters hand the value back unchanged. The metadata field reuses Files.Data,
 * so a file length arrives at metadata.metadata.length and is read with
 * getMetadata().getMetaData().getFileLength().
 */
package com.zenvovan.tbkit.model.api_response;

import com.google.gson.annotations.SerializedName;
import com.zenvovan.tbkit.model.api_request.Files;

public class ComplianceResponse {
   /**
    * Files.Data declares its own "metadata" key, hence the doubled nesting; when the JSON has no
    * such object Gson leaves this null, and the chained getter call above would fail.
    */
   @SerializedName("metadata") private Files.Data metadata;
    @SerializedName("ams") private AMS ams;
    @SerializedName("id") private int id;
    /**
     * Field and accessor names keep the JSON snake_case spelling rather than camelCase, so
     * getLocal_id() returns the "local_id" value.
     */
    @SerializedName("local_id") private String local_id;
    @SerializedName("end_user") private int end_user;
    @SerializedName("watched") private boolean watched;
    /**
     * Booleans and ints keep their defaults of false and 0 when their key is absent, so a missing
     * flag reads the same as an explicit false.
     */
    @SerializedName("hls_encoding_in_progress") private boolean hls_encoding_in_progress;
    @SerializedName("hls_m3u8") private String hls_m3u8;
    @SerializedName("hls_url") private String hls_url;
    @SerializedName("uploaded") private boolean uploaded;
    @SerializedName("encoded") private boolean encoded;
    @SerializedName("unique_id") private String unique_id;
    @SerializedName("unique_id_type") private String unique_id_type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLocal_id() {
        return local_id;
    }

    public void setLocal_id(String local_id) {
        this.local_id = local_id;
    }

    public int getEnd_user() {
        return end_user;
    }

    public void setEnd_user(int end_user) {
        this.end_user = end_user;
    }

    public boolean isWatched() {
        return watched;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }

    public boolean isHls_encoding_in_progress() {
        return hls_encoding_in_progress;
    }

    public void setHls_encoding_in_progress(boolean hls_encoding_in_progress) {
        this.hls_encoding_in_progress = hls_encoding_in_progress;
    }

    public String getHls_m3u8() {
        return hls_m3u8;
    }

    public void setHls_m3u8(String hls_m3u8) {
        this.hls_m3u8 = hls_m3u8;
    }

    public String getHls_url() {
        return hls_url;
    }

    public void setHls_url(String hls_url) {
        this.hls_url = hls_url;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public boolean isEncoded() {
        return encoded;
    }

    public void setEncoded(boolean encoded) {
        this.encoded = encoded;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getUnique_id_type() {
        return unique_id_type;
    }

    public void setUnique_id_type(String unique_id_type) {
        this.unique_id_type = unique_id_type;
    }

    public Files.Data getMetadata() {
        return metadata;
    }

    public void setMetadata(Files.Data metadata) {
        this.metadata = metadata;
    }

    public AMS getAms() {
        return ams;
    }

    public void setAms(AMS ams) {
        this.ams = ams;
    }

    /**
     * Declares no fields, so nothing inside the "ams" object is kept; like Files.Data it is a
     * non-static inner class tied to an outer instance.
     */
    public class AMS{

    }
}
