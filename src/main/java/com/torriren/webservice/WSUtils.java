package com.torriren.webservice;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torriren.BuildConfig;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Builds the one Retrofit client of the app and reads its raw answers.
 * <p>
 * The system property {@code ws.server} (for example {@code http://127.0.0.1:8090/}) names one
 * server that then takes every request: the relative WSCallback paths on SERVER_URL and the
 * absolute URLs on other hosts alike keep their path and query, and only scheme, host and port
 * change. Unset, the hosts the code names stand.
 */
public class WSUtils {

    public static final String SERVER_PROPERTY = "ws.server";

    private static WSCallback client;

    /**
     * The service over OkHttp, created once. The property is read for each request, so it may be
     * set or cleared after the client exists.
     */
    public static synchronized WSCallback getClient() {
        if (client == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        HttpUrl url = mapUrl(request.url());
                        return chain.proceed(url == request.url() ? request : request.newBuilder().url(url).build());
                    })
                    .build();
            Handler mainThread = new Handler(Looper.getMainLooper());
            client = new Retrofit.Builder()
                    .baseUrl(BuildConfig.SERVER_URL)
                    .client(okHttpClient)
                    // Callers touch views in their callbacks, so these come on the main thread.
                    .callbackExecutor(mainThread::post)
                    .build()
                    .create(WSCallback.class);
        }
        return client;
    }

    /**
     * Maps a URL the way every request is mapped: onto the server named by {@code ws.server}, or
     * unchanged when the property is unset. Used for the chat socket and the images as well.
     */
    public static String mapUrl(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : mapUrl(parsed).toString();
    }

    private static HttpUrl mapUrl(HttpUrl url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl target = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
        if (target == null) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    public static HashMap<String, String> getJsonHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");
        return headers;
    }

    /**
     * The body (or, without one, the error body) as a JSON object. Reads and closes it; null when
     * there is none or it is not a JSON object.
     */
    public static JSONObject getResponseJSON(Response<ResponseBody> response) {
        String text = readBody(response);
        try {
            return text == null ? null : new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * As getResponseJSON, for answers that are a JSON array.
     */
    public static JSONArray getResponseJSONArray(Response<ResponseBody> response) {
        String text = readBody(response);
        try {
            return text == null ? null : new JSONArray(text);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readBody(Response<ResponseBody> response) {
        if (response == null) {
            return null;
        }
        ResponseBody body = response.body() != null ? response.body() : response.errorBody();
        if (body == null) {
            return null;
        }
        try (ResponseBody closing = body) {
            return closing.string().trim();
        } catch (Exception e) {
            return null;
        }
    }
}
