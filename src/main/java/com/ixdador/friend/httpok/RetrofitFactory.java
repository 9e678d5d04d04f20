/*
 * Builds and caches Retrofit proxies for the app's backend services, each bound to its own base
 * URL from HttpHelperBase, all sharing one OkHttpClient. That client rewrites every outgoing
 * request as a POST carrying an apiKey field, logs each request and response with timing, and
 * keeps cookies in a shared PersistentCookieStore. Static fields initialize top to bottom, so
 * cookieStore and cookieJar exist before client is built, and client exists before any getter can
 * run.
 */
package com.ixdador.friend.httpok;

import com.ixdador.friend.config.WCApplication;
import com.ixdador.friend.http.HttpHelperBase;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    /**
     * Shared by every service through cookieJar below, so cookies saved from one backend's
     * response sit in the same store used for all lookups.
     */
    private static PersistentCookieStore cookieStore = new PersistentCookieStore();
    /**
     * Each proxy field stays null until its getter first runs, then is reused for the life of the
     * process.
     */
    private static RichBookApi richBookApi;
    private static TimeLineApi timeLineApi;
    private static RichOaApi richOaApi;
    private static RichNewsApi richNewsApi;
    private static RichNewsApi richPublicNewsApi;
    private static RichElearnNewsApi richElearnNewsApi;
    private static WisdomCampusApi wisdomCampusApi;

    /**
     * Appends the given parameter to the request body and rebuilds the request as a POST.
     */
    public static Request interceptRequest(@NotNull Request request, @NotNull String parameter) throws IOException {

        // The original body is serialized into memory, and the parameter's text is appended right
        // after it with no separator, so the caller must supply one. For example, body a=1 with
        // parameter &b=2 becomes a=1&b=2. The request must have a body, and the result is a POST
        // whatever the original method.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Sink sink = Okio.sink(baos);
        BufferedSink bufferedSink = Okio.buffer(sink);
        request.body().writeTo(bufferedSink);
        bufferedSink.writeString(parameter, Charset.defaultCharset());
        MediaType mt = request.body().contentType();
        // Flush pushes the buffered bytes into baos. Reading baos before this would miss data
        // still held in the buffer.
        bufferedSink.flush();
        RequestBody newRequestBody = RequestBody.create(mt, baos.toString("UTF-8"));
        return request.newBuilder()
                .post(newRequestBody)
                .build();
    }

    /**
     * Lazily builds the proxy on first call with Gson conversion and the shared client. Later
     * calls return the cached instance.
     */
    public static RichBookApi getRichBookApi() {
        if (richBookApi != null) {
            return richBookApi;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpHelperBase.getHttpUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        richBookApi = retrofit.create(RichBookApi.class);
        return richBookApi;
    }

    public static WisdomCampusApi getWisCamApi() {
        if (wisdomCampusApi != null) {
            return wisdomCampusApi;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpHelperBase.getHttpUrlWisdomCampus())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        wisdomCampusApi = retrofit.create(WisdomCampusApi.class);
        return wisdomCampusApi;
    }

    public static TimeLineApi getTimeLineApi() {
        if (timeLineApi != null) {
            return timeLineApi;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpHelperBase.getHttpUrlTimeline())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        timeLineApi = retrofit.create(TimeLineApi.class);
        return timeLineApi;
    }

    public static RichOaApi getRichOaApi() {
        if (richOaApi != null) {
            return richOaApi;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpHelperBase.getHttpUrlRichOA())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        richOaApi = retrofit.create(RichOaApi.class);
        return richOaApi;
    }

    public static RichNewsApi getRichNewApi() {
        if (richNewsApi != null) {
            return richNewsApi;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpHelperBase.getHttpUrlRichNews())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        richNewsApi = retrofit.create(RichNewsApi.class);
        return richNewsApi;
    }

    /**
     * Uses the same RichNewsApi interface as getRichNewApi but a different base URL, so the two
     * proxies are cached in separate fields.
     */
    public static RichNewsApi getRichPublicNewApi() {
        if (richPublicNewsApi != null) {
            return richPublicNewsApi;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpHelperBase.getHttpUrlRichPublicNews())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        richPublicNewsApi = retrofit.create(RichNewsApi.class);
        return richPublicNewsApi;
    }

    public static RichElearnNewsApi getRichElearnNewsApi() {
        if (richElearnNewsApi != null) {
            return richElearnNewsApi;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpHelperBase.getHttpUrlRichElearnNews())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        richElearnNewsApi = retrofit.create(RichElearnNewsApi.class);
        return richElearnNewsApi;
    }

    /**
     * Adapts the store to OkHttp. Every cookie from a response is stored under that response's
     * URL, and lookups return an empty list rather than null.
     */
    private static CookieJar cookieJar = new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            if (cookies != null && cookies.size() > 0) {
                for (Cookie item : cookies) {
                    cookieStore.add(url, item);
                }
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = cookieStore.get(url);
            return cookies == null ? new ArrayList<Cookie>() : cookies;
        }
    };


    private static OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    //原始request
                    Request request = chain.request();
                    // Wraps the original body so that an apiKey field from WCApplication's login
                    // state is added. It also forces POST on every call made through this client,
                    // whatever method the interface declares.
                    AddPostParamRequestBody body = new AddPostParamRequestBody(request.body(), "apiKey", WCApplication.getInstance().getLoginApiKey());
                    Request requestII = request.newBuilder().post(body).build();
                    long t1 = System.nanoTime();
                    // 打印原始请求
                    Logger.e(String.format("发送请求 %s on %s%n",
                            request.url(), chain.connection()));

                    //添加apiKey后再请求
                    Response response = chain.proceed(requestII);

                    // The elapsed time covers chain.proceed and is converted from nanoseconds to
                    // milliseconds for the log. For example, 12,345,678 ns prints as 12.3ms.
                    long t2 = System.nanoTime();
                    MediaType mediaType = response.body().contentType();
                    // string() reads and closes the body, so the body is rebuilt below from the
                    // same content type and text. Without that, the Gson converter would receive
                    // an already-consumed body.
                    String content = response.body().string();
                    //打印response
                    Logger.e(String.format("接收请求 for %s in %.1fms%n%s",
                            response.request().url(), (t2 - t1) / 1e6d, content));
                    return response.newBuilder().body(ResponseBody.create(mediaType, content)).build();
                }
            })
            .cookieJar(cookieJar)
            .connectTimeout(20, TimeUnit.SECONDS)
            .build();
}
