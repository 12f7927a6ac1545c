package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's one Volley request: POSTs a JSON body (already made by Gson) with the given headers and
 * hands the Gson-parsed answer to the listener. An answer whose envelope "code" is not 200, or an
 * HTTP error with such an envelope, reaches the error listener as an ApiError (code, message,
 * cause), which the listeners turn into a new guest login (400) or a retry with the token from
 * cause (401).
 */
public class ApiRequest<T> extends Request<T> {
    /**
     * api_name and request_json: they make the cache key, since every call is a POST.
     */
    public final Map<String, String> params = new HashMap<>();
    public long cacheExpiryMs;
    public boolean shouldUseCache;
    private final String body;
    private final Class<T> responseClass;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;
    private final Gson gson = new Gson();

    public ApiRequest(String url, String body, Class<T> responseClass, Map<String, String> headers,
                      Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.body = body;
        this.responseClass = responseClass;
        this.headers = headers;
        this.listener = listener;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * Keeps the answer for one day whatever the server's cache headers say.
     */
    public void useCache() {
        cacheExpiryMs = 86400000L;
        shouldUseCache = true;
    }

    @Override
    public String getCacheKey() {
        String apiName = params.get("api_name");
        return apiName == null ? super.getCacheKey() : apiName + params.get("request_json");
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            ApiError apiError = toApiError(json);
            if (apiError != null) {
                return Response.error(apiError);
            }
            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
            if (shouldUseCache) {
                if (entry == null) {
                    entry = new Cache.Entry();
                    entry.data = response.data;
                    entry.responseHeaders = response.headers;
                }
                long now = System.currentTimeMillis();
                entry.softTtl = now + cacheExpiryMs;
                entry.ttl = now + cacheExpiryMs;
            }
            return Response.success(gson.fromJson(json, responseClass), entry);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError error) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                ApiError apiError = toApiError(new String(error.networkResponse.data, StandardCharsets.UTF_8));
                if (apiError != null) {
                    return apiError;
                }
            } catch (RuntimeException ignored) {
                // not an API envelope: the Volley error stands
            }
        }
        return error;
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /**
     * The envelope {code, message, cause} of an answer that is not a success, else null.
     */
    private static ApiError toApiError(String json) {
        JsonElement root = JsonParser.parseString(json);
        if (!root.isJsonObject() || !root.getAsJsonObject().has("code")) {
            return null;
        }
        JsonObject envelope = root.getAsJsonObject();
        int code = envelope.get("code").getAsInt();
        if (code == 200) {
            return null;
        }
        return new ApiError(code, text(envelope, "message"), text(envelope, "cause"));
    }

    private static String text(JsonObject envelope, String key) {
        JsonElement value = envelope.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
