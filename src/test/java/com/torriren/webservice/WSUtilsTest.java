/*
 * Runs WSUtils against a local HTTP server chosen through the ws.server system property, and feeds
 * hand-made responses to its JSON helpers. Each test sets up its own property value and server.
 * tearDown puts the property back and stops the server, so later tests see the JVM's own setting
 * again.
 */
package com.torriren.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The one server setting sends relative and absolute endpoints (and the chat socket) to the named
 * server, path and query kept, and answers reach the callbacks on the main thread; answers parse,
 * and unusable ones give null.
 */
@RunWith(RobolectricTestRunner.class)
public class WSUtilsTest {

    /**
     * Read when JUnit builds the test instance, which happens before each test method, so it holds
     * the value from before the test changed it.
     */
    private final String before = System.getProperty("ws.server");
    private HttpServer server;

    @After
    public void tearDown() {
        // System.setProperty throws on a null value, so a property that was unset beforehand has
        // to be cleared instead.
        if (before == null) {
            System.clearProperty("ws.server");
        } else {
            System.setProperty("ws.server", before);
        }
        if (server != null) {
            // Stops at once, without waiting for open exchanges to finish.
            server.stop(0);
        }
    }

    @Test
    public void wsServerTakesRelativeAndAbsoluteUrls() throws Exception {
        // The handler runs on the server's own threads while the test reads the list, hence the
        // synchronized wrapper.
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free port, so parallel runs do not clash; the real port is
        // read back for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestURI().toString());
            byte[] answer = "{\"status\":\"1\"}".getBytes(StandardCharsets.UTF_8);
            // Sending the exact length lets the client read the body without chunking.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        String local = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("ws.server", local);
        HashMap<String, String> query = new HashMap<>();
        query.put("page", "2");

        // execute runs synchronously on the test thread, so this request has reached the server
        // before the next one is sent.
        Response<ResponseBody> relative = WSUtils.getClient().getNews(WSUtils.getJsonHeaders(), query).execute();
        assertEquals("1", WSUtils.getResponseJSON(relative).getString("status"));
        // Callers touch views in their callbacks: these must come on the main thread.
        List<Boolean> onMainThread = Collections.synchronizedList(new ArrayList<>());
        WSUtils.getClient().getQuizList(WSUtils.getJsonHeaders(), query).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper() && WSUtils.getResponseJSON(response) != null);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onMainThread.add(false);
            }
        });
        // Polls up to 500 times at 10 ms, about five seconds. Each idle runs whatever has been
        // posted to Robolectric's main looper, since that looper does not run tasks by itself, so
        // the callback only fires inside this loop.
        for (int i = 0; i < 500 && onMainThread.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one true entry: a failure, a callback off the main thread or an answer that does
        // not parse would each add false.
        assertEquals(Collections.singletonList(true), onMainThread);
        // The server saw both endpoint paths under the base "/" with the page query kept, in the
        // order the calls were made.
        assertEquals(Arrays.asList("/sportsnews/en/api/euro_news_service_new/get_news?page=2", "/sportsnews/en/api/v1/oldQuiz?page=2"), seen);
        // With ws.server set, a URL for another host is replaced by the local server's URL.
        assertEquals(local, WSUtils.mapUrl("http://chat.service.example/"));
        System.clearProperty("ws.server");
        // Once the property is cleared, the URL comes back unchanged.
        assertEquals("http://chat.service.example/", WSUtils.mapUrl("http://chat.service.example/"));
    }

    /**
     * Wraps the text as a successful JSON response, so the parsing helpers can be fed without a
     * server.
     */
    private static Response<ResponseBody> answer(String text) {
        return Response.success(ResponseBody.create(MediaType.get("application/json"), text));
    }

    @Test
    public void answersParseAndUnusableOnesGiveNull() throws Exception {
        // Surrounding whitespace and a trailing newline still parse.
        assertEquals("ok", WSUtils.getResponseJSON(answer(" {\"msg\":\"ok\"}\n")).getString("msg"));
        assertEquals(2, WSUtils.getResponseJSONArray(answer("[{},{}]")).length());
        // A 500 response with a JSON body is still parsed, so callers can read the server's status
        // from error answers.
        assertEquals("0", WSUtils.getResponseJSON(Response.error(500,
                ResponseBody.create(MediaType.get("application/json"), "{\"status\":\"0\"}"))).getString("status"));

        // Each of these gives null: HTML, an array where an object is wanted, an object where an
        // array is wanted, an empty body, a null body and a null response.
        assertNull(WSUtils.getResponseJSON(answer("<html>Bad gateway</html>")));
        assertNull(WSUtils.getResponseJSON(answer("[{}]")));
        assertNull(WSUtils.getResponseJSONArray(answer("{}")));
        assertNull(WSUtils.getResponseJSON(answer("")));
        assertNull(WSUtils.getResponseJSON(Response.success(null)));
        assertNull(WSUtils.getResponseJSONArray(null));
    }
}
