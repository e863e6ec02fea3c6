// Stand-in ticketing server (see TicketServer): the JSON side endpoints HttpAddress names, served under the same
// paths: hk-schedule-api/open/getBusDriver and getBusByNo, BusSearch/PostCommon (voice report), the passenger page BusSearch/common, and the mall's
// api_out/delivery/order and confirm (pickup of mall orders).
package server;

import static server.Codes.map;
import static server.Store.GSON;
import static server.Store.s;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Side {
    static String schedule(Store st, String path, Map<String, String> p) {
        boolean byQr = path.endsWith("/getBusDriver");
        String key = byQr ? p.getOrDefault("qr", "") : p.getOrDefault("busNo", "");
        for (Map<String, Object> d : st.seed.drivers)
            if (s(d, byQr ? "qr" : "busNo").equals(key)) {
                Map<String, Object> m = new java.util.LinkedHashMap<>(d);
                m.remove("qr");
                return GSON.toJson(m);
            }
        return GSON.toJson(byQr ? map("driverId", -1, "driverName", "", "driverNo", "", "busId", -1, "busLicence", "", "busNo", "", "busCompanyId", -1)
                : map("busCompanyId", -1, "driverName", "", "driverNo", ""));
    }

    /** A vehicle QR code may carry a URL; /carinfo?plate= (or busNo=) answers with the car info {l plate, k bus no, c company, s seats}. */
    static String carInfo(Store st, Map<String, String> p) {
        for (Store.Bus b : st.seed.buses)
            if (b.plate.equals(p.getOrDefault("plate", "")) || b.no.equals(p.getOrDefault("busNo", "")))
                return GSON.toJson(map("l", b.plate, "k", b.no, "c", b.company, "s", String.valueOf(b.seats)));
        return "{}";
    }

    @SuppressWarnings("unchecked")
    static String voiceReport(Store st, String body) {
        Map<String, Object> m;
        try {
            m = GSON.fromJson(body, Map.class);
        } catch (RuntimeException e) {
            m = null;
        }
        if (m == null || !"5001".equals(s(m, "transCode"))) return GSON.toJson(map("code", "100001", "message", "交易码错误"));
        if (st.bus(s(m, "busCode")) == null) return GSON.toJson(map("code", "100002", "message", "班次不存在:" + s(m, "busCode")));
        Map<String, String> rec = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) rec.put(e.getKey(), String.valueOf(e.getValue()));
        st.voiceReports.add(rec);
        return GSON.toJson(map("code", "000000", "message", "上报成功"));
    }

    @SuppressWarnings("unchecked")
    static String mall(Store st, String path, Map<String, String> p) {
        if (path.endsWith("/order")) {
            Map<String, Object> o = Store.find(st.seed.mallOrders, "delivery_no", p.getOrDefault("delivery_no", ""));
            if (o == null) return GSON.toJson(map("code", "404", "msg", "提货码不存在"));
            List<Object> related = new ArrayList<>();
            for (Map<String, Object> r : st.seed.mallOrders)
                if (r != o && s(r, "delivery_no").equals(s(o, "delivery_no"))) related.add(order(r));
            return GSON.toJson(map("code", "200", "msg", "成功", "data", map("current_order", order(o), "related_orders", related)));
        }
        Map<String, Object> o = Store.find(st.seed.mallOrders, "order_no", p.getOrDefault("order_no", ""));
        if (o == null) return GSON.toJson(map("code", "404", "msg", "订单不存在"));
        if ("1".equals(s(o, "status"))) return GSON.toJson(map("code", "400", "msg", "订单已提货"));
        o.put("status", "1");
        o.put("delivered_by", p.getOrDefault("operator_name", ""));
        o.put("delivered_at", p.getOrDefault("delivery_station", ""));
        return GSON.toJson(map("code", "200", "msg", "提货成功"));
    }

    /** The web pages the app opens (ticket-info / port numbers): today's buses with seats sold and checked. */
    static String page(Store st) {
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"UTF-8\"></head><body><h3>班次动态 " + Store.today()
                + "</h3><table border=\"1\"><tr><th>班次</th><th>口岸</th><th>发车</th><th>已售</th><th>已检</th></tr>");
        for (Store.Bus b : st.seed.buses)
            if (st.runs(b, Store.today())) {
                int sold = Check.sold(b.no, Store.today(), null).size(), checked = Check.sold(b.no, Store.today(), true).size();
                sb.append("<tr><td>").append(b.no).append("</td><td>").append(b.port).append("</td><td>").append(b.time)
                        .append("</td><td>").append(sold).append("</td><td>").append(checked).append("</td></tr>");
            }
        return sb.append("</table></body></html>").toString();
    }

    /** The passenger page (BusSearch/common?searchCode=1002&userName=): the passengers of the tickets that user sold. */
    static String passengers(Store st, Map<String, String> p) {
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"UTF-8\"></head><body><h3>乘客信息 " + p.get("userName")
                + "</h3><table border=\"1\"><tr><th>车票</th><th>班次</th><th>日期</th><th>座位</th><th>乘客</th><th>证件号</th></tr>");
        for (Store.Order o : st.orders.values())
            if ("1002".equals(p.get("searchCode")) && o.oper.equals(p.get("userName")))
                for (Store.Ticket t : o.tickets)
                    if (t.status.equals("1"))
                        sb.append("<tr><td>").append(t.no).append("</td><td>").append(t.busNo).append("</td><td>").append(t.date).append("</td><td>")
                                .append(t.seat).append("</td><td>").append(t.passengerName).append("</td><td>").append(t.passengerNo).append("</td></tr>");
        return sb.append("</table></body></html>").toString();
    }

    static Map<String, Object> order(Map<String, Object> o) {
        boolean done = "1".equals(s(o, "status"));
        return map("order_no", s(o, "order_no"), "total_amount", s(o, "total_amount"), "delivery_city", s(o, "delivery_city"),
                "delivery_station", s(o, "delivery_station"), "delivery_date", s(o, "delivery_date"),
                "delivery_check", map("status", done ? 0 : 1, "msg", done ? "已提货" : "可提货"), "goods_list", o.get("goods_list"));
    }
}
