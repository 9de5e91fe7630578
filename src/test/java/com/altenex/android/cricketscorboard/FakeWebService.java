/*
 * Runs a JDK HttpServer on the host and port parsed from WS_HOST. It answers each path with the
 * JSON registered through answer, or with a 404, and logs each decoded POST body. It also keeps
 * every screen opened through open, so that stop can destroy them before closing the server.
 * waitFor and waitForAnswers pump the main looper while polling, so that callbacks posted to it
 * actually run.
 */
package com.altenex.android.cricketscorboard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AbstractAjaxCallback;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The tests' own web service, on the port that WS_HOST names: each test says what JSON a URL
 * answers, and reads back the form-encoded POST requests that came in (the images are GETs).
 */
class FakeWebService {

    /**
     * Keyed by URL path only. It is a concurrent map because the server thread reads it while a
     * test may replace an answer in the middle of a poll.
     */
    final Map<String, String> mAnswers = new ConcurrentHashMap<>();
    /**
     * Written on the server thread and read on the test thread. Each entry is one decoded form
     * body, for example "match_id=501&team_one=11".
     */
    final List<String> mRequests = new CopyOnWriteArrayList<>();
    HttpServer mServer;
    final List<ActivityController<? extends Activity>> mScreens = new ArrayList<>();

    void start() throws IOException {
        Uri host = Uri.parse(string(R.string.WS_HOST));
        // A backlog of 0 asks HttpServer for the system default.
        mServer = HttpServer.create(new InetSocketAddress(host.getHost(), host.getPort()), 0);
        mServer.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // GETs, such as image loads, are answered but never logged, so request counts cover
            // service calls only.
            if (exchange.getRequestMethod().equals("POST")) {
                mRequests.add(URLDecoder.decode(body, "UTF-8"));
            }
            String answer = mAnswers.get(exchange.getRequestURI().getPath());
            byte[] out = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
            // Closing each connection stops clients from reusing it, so every request arrives as a
            // fresh exchange.
            exchange.getResponseHeaders().add("Connection", "close");
            // The exact length is declared before writing so the client reads the whole body.
            exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        mServer.start();
    }

    /** Opens a screen; stop() destroys it, so that no scorecard poll outlives its test. */
    <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        mScreens.add(controller);
        return controller;
    }

    void stop() {
        for (ActivityController<? extends Activity> screen : mScreens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        // mServer is null when a test never started the service.
        if (mServer != null) {
            mServer.stop(0);
        }
    }

    /** Answers the web-service URL that WS_HOST and the given string resource build. */
    void answer(int wsStringId, String json) {
        // Stores only the path, the same part an incoming request is looked up by.
        mAnswers.put(Uri.parse(string(R.string.WS_HOST) + string(wsStringId)).getPath(), json);
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The parameters of the request with the given index, "key=value" each. */
    Set<String> params(int index) {
        // Splitting on & turns the body into an unordered set, so tests compare parameters
        // regardless of their order.
        return new HashSet<>(Arrays.asList(mRequests.get(index).split("&")));
    }

    /** Waits until that many requests came in and AQuery has handed every answer on. */
    void waitForAnswers(int count) throws InterruptedException {
        // An active count of zero means AQuery has no request still in flight; the idle that
        // follows runs any callbacks posted since the last pass.
        waitFor(() -> mRequests.size() >= count && AbstractAjaxCallback.getActiveCount() == 0, 5000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for the given time at most. */
    static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                break;
            }
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so the test fails with "timed out"
        // only if it still does not hold.
        assertTrue("timed out", condition.getAsBoolean());
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
