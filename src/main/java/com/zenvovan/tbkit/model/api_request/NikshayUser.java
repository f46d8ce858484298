package com.zenvovan.tbkit.model.api_request;

/**
 * Login request body, sent by Gson as {"username": ..., "password": ...}; also stored in
 * ApiResponseTable with the user_auth_req prefix.
 */
public class NikshayUser {
    public String username;
    public String password;

    /**
     * The field names are the JSON keys, so renaming either changes the request body.
     */
    public NikshayUser(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
