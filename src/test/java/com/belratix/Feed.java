/*
 * Starts an in-process HTTP server that answers any path with status 200 and the given JSON, and
 * records the server's address in a system property. Callers must stop the server and clear
 * appupdater.host when done. awaitDialog then pumps the main looper so that dialogs posted after a
 * background fetch can appear.
 */
package com.belratix;

import android.app.AlertDialog;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * Serves an update feed on 127.0.0.1 and points AppUpdater at it through appupdater.host.
 */
class Feed {
    static HttpServer serve(String json) throws Exception {
        final byte[] body = json.getBytes(StandardCharsets.UTF_8);
        // Port 0 asks the system for any free port, and the port actually chosen is read back
        // below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The length sent is the byte count of the UTF-8 body, not the character count of the
            // string.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("appupdater.host", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Runs the main looper until AppUpdater's dialog shows, or 10 s pass. */
    static AlertDialog awaitDialog() throws InterruptedException {
        // 200 rounds of 50 ms make up the 10 000 ms limit; the result is null if no dialog
        // appeared in that time.
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
