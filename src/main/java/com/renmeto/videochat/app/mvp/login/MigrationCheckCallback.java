/*
 * Handles the migration check answer for MigrationCheckTask and reaches the presenter, login type
 * and source through that task. An HTTP OK with a success body binds the guest account via
 * bindAccountAndRegister. An OK with a non-success body is a conflict shown with the returned
 * data, and anything else shows a network error.
 */
package com.renmeto.videochat.app.mvp.login;

import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.MigrationCheckResponse;

import app.util.AnalyticsEventLogger;
import app.util.ResponseUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MigrationCheckCallback implements Callback<HttpResponse<MigrationCheckResponse>> {
    final MigrationCheckTask task;

    @Override
    public void onFailure(Call<HttpResponse<MigrationCheckResponse>> call, Throwable t) {
        if (task.presenter.isActivityGone()) {
            return;
        }
        task.presenter.view.showNetworkError();
    }

    @Override
    public void onResponse(Call<HttpResponse<MigrationCheckResponse>> call,
            Response<HttpResponse<MigrationCheckResponse>> response) {
        if (task.presenter.isActivityGone()) {
            return;
        }
        // isOk checks the HTTP layer and isSuccess checks the body; trackLoginVerify runs in both
        // OK cases.
        if (ResponseUtils.isOk(response)) {
            task.presenter.trackLoginVerify(task.loginType);
            HttpResponse<MigrationCheckResponse> httpResponse = response.body();
            MigrationCheckResponse data = httpResponse.getData();
            if (httpResponse.isSuccess()) {
                task.presenter.bindAccountAndRegister(data, task.loginType);
                // combine is "false" for a direct bind and "true" when a conflict is shown.
                AnalyticsEventLogger.getInstance()
                        .trackEventWithThreeParams("GUEST_COMBINE_ACCOUNT", "from",
                                task.presenter.from, "method", task.loginType.toAnalyticsValue(), "combine",
                                "false");
            } else {
                task.presenter.view.showMigrationConflict(data, task.loginType);
                AnalyticsEventLogger.getInstance()
                        .trackEventWithThreeParams("GUEST_COMBINE_ACCOUNT", "from",
                                task.presenter.from,
                                "method", task.loginType.toAnalyticsValue(), "combine", "true");
            }
        } else {
            task.presenter.view.showNetworkError();
        }
    }

    MigrationCheckCallback(MigrationCheckTask task) {
        this.task = task;
    }
}
