// Stand-in for the ticketing server the app talks to (the real one can't be had): a small JDK HttpServer on
// 127.0.0.1 speaking the app's XML protocol (POST ROOT/HEAD+BODY/REQnnnn, reply HEAD+BODY/RSPnnnn, dispatch on
// the last four digits of HEAD/MsgCode, RspCode "0000" = success), plus the JSON side endpoints HttpAddress
// names. State lives in memory (Store), seeded from stubs/server/seed.json; every reply is computed from it.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public final class TicketServer {
    /** Path of the XML channel; the app's server setting is {@link #url()}. Any POST path other than the side endpoints works too. */
    public static final String XML_PATH = "/tsp";
    public static final Path DEFAULT_SEED = Paths.get("stubs", "server", "seed.json");
    /** Self-signed key and certificate for the host names HttpAddress names (made with keytool, see README). */
    public static final Path TLS_KEYSTORE = Paths.get("stubs", "server", "tls.p12");

    private final HttpServer http;
    private HttpsServer https;
    public final Store store;

    private TicketServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    public static TicketServer start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    /** Starts on 127.0.0.1:port (0 = a free port), state seeded from seedFile. */
    public static TicketServer start(int port, Path seedFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        TicketServer s = new TicketServer(http, Store.load(seedFile));
        http.createContext("/", s::serve);
        http.start();
        s.store.baseUrl = "http://127.0.0.1:" + s.port();
        return s;
    }

    /** Also serves the same handlers over TLS on 127.0.0.1:tlsPort (443 for the app's fixed https:// addresses). */
    public static TicketServer start(int port, int tlsPort) throws Exception {
        TicketServer s = start(port);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(TLS_KEYSTORE)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        s.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", tlsPort), 0);
        s.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.https.createContext("/", s::serve);
        s.https.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's server setting (AppConstants.SERVER_ADDRESS / HttpAddress.HTTP_PATH). */
    public String url() {
        return store.baseUrl + XML_PATH;
    }

    public void stop() {
        http.stop(0);
        if (https != null) https.stop(0);
    }

    public static void main(String[] args) throws IOException {
        TicketServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? Paths.get(args[1]) : DEFAULT_SEED);
        System.out.println("TicketServer listening on " + s.url());
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        byte[] body = readAll(ex.getRequestBody());
        byte[] out;
        String type = "application/json; charset=UTF-8";
        try {
            synchronized (TicketServer.class) {
                Codes.st = store;
                store.expire();
                if (path.startsWith("/update/")) {
                    out = updatePackage(path.substring(8));
                    type = "application/vnd.android.package-archive";
                } else if (path.endsWith("/getBusDriver") || path.endsWith("/getBusByNo")) {
                    out = Side.schedule(store, path, params(query)).getBytes(StandardCharsets.UTF_8);
                } else if (path.endsWith("/busLifeCycle.jsp") || path.endsWith("/portNumber")) {
                    out = Side.page(store).getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=UTF-8";
                } else if (path.endsWith("/BusSearch/common")) {
                    out = Side.passengers(store, params(query)).getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=UTF-8";
                } else if (path.endsWith("/carinfo")) {
                    out = Side.carInfo(store, params(query)).getBytes(StandardCharsets.UTF_8);
                } else if (path.endsWith("/PostCommon")) {
                    out = Side.voiceReport(store, text(body)).getBytes(StandardCharsets.UTF_8);
                } else if (path.endsWith("/delivery/order") || path.endsWith("/delivery/confirm")) {
                    Map<String, String> p = params(query);
                    p.putAll(params(text(body)));
                    out = Side.mall(store, path, p).getBytes(StandardCharsets.UTF_8);
                } else {
                    out = xml(text(body)).getBytes(StandardCharsets.UTF_8);
                    type = "text/xml; charset=UTF-8";
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT><HEAD><RspCode>9998</RspCode><RspMsg>"
                    + esc(String.valueOf(e)) + "</RspMsg></HEAD><BODY><RSP9999><RspCode>9998</RspCode></RSP9999></BODY></ROOT>")
                    .getBytes(StandardCharsets.UTF_8);
            type = "text/xml; charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private byte[] updatePackage(String name) throws IOException {
        // The download is a zip (an APK is a zip) carrying the version it stands for.
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            z.putNextEntry(new ZipEntry("version.txt"));
            z.write((name + "\n" + store.seed.update.get("VersionNo") + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return b.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    /** UTF-8 if the bytes are valid UTF-8, else GBK. */
    static String text(byte[] b) {
        try {
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(b)).toString();
        } catch (CharacterCodingException e) {
            return new String(b, Charset.forName("GBK"));
        }
    }

    static Map<String, String> params(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null || q.isEmpty() || q.trim().startsWith("{")) return m;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
        return m;
    }

    static String dec(String s) {
        try {
            return s == null ? "" : URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // ------------------------------------------------------------------ XML channel

    /** One parsed request: head fields, the REQnnnn fields, and the reply code a handler may set. */
    public static final class Req {
        public final Map<String, String> head = new LinkedHashMap<>();
        public final Map<String, String> f = new HashMap<>();
        public String code = "0000", msg = "成功", session;

        public String f(String name) {
            String v = f.get(name);
            return v == null ? "" : v.trim();
        }

        /** A field the client URL-encodes. */
        public String u(String name) {
            return dec(f(name));
        }

        public String ver() {
            return head.getOrDefault("Ver", "1000");
        }

        public String oper() {
            String o = head.getOrDefault("OperID", "");
            return o.isEmpty() ? head.getOrDefault("OperNO", "") : o;
        }
    }

    /** A refusal: the reply carries this RspCode and RspMsg. */
    public static final class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        void run(Req r, X out);
    }

    private static final Map<String, Handler> HANDLERS = new HashMap<>();

    static void on(String code, Handler h) {
        HANDLERS.put(code, h);
    }

    static {
        Codes.register();
    }

    static final String[] HEAD = {"App", "Ver", "MsgID", "MsgRef", "MsgCode", "WorkDate", "WorkTime", "SrcID", "DestID", "TermID", "OperID",
            "Session", "Reserve", "RspCode", "RspMsg"};

    String xml(String text) {
        // The XML is the raw body; a form-style body (xml=%3CROOT...) is URL-decoded first, and anything before the first '<' is dropped.
        if (text.indexOf('<') < 0) text = dec(text);
        if (text.indexOf('<') > 0) text = text.substring(text.indexOf('<'));
        Req r = new Req();
        Element body = null;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setExpandEntityReferences(false);
            Document d = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(text)));
            for (Element e : kids(d.getDocumentElement())) {
                if (e.getTagName().equals("HEAD")) for (Element h : kids(e)) r.head.put(h.getTagName(), h.getTextContent().trim());
                if (e.getTagName().equals("BODY")) body = e;
            }
            if (body != null) for (Element q : kids(body)) for (Element v : kids(q)) r.f.put(v.getTagName(), v.getTextContent());
        } catch (Exception e) {
            r.code = "9997";
            r.msg = "报文格式错误";
        }
        String msgCode = r.head.getOrDefault("MsgCode", "");
        String code = msgCode.length() >= 4 ? msgCode.substring(msgCode.length() - 4) : msgCode;
        boolean generic = code.equals("2002") || code.equals("3004") || code.equals("4011");
        X rsp = new X(generic ? "RSP9999" : "RSP" + code);
        Handler h = HANDLERS.get(code);
        if (r.code.equals("0000")) {
            if (h == null) {
                r.code = "9996";
                r.msg = "不支持的交易码" + msgCode;
            } else {
                try {
                    h.run(r, rsp);
                } catch (Fail f) {
                    r.code = f.code;
                    r.msg = f.getMessage();
                    rsp.kids.clear();
                }
            }
        }
        if (generic) {
            rsp.kids.clear();
            rsp.put("RspCode", r.code).put("RspMsg", r.msg).put("Reserve", "");
        }
        if (rsp.kids.isEmpty()) rsp.put("Result", r.code).put("ResMsg", r.msg);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT><HEAD>");
        // The reply head echoes the request head's fields of the client's reply-head shape (bean/entity/HEADBean).
        Map<String, String> head = new LinkedHashMap<>();
        for (String k : HEAD) head.put(k, r.head.getOrDefault(k, ""));
        head.put("RspCode", r.code);
        head.put("RspMsg", r.msg);
        if (r.session != null) head.put("Session", r.session);
        for (Map.Entry<String, String> e : head.entrySet()) new X(e.getKey()).text(e.getValue()).write(sb);
        sb.append("</HEAD><BODY>");
        rsp.write(sb);
        return sb.append("</BODY></ROOT>").toString();
    }

    static List<Element> kids(Element e) {
        List<Element> l = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
        return l;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A reply element: a leaf with text, or children (repeated names make a list, as the client reads them). */
    public static final class X {
        final String name;
        String text;
        final List<X> kids = new ArrayList<>();

        X(String name) {
            this.name = name;
        }

        X text(String t) {
            text = t;
            return this;
        }

        /** Adds a leaf; null becomes empty text. */
        X put(String k, Object v) {
            kids.add(new X(k).text(v == null ? "" : String.valueOf(v)));
            return this;
        }

        /** Adds a child element and returns it. */
        X add(String k) {
            X c = new X(k);
            kids.add(c);
            return c;
        }

        /** Adds the entries of a seed record: strings as leaves, lists of records as repeated elements. */
        @SuppressWarnings("unchecked")
        X putAll(Map<String, ?> m) {
            for (Map.Entry<String, ?> e : m.entrySet()) {
                Object v = e.getValue();
                if (v instanceof List) {
                    for (Object o : (List<?>) v) {
                        if (o instanceof Map) add(e.getKey()).putAll((Map<String, ?>) o);
                    }
                } else if (v instanceof Map) {
                    add(e.getKey()).putAll((Map<String, ?>) v);
                } else {
                    put(e.getKey(), v instanceof Double && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue()) : v);
                }
            }
            return this;
        }

        void write(StringBuilder sb) {
            sb.append('<').append(name).append('>');
            if (kids.isEmpty()) sb.append(esc(text == null ? "" : text));
            for (X k : kids) k.write(sb);
            sb.append("</").append(name).append('>');
        }
    }
}
