/*
 * Sends and checks codes through the app's own SMS service. Each call turns the SecurityCodeInfo
 * into its send or check JSON and enqueues it asynchronously. A send answer goes to onComplete and
 * a check answer to onResult, passed on unchanged, so the result code and data come from the
 * server. A failed call reports null to the same method. No state is kept between send and verify.
 */
package verifier;

import com.renmeto.videochat.app.data.SecurityCodeInfo;
import com.renmeto.videochat.app.data.response.VerifyCodeResultResponse;

import app.sms.SmsVerifyApiClient;
import retrofit2.Call;

/**
 * Verifies through the app's own SMS verification service.
 */
public class InHouseVerifier implements Verifier {
    private final Callback callback;

    public InHouseVerifier(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void send(SecurityCodeInfo info) {
        SmsVerifyApiClient.getService().sendCode(info.toSendJson())
                .enqueue(new SmsVerifyApiClient.RequestCallback<VerifyCodeResultResponse>() {
                    @Override
                    public void handleFailure(Call<VerifyCodeResultResponse> call, Throwable t) {
                        // Null here means the request got no answer; it is not a rejected code.
                        callback.onComplete(null);
                    }

                    @Override
                    public void handleSuccess(Call<VerifyCodeResultResponse> call, VerifyCodeResultResponse response) {
                        callback.onComplete(response);
                    }
                });
    }

    @Override
    public void verify(SecurityCodeInfo info) {
        SmsVerifyApiClient.getService().checkCode(info.toCheckJson())
                .enqueue(new SmsVerifyApiClient.RequestCallback<VerifyCodeResultResponse>() {
                    @Override
                    public void handleFailure(Call<VerifyCodeResultResponse> call, Throwable t) {
                        callback.onResult(null);
                    }

                    @Override
                    public void handleSuccess(Call<VerifyCodeResultResponse> call, VerifyCodeResultResponse response) {
                        callback.onResult(response);
                    }
                });
    }
}
