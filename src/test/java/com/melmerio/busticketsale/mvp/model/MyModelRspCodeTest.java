/*
 * Checks how batch booking reacts to the RspCode of the 202006 request. A loopback HTTP server
 * records each request's MsgCode and echoes it back, answering lockRspCode for 202006 and 0000 for
 * any other code. book() runs MyModel.batchVoucher against it and blocks for the first value; the
 * tests then compare the codes sent, in order.
 */
package com.melmerio.busticketsale.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.melmerio.busticketsale.bean.res.res2005.OrderTicketInfo;
import com.melmerio.busticketsale.http.HttpAddress;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Batch booking: the 2006 reply's RspCode decides between success and cancelling the order (2011) with an error. */
@RunWith(RobolectricTestRunner.class)
public class MyModelRspCodeTest {

    private HttpServer server;
    /**
     * Synchronized, since the server's handler thread adds codes while the test thread reads the
     * list.
     */
    private final List<String> codes = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile so that a value set on the test thread is seen by the handler thread; it defaults
     * to the success code 0000.
     */
    private volatile String lockRspCode = "0000";

    @Before
    public void startServer() throws Exception {
        // Port 0 binds a free loopback port; its number is read back below to build the app's
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tsp", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Reads the whole request body; read returns -1 at the end, which stops the loop.
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            Matcher m = Pattern.compile("<MsgCode>(\\d+)</MsgCode>").matcher(buf.toString("UTF-8"));
            // The first MsgCode in the body; a request without one is recorded as an empty string.
            String code = m.find() ? m.group(1) : "";
            codes.add(code);
            String rsp = code.equals("202006") ? lockRspCode : "0000";
            byte[] reply = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT><HEAD><MsgCode>" + code + "</MsgCode>"
                    + "<RspCode>" + rsp + "</RspCode><RspMsg>msg</RspMsg></HEAD></ROOT>").getBytes(StandardCharsets.UTF_8);
            // The exact reply length is sent as the content length, and closing the body completes
            // the exchange.
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // Points the app's single HTTP path at this server, so every request batchVoucher makes
        // arrives here.
        HttpAddress.INSTANCE.setHTTP_PATH("http://127.0.0.1:" + server.getAddress().getPort() + "/tsp");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String book() {
        // Empty ticket and string lists; blockingFirst waits for the first value or rethrows the
        // stream's error as a RuntimeException.
        return new MyModel().batchVoucher(RuntimeEnvironment.getApplication(), "S1", "S2", "O-1", "1",
                new ArrayList<OrderTicketInfo>(), new ArrayList<String>()).blockingFirst();
    }

    @Test
    public void successCodeLocksTheOrder() {
        // On 0000 the result is an empty string and exactly one request, 202006, is sent.
        assertEquals("", book());
        assertEquals(Collections.singletonList("202006"), codes);
    }

    @Test
    public void otherCodeCancelsTheOrderAndErrs() {
        // Any code other than 0000 for 202006; the model must send 202011 and only then fail.
        lockRspCode = "1001";
        try {
            book();
            fail("a 2006 reply other than 0000 must end in onError");
        } catch (RuntimeException expected) {
            // the order was cancelled before the error
        }
        assertEquals(java.util.Arrays.asList("202006", "202011"), codes);
    }
}
