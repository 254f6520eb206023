/*
 * Points each ApiMethod at a JDK HttpServer by absolute URL and restores the relative names in
 * tearDown. The handler stores every exchange and its body, then either hangs up or replies with
 * the current status and answer, encrypting the answer only when the status is 200. The test
 * registers itself as an ApiListener, so every delivered response lands in responses. Tests wait
 * on the size of that list before asserting on what the server recorded.
 */
package com.norvemex.chadio.manager.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvemex.chadio.App;
import com.norvemex.chadio.Host;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.helper.SecurityHelper;
import com.norvemex.chadio.model.request.GetUserProfileRequest;
import com.norvemex.chadio.model.request.LoginRequest;
import com.norvemex.chadio.model.request.UpdateUserPhotoRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.LoginResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The requests that ApiManager builds for each request type, and its single retry, against a
 * loopback server that records what it receives. The methods are pointed at it by absolute URL.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest implements ApiListener {

    private HttpServer server;
    /**
     * The server's threads fill both lists together under the exchanges lock, so the same index in
     * each refers to the same request.
     */
    private final List<HttpExchange> exchanges = new ArrayList<>();
    private final List<String> bodies = new ArrayList<>();
    private final List<BaseResponse> responses = new ArrayList<>();
    /**
     * Per-test reply settings: status and answer choose the reply, and hangUp drops the connection
     * without sending any.
     */
    private int status = 200;
    private String answer = "{\"success\":true}";
    private boolean hangUp;
    private ApiManager apiManager;
    private SecurityHelper securityHelper;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back; a backlog of 0 uses the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                // The request body is read to the end before any reply. ISO-8859-1 maps each byte
                // to one char, so multipart bytes can be matched as text.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            synchronized (exchanges) {
                exchanges.add(exchange);
                bodies.add(body.toString("ISO-8859-1"));
            }
            // Closing without sending headers leaves the client with a dropped connection and no
            // response.
            if (hangUp) {
                exchange.close();
                return;
            }
            // Only 200 replies are encrypted, matching a client that decrypts successful bodies;
            // error bodies go out in plain text, and the 400 test still reads their message.
            byte[] out = (status == 200 ? securityHelper.encrypt(answer) : answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        // Assigned after start but before any request is sent, and the handler only runs for
        // requests that the tests make.
        securityHelper = SecurityHelper.getInstance(App.getInstance());
        apiManager = ApiManager.getInstance(App.getInstance());
        // tearDown removes this listener again, so this test object stops receiving responses once
        // the test ends.
        apiManager.addListener(this);
    }

    @After
    public void tearDown() {
        apiManager.removeListener(this);
        server.stop(0);
        ApiMethod.GET_USER_PROFILE.setMethodName("user/getProfile");
        ApiMethod.LOGIN.setMethodName("auth/login");
        ApiMethod.UPDATE_USER_PHOTO.setMethodName("user");
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean isOk) {
        responses.add(response);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/" + path;
    }

    @Test
    public void queryRequestCarriesFieldsInTheUrl() throws Exception {
        ApiMethod.GET_USER_PROFILE.setMethodName(url("user/getProfile"));
        apiManager.setAuthorizationToken("token-1");
        GetUserProfileRequest request = new GetUserProfileRequest();
        request.setUserId(7);

        apiManager.send(request);
        // Waiting on the listener rather than on the server means the whole round trip, including
        // parsing the response, has finished before the assertions run.
        Host.waitFor(() -> responses.size() == 1);

        HttpExchange exchange = exchanges.get(0);
        assertEquals("GET", exchange.getRequestMethod());
        assertEquals("/api/user/getProfile?userId=7", exchange.getRequestURI().toString());
        assertEquals("token-1", exchange.getRequestHeaders().getFirst("Authorization"));
        assertTrue(responses.get(0).isSuccess());
    }

    @Test
    public void bodyRequestSendsEncryptedJsonAndParsesTheEncryptedAnswer() throws Exception {
        ApiMethod.LOGIN.setMethodName(url("auth/login"));
        answer = "{\"success\":true,\"token\":\"t-9\",\"chatToken\":\"c-9\"}";
        LoginRequest request = new LoginRequest();
        request.setUsername("ayla");
        request.setPassword("secret");

        apiManager.send(request);
        Host.waitFor(() -> responses.size() == 1);

        assertEquals("POST", exchanges.get(0).getRequestMethod());
        assertEquals("text/plain", exchanges.get(0).getRequestHeaders().getFirst("Content-Type"));
        // The decrypted body is the request's fields as JSON, username first and then password.
        assertEquals("{\"username\":\"ayla\",\"password\":\"secret\"}", securityHelper.decrypt(bodies.get(0)));
        assertEquals("t-9", ((LoginResponse) responses.get(0)).getToken());
    }

    @Test
    public void multipartRequestSendsFieldsAsParts() throws Exception {
        ApiMethod.UPDATE_USER_PHOTO.setMethodName(url("user"));
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        UpdateUserPhotoRequest request = new UpdateUserPhotoRequest();
        request.setPhoto(photo.getPath());

        apiManager.send(request);
        Host.waitFor(() -> responses.size() == 1);

        String contentType = exchanges.get(0).getRequestHeaders().getFirst("Content-Type");
        // Nine is the length of "boundary=", so the substring is the boundary value alone.
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
        assertTrue(contentType.startsWith("multipart/form-data; boundary="));
        assertTrue(bodies.get(0).contains("name=\"photo\"; filename=\"" + photo.getName() + "\""));
        // The file bytes must be followed by CRLF and the closing boundary with its trailing
        // dashes, which ends the multipart body.
        assertTrue(bodies.get(0).contains("\r\n\r\nJPEGDATA\r\n--" + boundary + "--\r\n"));
    }

    @Test
    public void multipartRequestWhoseFileIsMissingFailsUnsent() throws Exception {
        ApiMethod.UPDATE_USER_PHOTO.setMethodName(url("user"));
        UpdateUserPhotoRequest request = new UpdateUserPhotoRequest();
        // The path points into a fresh, empty directory and is never created, so the file does not
        // exist.
        request.setPhoto(new File(Files.createTempDirectory("photos").toFile(), "gone.jpg").getPath());

        apiManager.send(request);
        Host.waitFor(() -> responses.size() == 1);

        assertFalse(responses.get(0).isSuccess());
        // The failure is delivered to listeners even though no request reached the server.
        assertTrue(exchanges.isEmpty());
    }

    @Test
    public void aListenerThatRemovesItselfOnItsAnswerLeavesTheOthersTheirs() throws Exception {
        ApiMethod.LOGIN.setMethodName(url("auth/login"));
        List<BaseResponse> once = new ArrayList<>();
        // This listener unregisters inside its own callback, so it must get only the first of the
        // two responses. Meanwhile the test's own listener must still receive both.
        apiManager.addListener(new ApiListener() {
            @Override
            public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean isOk) {
                apiManager.removeListener(this);
                once.add(response);
            }
        });

        apiManager.send(new LoginRequest());
        apiManager.send(new LoginRequest());
        Host.waitFor(() -> responses.size() == 2);

        assertEquals(1, once.size());
    }

    @Test
    public void networkFailureIsRetriedOnceThenReported() throws Exception {
        ApiMethod.LOGIN.setMethodName(url("auth/login"));
        // Every exchange is dropped, so two recorded exchanges mean the first attempt plus exactly
        // one retry before NO_CONNECTION is reported.
        hangUp = true;

        apiManager.send(new LoginRequest());
        Host.waitFor(() -> responses.size() == 1);

        assertEquals(2, exchanges.size());
        assertEquals(ApiErrorType.NO_CONNECTION, responses.get(0).getApiErrorType());
        assertFalse(responses.get(0).isSuccess());
    }

    @Test
    public void serverErrorIsReportedWithItsMessageAndNotRetried() throws Exception {
        ApiMethod.LOGIN.setMethodName(url("auth/login"));
        // A 400 with a plain JSON body must be sent only once, and its message field must reach
        // the response.
        status = 400;
        answer = "{\"success\":false,\"message\":\"Wrong password\"}";

        apiManager.send(new LoginRequest());
        Host.waitFor(() -> responses.size() == 1);

        assertEquals(1, exchanges.size());
        assertEquals(ApiErrorType.SERVER, responses.get(0).getApiErrorType());
        assertEquals("Wrong password", responses.get(0).getMessage());
    }
}
