/*
 * Holds the token answer; a JSON reply without success reads as false and one without a token
 * leaves null, so check isSuccess before using getToken.
 */
package com.example.unitv.model;

/**
 * Gson model of api/auth.php?action=tokenMobile: {success, token}.
 */
public class TokenMobileResponse {
    private boolean success;
    private String token;

    public TokenMobileResponse() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
