/*
 * Declares the two calls that Retrofit turns into HTTP requests against the base URL from
 * ApiClient. One is a login whose body Gson writes as JSON; the other is a multipart upload of the
 * encrypted video and its key.
 */
package com.zenvovan.tbkit.rest;

import com.zenvovan.tbkit.model.api_request.Files;
import com.zenvovan.tbkit.model.api_request.NikshayUser;
import com.zenvovan.tbkit.model.api_response.ComplianceResponse;
import com.zenvovan.tbkit.model.api_response.Token;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface {
    @POST("auth/login/")
    Call<Token> n_authenticate(@Body NikshayUser user);

    /**
     * The token goes into the Authorization header exactly as given. The data part is written by
     * the Gson converter, and the two file parts carry their own form names.
     */
    @Multipart
    @POST("videos/")
    Call<ComplianceResponse> n_uploadvideo(@Header("Authorization") String token,
                                           @Part("data") Files.Data data,
                                           @Part MultipartBody.Part key,
                                           @Part MultipartBody.Part video);
}
