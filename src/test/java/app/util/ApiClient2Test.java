/*
 * Exercises ApiClient2 against a local backend with three calls: a guest login by device id, a
 * profile read that must be refused without a token and accepted with it, and a translation
 * request. The server's base URL is put in the videochat.api.url system property before any call
 * is made.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renmeto.videochat.app.data.request.FacebookLoginV2Request;
import com.renmeto.videochat.app.data.request.GetMyInformationRequest;
import com.renmeto.videochat.app.data.request.TranslatorNewRequest;
import com.renmeto.videochat.app.data.response.GetMyInformationResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.LoginResponse;
import com.renmeto.videochat.app.data.response.TranslatorNewResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiClient2Test {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Starts with port 0, then records whatever baseUrl the server reports instead of a fixed
        // address.
        server = BackendServer.start(0);
        System.setProperty("videochat.api.url", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void guestTokenInTheBodyOpensTheAccountOnTheConfiguredHost() throws Exception {
        FacebookLoginV2Request login = new FacebookLoginV2Request();
        login.setDeviceId("api-client-test");
        Response<HttpResponse<LoginResponse>> loggedIn = ApiClient2.getApiService().guestLogin(login).execute();
        assertTrue(ResponseUtils.isSuccessWithData(loggedIn));
        // The token comes from the body of the login answer, and the next calls set it on the
        // request object.
        String token = loggedIn.body().getData().getCurrentUser().getToken();

        GetMyInformationRequest me = new GetMyInformationRequest();
        // The same request without a token must come back unauthorized; the token is set only
        // afterwards, on the same object.
        assertTrue(ResponseUtils.isUnauthorized(ApiClient2.getApiService().getMyInformation(me).execute()));
        me.setToken(token);
        Response<HttpResponse<GetMyInformationResponse>> mine = ApiClient2.getApiService().getMyInformation(me).execute();
        assertTrue(ResponseUtils.isSuccessWithData(mine));

        // The translator's absolute URL names another host; the call is answered by the API's host.
        TranslatorNewRequest translate = new TranslatorNewRequest();
        translate.setTarget("de");
        // q is a JSON array of id and text pairs; the answer's first entry must echo the source
        // text and carry a non-empty translation.
        translate.setQ("[{\"id\":1,\"text\":\"hi\"}]");
        TranslatorNewResponse translated = ApiClient2.getApiService().translate(translate).execute().body().getData().get(0);
        assertEquals("hi", translated.getSourceText());
        assertFalse(translated.getTargetText().isEmpty());
    }
}
