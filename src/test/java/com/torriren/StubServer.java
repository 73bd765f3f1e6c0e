package com.torriren;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Test helper: starts the backend stand-in (stubs/server/server.js, needs node on the PATH) once per
 * JVM on a free port, points the system property ws.server at it, and stops it at JVM exit. A
 * ws.server set before (for example to a server started by hand) is used as it is. Surefire runs it
 * as a listener (pom.xml), so the property is set before Robolectric makes the first application,
 * whose chat socket reads it.
 */
public final class StubServer extends RunListener {

    private static final String STARTED = "stubs.server.url";

    @Override
    public void testRunStarted(Description description) {
        start();
    }

    /** Returns the server's base URL, http://127.0.0.1:PORT/, starting the server on first use. */
    public static synchronized String start() {
        String url = System.getProperty("ws.server");
        if (url == null) {
            // A test may clear ws.server; the server started before goes on serving.
            url = System.getProperty(STARTED);
        }
        if (url == null) {
            url = launch();
            System.setProperty(STARTED, url);
        }
        System.setProperty("ws.server", url);
        return url;
    }

    private static String launch() {
        try {
            ProcessBuilder builder = new ProcessBuilder("node", "stubs/server/server.js").redirectErrorStream(true);
            builder.environment().put("PORT", "0");
            Process process = builder.start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line = out.readLine();
            if (line == null || !line.startsWith("listening on ")) {
                throw new IllegalStateException("stubs/server did not start: " + line);
            }
            Thread drain = new Thread(() -> {
                try {
                    while (out.readLine() != null) {
                        // keeps the pipe from filling up
                    }
                } catch (IOException ignored) {
                    // the server stopped
                }
            });
            drain.setDaemon(true);
            drain.start();
            return "http://127.0.0.1:" + line.substring("listening on ".length()).trim() + "/";
        } catch (IOException e) {
            throw new IllegalStateException("node stubs/server/server.js", e);
        }
    }
}
