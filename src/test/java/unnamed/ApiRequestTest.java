/*
 * Robolectric test of ApiRequest over Volley against the local content server. send() queues one
 * request with an optional bearer token and spins the main looper until its success or error
 * listener fires. The test runs one sequence: guest login yields a session token, a catalog
 * request without a token fails with 400, and a stale token fails with 401. The 401 error's cause
 * then serves as a fresh token that makes the same request succeed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    @BeforeClass
    public static void server() throws Exception {
        // Requests are built from AppConfig, so they go to the server started here.
        AppConfig.baseUrl = LocalContentServer.start();
        AppConfig.bucketName = "resource";
    }

    /**
     * Null until a listener answers; success and error are both stored at index 0, so a null array
     * means no answer yet.
     */
    private Object[] result;

    /**
     * Volley delivers answers on the main thread, so the loop idles the main looper for up to 10
     * seconds.
     */
    private <T> Object send(RequestQueue queue, String url, Object body, Class<T> type, String token) {
        result = null;
        Map<String, String> headers = new HashMap<>();
        // Without a token no Authorization header is sent; the 400 case depends on this.
        if (token != null) headers.put("Authorization", "Bearer " + token);
        queue.add(new ApiRequest<>(url, new Gson().toJson(body), type, headers,
                response -> result = new Object[] {response}, error -> result = new Object[] {error}));
        long end = System.currentTimeMillis() + 10000;
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertNotNull("no answer from " + url, result);
        return result[0];
    }

    @Test
    public void guestTokenAndTheTokenErrorsTheListenersRetryOn() {
        // what SollaLixApplication.onCreate sets up before any request (the prefs, then the URLs)
        android.app.Application app = RuntimeEnvironment.getApplication();
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.preferences = app.getSharedPreferences(app.getPackageName(), 0);
        prefs.editor = prefs.preferences.edit();
        // Called after the preferences are in place, matching the application's start-up order.
        AppConfig.init();
        RequestQueue queue = Volley.newRequestQueue(app);
        CatalogParams page = new CatalogParams();
        page.setCatalogId(401);
        page.setPage(1);
        page.setItemCount(2);

        // Login sends an empty JSON object and no token.
        GuestLoginResponse login = (GuestLoginResponse) send(queue, ApiEndpoints.guestLoginUrl, new HashMap<>(), GuestLoginResponse.class, null);
        String token = login.getResponse().getSessionToken();
        assertFalse(token.isEmpty());

        ApiError noToken = (ApiError) send(queue, ApiEndpoints.imagesByCatalogV2Url, page, ImagePageResponse.class, null);
        assertEquals(Integer.valueOf(400), noToken.getCode());

        ApiError stale = (ApiError) send(queue, ApiEndpoints.imagesByCatalogV2Url, page, ImagePageResponse.class, "stale");
        assertEquals(Integer.valueOf(401), stale.getCode());
        // The 401 error's cause is used as the new token; the next request succeeds with it.
        String fresh = stale.getErrCause();

        // The same page request with the new token, expected to parse into an ImagePageResponse.
        Object retried = send(queue, ApiEndpoints.imagesByCatalogV2Url, page, ImagePageResponse.class, fresh);
        assertTrue(String.valueOf(retried), retried instanceof ImagePageResponse);
        PageResponse data = ((ImagePageResponse) retried).getData();
        assertEquals(2, data.getResult().size());
        // Page 1 asks for 2 items, so a full page that also reports a next page shows paging
        // applied.
        assertTrue(data.getIsNextPage());
    }
}
