package app.util;

import com.renmeto.videochat.app.data.response.HttpResponse;

import retrofit2.Response;

/**
 * Checks on the envelope of an API answer ({@code result}, {@code message}, {@code data}). The
 * result codes are the backend's: 0 is success, the others name why a call was refused. An
 * envelope that reports an error may carry no data.
 */
public final class ResponseUtils {

    private static final int SUCCESS = 0;
    private static final int UNAUTHORIZED = 1001;
    private static final int INVALID_PARAMS = 1002;
    private static final int INSUFFICIENT_GEMS = 1003;
    private static final int LIMIT_EXCEEDED = 1004;
    private static final int PAYMENT_REPEAT = 1005;
    private static final int HANG_UP = 1006;

    private ResponseUtils() {
    }

    /** An HTTP answer came back (its status code can be reported), whatever it holds. */
    public static boolean hasResponse(Response<? extends HttpResponse<?>> response) {
        return response != null;
    }

    public static boolean hasResponseCode(Response<? extends HttpResponse<?>> response) {
        return hasResponse(response);
    }

    /** The envelope of an HTTP 2xx answer, or null when there is none. */
    private static HttpResponse<?> envelope(Response<? extends HttpResponse<?>> response) {
        return response != null && response.isSuccessful() ? response.body() : null;
    }

    public static boolean hasResultCode(Response<? extends HttpResponse<?>> response, int code) {
        HttpResponse<?> body = envelope(response);
        return body != null && body.getCode() != null && body.getCode() == code;
    }

    public static boolean isSuccess(Response<? extends HttpResponse<?>> response) {
        return hasResultCode(response, SUCCESS);
    }

    public static boolean isSuccessful(Response<? extends HttpResponse<?>> response) {
        return isSuccess(response);
    }

    /** The backend answered with an envelope, whatever its result code (callers split success from refusal). */
    public static boolean isOk(Response<? extends HttpResponse<?>> response) {
        return envelope(response) != null;
    }

    public static boolean isSuccessWithBody(Response<? extends HttpResponse<?>> response) {
        return isSuccess(response);
    }

    /** Success with data to read. */
    public static boolean isSuccessWithData(Response<? extends HttpResponse<?>> response) {
        return isSuccess(response) && envelope(response).getData() != null;
    }

    public static boolean isBodyOk(Response<? extends HttpResponse<?>> response) {
        return isSuccessWithData(response);
    }

    public static boolean isResponseOk(Response<? extends HttpResponse<?>> response) {
        return isSuccess(response);
    }

    public static boolean isResponseSuccessful(Response<? extends HttpResponse<?>> response) {
        return isSuccess(response);
    }

    public static boolean isValid(Response<? extends HttpResponse<?>> response) {
        return isSuccessWithData(response);
    }

    public static boolean isValidResponse(Response<? extends HttpResponse<?>> response) {
        return isSuccessWithData(response);
    }

    /** The envelope carries data, whatever its result code. */
    public static boolean hasData(Response<? extends HttpResponse<?>> response) {
        HttpResponse<?> body = envelope(response);
        return body != null && body.getData() != null;
    }

    /** The backend answered and refused the call. */
    public static boolean isFailed(Response<? extends HttpResponse<?>> response) {
        HttpResponse<?> body = envelope(response);
        return body != null && body.getCode() != null && body.getCode() != SUCCESS;
    }

    public static boolean isUnauthorized(Response<? extends HttpResponse<?>> response) {
        return hasResultCode(response, UNAUTHORIZED);
    }

    /** Refused for invalid parameters, with the details in the data. */
    public static boolean hasInvalidParams(Response<? extends HttpResponse<?>> response) {
        return hasResultCode(response, INVALID_PARAMS) && envelope(response).getData() != null;
    }

    public static boolean isInsufficientGems(Response<? extends HttpResponse<?>> response) {
        return hasResultCode(response, INSUFFICIENT_GEMS);
    }

    public static boolean isLimitExceeded(Response<? extends HttpResponse<?>> response) {
        return hasResultCode(response, LIMIT_EXCEEDED);
    }

    public static boolean isPaymentRepeat(Response<? extends HttpResponse<?>> response) {
        return hasResultCode(response, PAYMENT_REPEAT);
    }

    /** The backend ends the running call (the other side hung up or the balance ran out). */
    public static boolean shouldHangUp(Response<? extends HttpResponse<?>> response) {
        return hasResultCode(response, HANG_UP);
    }
}
