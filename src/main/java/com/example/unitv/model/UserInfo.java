/*
 * Maps a login response in two possible shapes: the classic message, auth, user_info and
 * server_info block, or JWT token fields with a user. Gson fills whichever keys are present and
 * leaves the rest null. All fields are public and accessed directly; the nested classes mirror the
 * JSON sub-objects.
 */
package com.example.unitv.model;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @SerializedName("message")
    public String message;

    /**
     * A boxed Integer, so a missing key stays null rather than reading as 0.
     */
    @SerializedName("auth")
    public Integer auth;

    // Nested user_info
    @SerializedName("user_info")
    public User userInfo;

    // Nested server_info
    @SerializedName("server_info")
    public ServerInfo serverInfo;

    // JWT auth fields
    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("token_type")
    public String tokenType;

    @SerializedName("expires_in")
    public Integer expiresIn;

    @SerializedName("refresh_token")
    public String refreshToken;

    /**
     * Reuses the User shape for the JWT response's "user" object, separate from the classic
     * user_info field.
     */
    @SerializedName("user")
    public User jwtUser;

    /**
     * Token data nested under "_jwt"; it repeats the access and refresh token fields in another
     * place, so callers may need to check both.
     */
    @SerializedName("_jwt")
    public JwtData jwtData;

    @SerializedName("mobile_jwt_token")
    public String mobileJwtToken;

    public static class JwtData {
        @SerializedName("access_token")
        public String accessToken;

        @SerializedName("username")
        public String username;

        @SerializedName("refresh_token")
        public String refreshToken;

        @SerializedName("expires_in")
        public Integer expiresIn;
    }

    /**
     * Field names match the JSON keys, hence exp_date; the expiry and status stay text as sent.
     */
    public static class User {
        @SerializedName("username")
        public String username;
        @SerializedName("password")
        public String password;
        @SerializedName("auth")
        public Integer auth;
        @SerializedName("status")
        public String status;
        @SerializedName("exp_date")
        public String exp_date;
    }

    /**
     * The port values are strings as sent, so callers must parse them before doing arithmetic.
     */
    public static class ServerInfo {
        @SerializedName("url")
        public String url;
        @SerializedName("port")
        public String port;
        @SerializedName("https_port")
        public String https_port;
        @SerializedName("server_protocol")
        public String server_protocol;
    }
}
