package com.example.unitv.model;

/**
 * Gson model of the middleware login answer: the server and Xtream credentials it hands out and the days of validity left.
 */
public class AuthenticationMiddleware {
    private boolean success;
    private String message;
    private String server;
    private String username;
    private String password;
    private int validity;

    public AuthenticationMiddleware() {
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getServer() {
        return server;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public int getValidity() {
        return validity;
    }

}
