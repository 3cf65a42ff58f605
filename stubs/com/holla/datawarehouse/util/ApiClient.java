// Stand-in for the com.holla.datawarehouse analytics library (not served): the callback the app
// hands to requests whose answer it does not need; failures are logged.
package com.holla.datawarehouse.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ApiClient {
    private static final Logger log = LoggerFactory.getLogger(ApiClient.class);

    private ApiClient() {
    }

    public static class IgnoreResponseCallback<T> implements Callback<T> {
        @Override
        public void onResponse(Call<T> call, Response<T> response) {
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            log.debug("ignored request {} failed", call.request().url(), t);
        }
    }
}
