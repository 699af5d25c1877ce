/*
 * Holds the two credentials from the login reply; it implements Serializable directly and has only
 * the implicit no-argument constructor, so its fields are filled through the setters.
 */
package com.quaralix.diandian.main.bean;

import java.io.Serializable;

/**
 * Login answer: the token and secret sent as request headers from then on.
 */
public class TokenBean implements Serializable {
    private String token;
    private String secret;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    @Override
    public String toString() {
        return "TokenBean{token='" + token + "', secret='" + secret + "'}";
    }
}
