package com.zenvovan.tbkit.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the server whose base URL the system property "tbkit.server" names; by default the
 * server on this machine.
 */
public class ApiClient {
    /**
     * The property is read on every call, so a client built later picks up a new server.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("tbkit.server", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
