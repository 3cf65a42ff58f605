package com.renmeto.videochat.app;

import com.google.gson.JsonObject;
import com.renmeto.videochat.app.data.response.VerifyCodeResultResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The SMS verification service: sends a code to a phone number and checks the code typed in.
 * A checked code answers with the login token in data.
 */
public interface VerifyEndpointServiceV1 {

    @POST("v1/code/send")
    Call<VerifyCodeResultResponse> sendCode(@Body JsonObject body);

    @POST("v1/code/check")
    Call<VerifyCodeResultResponse> checkCode(@Body JsonObject body);
}
