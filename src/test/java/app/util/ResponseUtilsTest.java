/*
 * Checks the ResponseUtils predicates against backend envelopes parsed with Gson and wrapped as
 * HTTP 200 answers, plus a plain HTTP 500 and a null. The expected result codes are 0 for success,
 * 1001 unauthorized, 1002 invalid parameters, 1003 too few gems, 1004 limit exceeded, 1005
 * repeated payment and 1006 hang up.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renmeto.videochat.app.data.response.HttpResponse;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.Response;

public class ResponseUtilsTest {

    /** The envelope as the backend writes it, parsed the way the client's converter does. */
    private static Response<HttpResponse<JsonObject>> answer(String json) {
        // The anonymous TypeToken subclass keeps the generic type, so data parses into a
        // JsonObject.
        HttpResponse<JsonObject> body = new Gson().fromJson(json, new TypeToken<HttpResponse<JsonObject>>() {}.getType());
        return Response.success(body);
    }

    @Test
    public void envelopeChecksFollowTheBackendResultCodes() {
        Response<HttpResponse<JsonObject>> ok = answer("{\"result\":0,\"message\":\"\",\"data\":{\"money\":5}}");
        assertTrue(ResponseUtils.isSuccess(ok) && ResponseUtils.isSuccessWithData(ok) && ResponseUtils.isValid(ok));
        assertFalse(ResponseUtils.isFailed(ok));

        Response<HttpResponse<JsonObject>> noGems = answer("{\"result\":1003,\"message\":\"not enough gems\"}");
        assertTrue(ResponseUtils.isInsufficientGems(noGems) && ResponseUtils.isFailed(noGems));
        // A failure code without data: it is not success, it has no data, and 1003 does not mean
        // hang up.
        assertFalse(ResponseUtils.isSuccess(noGems) || ResponseUtils.hasData(noGems) || ResponseUtils.shouldHangUp(noGems));

        assertTrue(ResponseUtils.isUnauthorized(answer("{\"result\":1001,\"message\":\"unauthorized\"}")));
        assertTrue(ResponseUtils.hasInvalidParams(answer("{\"result\":1002,\"message\":\"\",\"data\":{\"invalid\":[]}}")));
        // 1002 counts as invalid parameters only when data carries an invalid field; a message
        // alone is not enough.
        assertFalse(ResponseUtils.hasInvalidParams(answer("{\"result\":1002,\"message\":\"missing id\"}")));
        assertTrue(ResponseUtils.isLimitExceeded(answer("{\"result\":1004,\"message\":\"\"}")));
        assertTrue(ResponseUtils.isPaymentRepeat(answer("{\"result\":1005,\"message\":\"\"}")));
        assertTrue(ResponseUtils.shouldHangUp(answer("{\"result\":1006,\"message\":\"\"}")));

        Response<HttpResponse<JsonObject>> serverError =
                Response.error(500, ResponseBody.create("error", MediaType.get("text/plain")));
        assertTrue(ResponseUtils.hasResponse(serverError));
        // An HTTP 500 has a response but no parsed envelope, so it counts as neither success nor a
        // failed result.
        assertFalse(ResponseUtils.isSuccess(serverError) || ResponseUtils.isFailed(serverError));
        assertFalse(ResponseUtils.hasResponse(null) || ResponseUtils.isSuccess(null));
    }
}
