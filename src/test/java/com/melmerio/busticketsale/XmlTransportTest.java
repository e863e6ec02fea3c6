/*
 * A local HttpServer on /tsp records each request body and answers with a fixed 6016 reply holding
 * two dictionary entries, sent with the code in the status field. post sends the request built by
 * HttpSetXmlData.dict6016 through OkhttpUtil and runs the main looper until a callback fires. The
 * round-trip test checks both what was sent and how the reply was parsed; the error test first
 * sets status to 500.
 */
package com.melmerio.busticketsale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.res6016.Dict;
import com.melmerio.busticketsale.bean.res.res6016.Root;
import com.melmerio.busticketsale.http.HttpAddress;
import com.melmerio.busticketsale.http.HttpSetXmlData;
import com.melmerio.busticketsale.http.okhttp.CallBackUtil;
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Call;

/** A request XML built by HttpSetXmlData goes over OkhttpUtil to HTTP_PATH; the XML reply comes back parsed. */
@RunWith(RobolectricTestRunner.class)
public class XmlTransportTest {

    private HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread, hence the
     * AtomicReference; it holds the last request body.
     */
    private final AtomicReference<String> received = new AtomicReference<>();
    /**
     * volatile because the test thread sets it and the handler thread reads it; it defaults to
     * 200.
     */
    private volatile int status = HttpURLConnection.HTTP_OK;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when HTTP_PATH is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tsp", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Copies the body until read returns -1 at the end of the stream.
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            received.set(buf.toString("UTF-8"));
            byte[] reply = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT><HEAD><MsgCode>606016</MsgCode>"
                    + "<RspCode>0000</RspCode><RspMsg>成功</RspMsg></HEAD><BODY><RSP6016>"
                    + "<SysDataDictList><DictType>5102</DictType><DictCode>1</DictCode><DictName>现金</DictName><ViewIndex>1</ViewIndex></SysDataDictList>"
                    + "<SysDataDictList><DictType>9993</DictType><DictCode>L2</DictCode><DictName>二号线</DictName><ViewIndex>2</ViewIndex></SysDataDictList>"
                    + "</RSP6016></BODY></ROOT>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=UTF-8");
            // The XML body is sent with any status, so a 500 reply still carries a body that would
            // parse.
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // Points the app at this server's path on the port the system picked.
        HttpAddress.INSTANCE.setHTTP_PATH("http://127.0.0.1:" + server.getAddress().getPort() + "/tsp");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Posts the 6016 request and waits for the callback on the main thread. */
    private Object post(Object[] failure) throws Exception {
        // Set before the request is built, so dict6016 puts it in the request's Session element,
        // which the round-trip test looks for.
        BaseApplication.getInstance().setSession("S-42");
        AtomicReference<Object> result = new AtomicReference<>();
        OkhttpUtil.okHttpPostString(HttpAddress.INSTANCE.getHTTP_PATH(), HttpSetXmlData.dict6016(),
                new CallBackUtil.CallBackBean(new Root()) {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        // failure tells the error test which callback ran; result is set as well
                        // so the wait loop ends.
                        failure[0] = e;
                        result.set(e);
                    }

                    @Override
                    public void onResponse(Bean response) {
                        assertTrue("callback off the main thread", Looper.myLooper() == Looper.getMainLooper());
                        result.set(response);
                    }
                });
        // Up to 500 rounds of 10 ms, about 5 seconds. Each round runs the main looper so that
        // callbacks posted to it can fire, and null comes back if none did.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void dictionaryRequestAndReplyRoundTrip() throws Exception {
        Object[] failure = new Object[1];
        Root root = (Root) post(failure);
        assertNotNull("no reply", root);

        String sent = received.get();
        // The request must carry the 6016 message code, the session set in post and a REQ6016
        // element.
        assertTrue(sent, sent.contains("<MsgCode>606016</MsgCode>"));
        assertTrue(sent, sent.contains("<Session>S-42</Session>"));
        assertTrue(sent, sent.contains("<REQ6016"));

        assertEquals("0000", root.getHEAD().getRspCode());
        assertEquals("成功", root.getHEAD().getRspMsg());
        // Both canned entries are parsed, and index 1 is the second one in reply order.
        assertEquals(2, root.getBODY().getRSP6016().getSysDataDictList().size());
        Dict line = root.getBODY().getRSP6016().getSysDataDictList().get(1);
        assertEquals("9993", line.getDictType());
        assertEquals("L2", line.getDictCode());
        assertEquals("二号线", line.getDictName());
    }

    @Test
    public void httpErrorGoesToOnFailure() throws Exception {
        // Set before post so that the handler answers with 500.
        status = HttpURLConnection.HTTP_INTERNAL_ERROR;
        Object[] failure = new Object[1];
        post(failure);
        assertNotNull("an HTTP 500 reply must reach onFailure", failure[0]);
    }
}
