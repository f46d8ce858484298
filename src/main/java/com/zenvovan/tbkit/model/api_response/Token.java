package com.zenvovan.tbkit.model.api_response;

import android.arch.persistence.room.Embedded;

/**
 * Login response: the session token and the user it belongs to.
 */
public class Token {
    public String token;

    /**
     * Room stores the user's columns under this prefix, so changing it changes the stored column
     * names.
     */
    @Embedded(prefix = "user_info")
    public User user;

    public Token(String token) {
        this.token = token;
    }
}
