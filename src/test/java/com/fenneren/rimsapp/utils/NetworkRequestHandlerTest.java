/*
 * Sends requests through NetworkRequestHandler to a local HttpServer, started once per class on a
 * loopback port the OS picks. The server echoes the method, request URI and body it received,
 * answering 500 for /fail and 200 otherwise. The test class is its own listener. Both callbacks
 * store the api id and the body, and the error callback also stores the code. send() waits until
 * gotId is set before any assertion reads these fields.
 */
package com.fenneren.rimsapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Requests as the screens send them, against a loopback server that echoes what it got. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRequestHandlerTest implements NetworkResponseListener {

    /**
     * Shared by every test; started in startEcho and stopped in stopEcho.
     */
    private static HttpServer echo;
    private ApiURLS.ApiId gotId;
    private String body;
    /**
     * Stays -1 unless onErrorResponse runs, so a successful request leaves it at -1.
     */
    private int errorCode = -1;

    @BeforeClass
    public static void startEcho() throws Exception {
        Host.server();
        // Port 0 lets the OS choose a free port, which url() reads back; backlog 0 takes the
        // system default.
        echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            InputStream stream = exchange.getRequestBody();
            // Copies the request body one byte at a time until read() returns -1 at end of stream.
            for (int b; (b = stream.read()) >= 0; ) {
                in.write(b);
            }
            // The reply reads "METHOD URI body". A GET without a body gives "GET
            // /leads?type=TEMPO&clientid=7 ", with a trailing space.
            byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(in.toByteArray(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            // The content length is set to the reply's exact byte count before the body is
            // written.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        echo.start();
    }

    @AfterClass
    public static void stopEcho() {
        // A delay of 0 stops the server without waiting for open exchanges.
        echo.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + echo.getAddress().getPort() + "/" + path;
    }

    /**
     * method is passed as an int; the echoed replies show 0 as GET, 1 as POST and 2 as PUT. The id
     * is always LOGIN, so gotId only marks that a callback ran.
     */
    private void send(String url, int method, Map<String, String> params) {
        new NetworkRequestHandler(RuntimeEnvironment.getApplication(), this)
                .getStringResponse(url, ApiURLS.ApiId.LOGIN, method, params, null, false);
        // Either callback sets gotId, so the wait ends on success or on error.
        Host.idleUntil(() -> gotId != null);
    }

    @Test
    public void getSendsTheQueryAsGiven() {
        send(url("leads?type=TEMPO&clientid=7"), 0, null);
        assertEquals("GET /leads?type=TEMPO&clientid=7 ", body);
        assertEquals(ApiURLS.ApiId.LOGIN, gotId);
    }

    @Test
    public void postSendsFormParamsAndDropsNullValues() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "9876543210");
        // A parameter whose value is null must not appear in the form body.
        params.put("device_token", null);
        send(url("login"), 1, params);
        assertTrue(body, body.startsWith("POST /login mobile=9876543210"));
        assertFalse(body, body.contains("device_token"));
    }

    @Test
    public void aRelativePathGoesToTheBaseUrl() {
        // A bare path is sent to the base URL rather than to the echo server. That base URL is the
        // rims.base_url property, which must equal BASE_URL_LMP, and its reply carries a version
        // key.
        send("appversion", 0, null);
        assertEquals(ApiURLS.BASE_URL_LMP, System.getProperty("rims.base_url"));
        assertTrue(body, new JsonParser(body).getObjectResponse().has("version"));
    }

    @Test
    public void anHttpErrorReachesOnErrorResponse() {
        // PUT with an empty map to /fail. The 500 reaches onErrorResponse with its code, and with
        // the echoed text as the message.
        send(url("fail"), 2, new HashMap<String, String>());
        assertEquals(500, errorCode);
        assertTrue(body.startsWith("PUT /fail"));
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        gotId = apiId;
        body = response;
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String message, int code) {
        gotId = apiId;
        body = message;
        errorCode = code;
    }
}
