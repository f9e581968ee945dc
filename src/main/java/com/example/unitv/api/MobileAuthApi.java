/*
 * Retrofit definition of one GET to api/auth.php, sending action and token as the query parameters
 * action and t, parsed into TokenMobileResponse.
 */
package com.example.unitv.api;

import com.example.unitv.model.TokenMobileResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MobileAuthApi {

    @GET("api/auth.php")
    Call<TokenMobileResponse> getTokenMobile(
            @Query("action") String action,
            @Query("t") String token
    );
}
