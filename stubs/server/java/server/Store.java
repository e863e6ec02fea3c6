// Stand-in ticketing server state (see TicketServer): the seed (stubs/server/seed.json, read with Gson) and what
// the requests build on it: orders, tickets, seats, vouchers, checks, uploads. Fields are public so tests read them.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    static final DateTimeFormatter D8 = DateTimeFormatter.ofPattern("yyyyMMdd"), D6 = DateTimeFormatter.ofPattern("yyMMdd"),
            T6 = DateTimeFormatter.ofPattern("HHmmss"), DT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    /** The seed file as read. Records in maps use the element names of the replies they feed. */
    public static final class Seed {
        public List<Map<String, Object>> users = new ArrayList<>(), cities = new ArrayList<>(), dicts = new ArrayList<>(),
                notices = new ArrayList<>(), packages = new ArrayList<>(), categories = new ArrayList<>(),
                products = new ArrayList<>(), skus = new ArrayList<>(), members = new ArrayList<>(),
                memberProducts = new ArrayList<>(), coupons = new ArrayList<>(), boats = new ArrayList<>(),
                groupCoupons = new ArrayList<>(), drivers = new ArrayList<>(), mallOrders = new ArrayList<>();
        public List<Bus> buses = new ArrayList<>();
        public List<Voucher> vouchers = new ArrayList<>();
        public Map<String, String> update = new HashMap<>();
    }

    public static final class Price {
        public String typeCode, typeName;
        public int currency;
        public double price;
    }

    /** A schedule; it runs on today+each of days (every day when days is absent). */
    public static final class Bus {
        public String no, from, to, on, off, time, via = "", port = "", company = "", companyName = "", plate = "", driver = "",
                operationType = "1", remark = "", line = "";
        public int seats = 40;
        public List<Integer> days;
        public List<Price> prices = new ArrayList<>();
    }

    public static final class Ticket {
        /** status: 0 locked (unpaid), 1 normal (sold), 2 refunded, 3 changed away, 4 cancelled. Round-trip legs show typeCode
         *  W1/W2 (the client refunds those by order and TicketSeq through 2018) and keep their fare's type in fareType. */
        public String no, orderNo, busNo, date, time, seat, typeCode, typeName, currency, status = "0", printFlag = "0",
                passengerName = "", passengerNo = "", on, off, from, to, voucherNo = "", checkTime = "", checkOper = "",
                changeRemark = "", isBack = "0", effectDate = "", printTime = "", printOper = "", fareType = "";
        /** owe: a charge still to pay, of owedKind "RC" (change fee) or "OC" (open-ticket exchange difference). */
        public double price, charge, owe;
        public String owedKind = "";
        /** bridged: sent up by a bridge check (6011). */
        public boolean checked, bridged;
        public int seq = 1;
    }

    public static final class Order {
        /** status: 4 locked, 1 paid, 2 cancelled, 3 refunded, 5 changed. kind: 1 sale, 2 round trip, 3 add-ticket, 4 change, 5 package, 6 charge. */
        public String no, oper, org, status = "4", kind = "1", currency = "1", payType = "", extRef = "", extOrder = "",
                extTime = "", extDesc = "", coupon = "", nick = "", tel = "", carrier = "P", created, effect = "", paid = "", closed = "";
        public double total, pref, returned, fee;
        public List<Ticket> tickets = new ArrayList<>();
    }

    public static final class Voucher {
        public String no, productId = "", name = "", from = "", to = "", typeCode = "4", typeName = "成人票", currency = "1",
                effectDate = "", isBack = "0", remark = "", orderNo = "", ticketNo = "", tel = "";
        public double price;
        public boolean used;
    }

    public final Seed seed;
    public String baseUrl = "";
    public final Map<String, Map<String, Object>> sessions = new HashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, Ticket> tickets = new LinkedHashMap<>();
    public final Map<String, Voucher> vouchers = new LinkedHashMap<>();
    /** busNo|date → the ticket number holding each seat (null = free). */
    public final Map<String, String[]> seats = new HashMap<>();
    /** ticketNo → operation log rows {time, org, oper, info}. */
    public final Map<String, List<String[]>> log = new HashMap<>();
    public final List<Map<String, String>> signIns = new ArrayList<>(), batches = new ArrayList<>(), departures = new ArrayList<>(),
            transfers = new ArrayList<>(), voiceReports = new ArrayList<>(), charges = new ArrayList<>(), feedback = new ArrayList<>(), points = new ArrayList<>(), sms = new ArrayList<>();
    public final Map<String, Map<String, String>> rentOrders = new LinkedHashMap<>(), goodsTickets = new LinkedHashMap<>(),
            goodsOrders = new LinkedHashMap<>(), smsCodes = new HashMap<>();
    private int seq;

    private Store(Seed seed) {
        this.seed = seed;
        for (Voucher v : seed.vouchers) vouchers.put(v.no, v);
    }

    public static Store load(Path seedFile) throws IOException {
        return new Store(GSON.fromJson(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8), Seed.class));
    }

    // ------------------------------------------------------------------ helpers

    static String today() {
        return LocalDate.now().format(D8);
    }

    static String now() {
        return LocalDateTime.now().format(DT);
    }

    static String later(int minutes) {
        return LocalDateTime.now().plusMinutes(minutes).format(DT);
    }

    static String date(int offset) {
        return LocalDate.now().plusDays(offset).format(D8);
    }

    /** A new number: a kind digit, yyMMdd and a running count. */
    String next(char kind) {
        return kind + LocalDate.now().format(D6) + String.format("%05d", ++seq);
    }

    static String s(Map<String, ?> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? "" : v instanceof Double && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
    }

    static String money(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format("%.2f", d);
    }

    static Map<String, Object> find(List<Map<String, Object>> l, String key, String value) {
        for (Map<String, Object> m : l) if (s(m, key).equals(value)) return m;
        return null;
    }

    Map<String, Object> user(String login) {
        Map<String, Object> u = find(seed.users, "LoginName", login);
        return u != null ? u : seed.users.get(0);
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> station(String code) {
        for (Map<String, Object> c : seed.cities)
            for (Map<String, Object> st : (List<Map<String, Object>>) c.getOrDefault("StationList", new ArrayList<>()))
                if (s(st, "StationCode").equals(code)) return st;
        return null;
    }

    String stationName(String code) {
        Map<String, Object> st = station(code);
        return st == null ? code : s(st, "StationName");
    }

    String cityName(String code) {
        Map<String, Object> c = find(seed.cities, "CityCode", code);
        return c == null ? code : s(c, "CityName");
    }

    Bus bus(String no) {
        for (Bus b : seed.buses) if (b.no.equals(no)) return b;
        return null;
    }

    boolean runs(Bus b, String date) {
        if (b.days == null) return true;
        for (int d : b.days) if (date(d).equals(date)) return true;
        return false;
    }

    String[] seatsOf(Bus b, String date) {
        return seats.computeIfAbsent(b.no + "|" + date, k -> new String[b.seats]);
    }

    int free(Bus b, String date) {
        int n = 0;
        for (String s : seatsOf(b, date)) if (s == null) n++;
        return n;
    }

    /** Takes the first free seat (or the one asked for) for ticket t; "" when the bus is full. */
    String takeSeat(Bus b, String date, String ticketNo, int wanted) {
        String[] s = seatsOf(b, date);
        if (wanted > 0 && wanted <= s.length && s[wanted - 1] == null) {
            s[wanted - 1] = ticketNo;
            return String.format("%02d", wanted);
        }
        for (int i = 0; i < s.length; i++)
            if (s[i] == null) {
                s[i] = ticketNo;
                return String.format("%02d", i + 1);
            }
        return "";
    }

    void freeSeat(Ticket t) {
        Bus b = bus(t.busNo);
        if (b == null || t.seat.isEmpty()) return;
        String[] s = seatsOf(b, t.date);
        for (String seat : t.seat.split("-")) {
            int i = Integer.parseInt(seat) - 1;
            if (i >= 0 && i < s.length && t.no.equals(s[i])) s[i] = null;
        }
    }

    Price price(Bus b, String typeCode, String currency) {
        Price first = null;
        for (Price p : b.prices)
            if (p.typeCode.equals(typeCode)) {
                if (String.valueOf(p.currency).equals(currency)) return p;
                if (first == null) first = p;
            }
        return first;
    }

    static String fare(Ticket t) {
        return t.fareType.isEmpty() ? t.typeCode : t.fareType;
    }

    void log(Ticket t, String oper, String info) {
        Map<String, Object> u = user(oper);
        log.computeIfAbsent(t.no, k -> new ArrayList<>()).add(new String[]{now(), s(u, "OrgName"), oper, info});
    }

    Ticket ticket(String no) {
        Ticket t = tickets.get(no);
        if (t == null) throw new TicketServer.Fail("0001", "票号不存在:" + no);
        return t;
    }

    Order order(String no) {
        Order o = orders.get(no);
        if (o == null) throw new TicketServer.Fail("0001", "订单不存在:" + no);
        return o;
    }

    /** Unpaid orders past their OrderEffectTime lapse: status 2 (cancelled), seats freed. */
    void expire() {
        String now = now();
        for (Order o : orders.values())
            if (o.status.equals("4") && !o.effect.isEmpty() && o.effect.compareTo(now) < 0) {
                o.status = "2";
                o.closed = now;
                for (Ticket t : o.tickets) {
                    freeSeat(t);
                    t.status = "4";
                    if (vouchers.containsKey(t.voucherNo)) vouchers.get(t.voucherNo).ticketNo = "";
                }
            }
    }

    static List<String> list(String joined) {
        List<String> l = new ArrayList<>();
        for (String s : Arrays.asList(joined.split(","))) if (!s.trim().isEmpty()) l.add(s.trim());
        return l;
    }
}
