/*
 * Serializable sign-in result holding the token and secret; the no-argument constructor and
 * setters let a JSON parser fill it, and Serializable lets it be stored or passed in a bundle.
 */
package com.quaralix.diandian.login;

import java.io.Serializable;

/**
 * Sign-in answer (api/loginBySms): the token and secret sent as request headers from then on.
 */
public class LoginBean implements Serializable {
    /**
     * Fixed, so stored instances still read back after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String token;
    private String secret;

    public LoginBean() {
    }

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

    /**
     * The answer is logged, so the credentials themselves are left out: only whether each is set.
     */
    @Override
    public String toString() {
        return "LoginBean{token " + (token == null ? "missing" : "set")
                + ", secret " + (secret == null ? "missing" : "set") + "}";
    }
}
