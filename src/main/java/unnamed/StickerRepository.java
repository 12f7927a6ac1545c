/*
 * Builds catalog requests for stickers and queues them with Volley. Each loader first reads the
 * session token. Without a token it falls back to loadCategory, which posts an empty request with
 * no headers, and ConfigResponseListener receives the caller's number (0 from
 * loadStickerSubCategory, 1 from loadFeaturedStickers, 2 from loadLogoStickers). With a token it
 * serializes a CatalogParams body with gson, adds a Bearer header and queues the request through
 * TypedHolder2, but only while AppUtils2 reports the context alive. loadByType maps page types 2,
 * 3 and 4 to the three loaders.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.sollalix.business.flyers.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public final class StickerRepository {

    public final Context              context;
    public        ImageLoader       store;
    public final Gson                 gson;
    /**
     * Both ids are read from string resources in the constructor, so they keep 0 only until then.
     */
    public        int                  stickerSubCatId = 0;
    public        int                  logoStickerSubCatId = 0;
    public        ArrayList            items = new ArrayList<>();
    public        RequestCallback      callback;

    public StickerRepository(Context context) {
        this.context = context;
        this.store   = new ImageLoader(context);
        this.gson    = new Gson();

        // Fetch sub-category IDs
        stickerSubCatId = Integer.valueOf(context.getString(R.string.sticker_sub_cat_id));
        // Integer.valueOf throws NumberFormatException when either resource string is not a whole
        // number, and the constructor then fails.
        logoStickerSubCatId = Integer.valueOf(context.getString(R.string.logo_sticker_sub_cat_id));
    }

    /**
     * Posts an empty request without authorization; {@code storeType} is
     * handed to the response listener.
     */
    public final void loadCategory(final int storeType) {
        final Context context = this.context;
        try {
            // The body "{}" is sent with null headers, so this request needs no session token.
            String apiUrl = ApiEndpoints.guestLoginUrl;
            String requestPayload = "{}";

            final ApiRequest request = new ApiRequest(apiUrl,
                    requestPayload, GuestLoginResponse.class, null,
                    new ConfigResponseListener(this, storeType),
                    new VolleyErrorListener(this));

            // When the context is no longer alive, the request is built but never queued, and
            // neither listener runs.
            if (AppUtils2.isContextAlive(context)) {
                request.setShouldCache(false);
                // Volley retry policy: the initial timeout comes from cacheTimeoutMs, with one
                // retry and a backoff multiplier of 1.0, so the retry keeps the same timeout.
                // Example: 10000 ms gives at most two attempts of 10 s each.
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                        ApiEndpoints.cacheTimeoutMs.intValue(), 1, 1.0F);
                request.setRetryPolicy(retryPolicy);
                TypedHolder2.getInstance(context).addRequest(request);
            }
        } catch (Throwable t) {
            // Failures while building or queuing the request are printed and swallowed, and the
            // caller gets no signal.
            t.printStackTrace();
        }
    }

    /**
     * This loader has no catch, so an exception from building or queuing the request reaches the
     * caller.
     */
    public final void loadFeaturedStickers() {
        String authToken = PrefsManager.getInstance().getSessionToken();

        // A null or empty token sends loadCategory(1) and nothing else.
        if (authToken == null || authToken.isEmpty()) {
            this.loadCategory(1);
            return;
        }

        CatalogParams request = new CatalogParams();
        // Asks for page 1, with 10 featured items from the sticker sub-category.
        request.setPage(1);
        request.setItemCount(10);
        request.setIsFeatured(1);
        request.setSubCategoryId(String.valueOf(stickerSubCatId));
        // The body carries 1 or 0 to match the user's cache preference.
        request.setIsCacheEnable(PrefsManager.getInstance().isCacheEnabled() ? 1 : 0);

        String jsonBody = this.gson.toJson(request, CatalogParams.class);

        HashMap headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + authToken);

        String url = ApiEndpoints.catalogBySubCategoryWebpUrl;

        ApiRequest apiRequest = new ApiRequest(url, jsonBody,
                CatalogResponse.class, headers,
                new LogoResponseListener(this),
                new VolleyErrorListener(this));

        Context context = this.context;
        if (AppUtils2.isContextAlive(context)) {
            // Both params copy the URL and the JSON body onto the request. loadStickerSubCategory
            // adds the same two, but loadLogoStickers does not.
            apiRequest.addParam("api_name", url);
            apiRequest.addParam("request_json", jsonBody);
            apiRequest.setShouldCache(true);

            boolean cacheEnabled = PrefsManager.getInstance().isCacheEnabled();
            // With caching on, useCache is called. With it off, the Volley cache entry for this
            // request's key is invalidated with fullExpire false, a soft expiry that marks the
            // entry as needing a refresh.
            if (cacheEnabled) {
                apiRequest.useCache();
            } else {
                TypedHolder2.getInstance(context)
                        .getRequestQueue()
                        .getCache()
                        .invalidate(apiRequest.getCacheKey(), false);
            }

            DefaultRetryPolicy retry = new DefaultRetryPolicy(
                    ApiEndpoints.cacheTimeoutMs.intValue(), 1, 1.0F);
            apiRequest.setRetryPolicy(retry);
            TypedHolder2.getInstance(context).addRequest(apiRequest);
        }
    }

    /**
     * Requests the stickers of the sticker sub-category.
     */
    public final void loadStickerSubCategory() {
        final Context context = this.context;

        try {
            String token = PrefsManager.getInstance().getSessionToken();
            if (token == null || token.isEmpty()) {
                loadCategory(0);
                return;
            }

            String apiUrl = ApiEndpoints.searchSampleDataUrl;
            CatalogParams request = new CatalogParams();
            // Only the sticker sub-category id and the cache flag go into this body, with no page
            // or count.
            request.setSubCategoryId(stickerSubCatId);
            request.setIsCacheEnable(
                    PrefsManager.getInstance().isCacheEnabled() ? 1 : 0);

            String jsonBody = gson.toJson(request, CatalogParams.class);

            HashMap headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + token);

            final ApiRequest apiRequest = new ApiRequest(apiUrl, jsonBody,
                    ApiResponse.class, headers,
                    new TemplatesResponseListener(this),
                    new VolleyErrorListener(this));

            if (AppUtils2.isContextAlive(context)) {
                apiRequest.addParam("api_name", apiUrl);
                apiRequest.addParam("request_json", jsonBody);
                // Response caching is on for this request, while loadLogoStickers turns it off.
                apiRequest.setShouldCache(true);
                apiRequest.setRetryPolicy(new DefaultRetryPolicy(
                        ApiEndpoints.cacheTimeoutMs.intValue(), 1, 1.0F));
                TypedHolder2.getInstance(context).addRequest(apiRequest);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Same flow for the logo sub-category id, posted to the featured-sample endpoint. Caching is
     * off and no api_name or request_json params are added.
     */
    public final void loadLogoStickers() {
        Context context = this.context;
        try {
            String token = PrefsManager.getInstance().getSessionToken();
            if (token == null || token.isEmpty()) {
                loadCategory(2);
                return;
            }

            String url = ApiEndpoints.featuredSampleDataWebpUrl;
            CatalogParams body = new CatalogParams();
            body.setSubCategoryId(logoStickerSubCatId);
            body.setIsCacheEnable(
                    PrefsManager.getInstance().isCacheEnabled() ? 1 : 0);

            String json = gson.toJson(body, CatalogParams.class);

            HashMap headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + token);

            ApiRequest req = new ApiRequest(url, json, CatalogResponse.class,
                    headers,
                    new LogoResponseListener(this),
                    new VolleyErrorListener(this));

            if (AppUtils2.isContextAlive(context)) {
                req.setShouldCache(false);
                req.setRetryPolicy(new DefaultRetryPolicy(
                        ApiEndpoints.cacheTimeoutMs.intValue(), 1, 1.0F));
                TypedHolder2.getInstance(context).addRequest(req);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void loadByType(int pageType) {
        // Any other pageType, including 0 and 1, does nothing.
        switch (pageType) {
            case 2:
                loadStickerSubCategory();
                break;
            case 3:
                loadLogoStickers();
                break;
            case 4:
                loadFeaturedStickers();
                break;
        }
    }
}
