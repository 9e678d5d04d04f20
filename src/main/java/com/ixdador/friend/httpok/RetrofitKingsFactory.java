/*
 * Every getter goes through create, which builds one Retrofit service per interface on first use
 * and caches it. All services share one OkHttpClient: its interceptor adds the stored access
 * token, and its cookie jar reads and writes a PersistentCookieStore. The base URL matters only on
 * the first call for an interface; later calls return the cached instance whatever URL they pass.
 */
package com.ixdador.friend.httpok;

import com.ixdador.friend.http.HttpHelperzBase;
import com.ixdador.friend.tools.storage.LocalStorageHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds and caches the Kings* services. They keep their declared HTTP methods (RetrofitFactory's
 * client turns every call into a POST with apiKey), send the login token as a Bearer header and
 * share the cookies of PersistentCookieStore with RetrofitFactory.
 */
public class RetrofitKingsFactory {

    /**
     * Cache keyed by service interface. It is read and written only inside the synchronized
     * create.
     */
    private static final Map<Class<?>, Object> sServices = new HashMap<Class<?>, Object>();
    /**
     * Every PersistentCookieStore works on one static map, so this instance sees and feeds the
     * same cookies as any other store.
     */
    private static final PersistentCookieStore cookieStore = new PersistentCookieStore();

    /**
     * One client serves every service, so the token header, the cookie handling and the 20-second
     * connect timeout apply to all of them. Read and write timeouts stay at OkHttp's defaults.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // The token is read on each request, so a login or logout takes effect on the
                    // next call without rebuilding the client.
                    String token = LocalStorageHelper.getAccessToken();
                    // With no token the request goes out unchanged. header replaces any
                    // Authorization value the service itself declared.
                    if (token != null) {
                        request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                    }
                    return chain.proceed(request);
                }
            })
            .cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    // Each cookie goes through add, which stores it or, if it has already expired,
                    // deletes the stored copy.
                    for (Cookie item : cookies) {
                        cookieStore.add(url, item);
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> cookies = cookieStore.get(url);
                    // OkHttp expects a list here, never null. get already returns a new list, so
                    // the null branch is only a guard.
                    return cookies == null ? new ArrayList<Cookie>() : cookies;
                }
            })
            .connectTimeout(20, TimeUnit.SECONDS)
            .build();

    /**
     * Created on the first call for each interface, so the base URL is read only then.
     */
    @SuppressWarnings("unchecked")
    private static synchronized <T> T create(String baseUrl, Class<T> service) {
        Object api = sServices.get(service);
        // Only the first call for a class builds the service. If the same class is later asked for
        // with another URL, the first URL still wins.
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(service);
            sServices.put(service, api);
        }
        // The unchecked cast holds because each cached value was created from its own class key.
        return (T) api;
    }

    public static KingsAlbumApi getKingsAlbumApi() {
        // The album service is built on its own album-list base URL rather than the Kings URL.
        return create(HttpHelperzBase.getHTTPURLAlbumList(), KingsAlbumApi.class);
    }

    public static KingsAuthCodeApi getKingsAuthCodeApi() {
        return create(HttpHelperzBase.getHttpKingsUrl(), KingsAuthCodeApi.class);
    }

    public static KingsEarlyTeachApi getKingsEarlyTeachApi() {
        return create(HttpHelperzBase.getHttpKingsUrl(), KingsEarlyTeachApi.class);
    }

    public static KingsEvaluateApi getKingsEvaluateApi() {
        return create(HttpHelperzBase.getHttpKingsUrl(), KingsEvaluateApi.class);
    }

    public static KingsExploreApi getKingsExploreApi() {
        return create(HttpHelperzBase.getHttpKingsUrl(), KingsExploreApi.class);
    }

    public static KingsHomeApi getKingsHomeApi() {
        return create(HttpHelperzBase.getHttpKingsUrl(), KingsHomeApi.class);
    }

    public static KingsLoginApi getKingsLoginApi() {
        return create(HttpHelperzBase.getHttpKingsUrl(), KingsLoginApi.class);
    }

    public static KingsMenuApi getKingsMenuApi() {
        return create(HttpHelperzBase.getHttpKingsUrl(), KingsMenuApi.class);
    }

    public static KingsMessageApi getKingsMessageApi() {
        return create(HttpHelperzBase.getHttpKingsUrl(), KingsMessageApi.class);
    }

    public static KingsPushApi getKingsPushApi() {
        return create(HttpHelperzBase.getHttpKingsUrl(), KingsPushApi.class);
    }

    public static KingsRecipeApi getKingsRecipeApi() {
        // The recipe service also uses its own base URL.
        return create(HttpHelperzBase.getHTTPURLRecipeList(), KingsRecipeApi.class);
    }

    public static KingsTicketApi getKingsTicketApi() {
        // The ticket service uses the separate ticket URL.
        return create(HttpHelperzBase.getHttpKingsUrlTicket(), KingsTicketApi.class);
    }

    public static KingsUserApi getKingsUserApi() {
        return create(HttpHelperzBase.getHttpKingsUrl(), KingsUserApi.class);
    }

    public static KingsWalletApi getKingsWalletApi() {
        return create(HttpHelperzBase.getHttpKingsUrl(), KingsWalletApi.class);
    }

    public static KingsWxLoginApi getKingsWxLoginApi() {
        return create(HttpHelperzBase.getHttpKingsUrl(), KingsWxLoginApi.class);
    }

    public static KingsWxRegisterApi getKingsWxRegisterApi() {
        return create(HttpHelperzBase.getHttpKingsUrl(), KingsWxRegisterApi.class);
    }

    public static RichNewsApi getRichNewApi() {
        // News uses the rich-news base URL; the getter's name differs from the interface's.
        return create(HttpHelperzBase.getHttpUrlRichNews(), RichNewsApi.class);
    }
}
