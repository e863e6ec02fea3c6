// Stand-in ticketing server (see TicketServer): sale codes
// (2004 2005 2006 2011 2014 2020 2024 2025 2026 2043 4006 4016 2015 2016 2053 2061).
package server;

import static server.Codes.*;
import static server.Store.GSON;
import static server.Store.find;
import static server.Store.money;
import static server.Store.now;
import static server.Store.s;
import static server.Store.today;
import static server.TicketServer.on;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Store.Bus;
import server.Store.Order;
import server.Store.Price;
import server.Store.Ticket;
import server.Store.Voucher;
import server.TicketServer.Fail;
import server.TicketServer.Req;

final class Sale {
    static void register() {
        on("2004", (r, x) -> {
            List<Bus> l = buses(r.f("DepartureCityNo"), r.f("ArrivalCityNo"), r.f("DepartureDate"), r.f("OnStationCode"), r.f("OffStationCode"));
            x.put("TotalClassNum", l.size());
            for (Bus b : l) busItem(x.add("BusInfoList"), b, r.f("DepartureDate"), b.prices);
        });
        on("2005", (r, x) -> {
            Bus b = runningBus(r.f("BusNo"), r.f("DepartureDate"));
            Order o = newOrder(r, "1", r.f("Currency"));
            try {
                lockSeats(o, b, r.f("DepartureDate"), counts(r.f("TicketNumStr")), r.f("OnStationNo"), r.f("OffStationNo"), jsonList(r.f("PassengerPaperJson")), 1, "0");
                discount(r, o);
            } catch (Fail f) {
                drop(o);
                throw f;
            }
            lockReply(x, o, "OrderTicketInfo", true);
        });
        on("2024", (r, x) -> {
            Bus b = runningBus(r.f("BusNo"), r.f("DepartureDate"));
            Order o = newOrder(r, "3", r.f("Currency"));
            try {
                lockSeats(o, b, r.f("DepartureDate"), counts(r.f("TicketNumStr")), r.f("OnStationNo"), r.f("OffStationNo"), new ArrayList<>(), 1, "0");
            } catch (Fail f) {
                drop(o);
                throw f;
            }
            o.nick = r.u("UserNickName");
            o.tel = r.u("UserTelNo");
            lockReply(x, o, "OrderTicketInfo", false);
            x.put("Msg", "加票成功");
        });
        on("2014", (r, x) -> {
            String d1 = r.f("FstDepartureDate"), d2 = r.f("SecDepartureDate");
            Bus b1 = runningBus(r.f("FstBusNo"), d1);
            boolean open = r.f("SecBusNo").isEmpty();
            Bus b2 = open ? null : runningBus(r.f("SecBusNo"), d2);
            Order o = newOrder(r, "2", r.f("Currency"));
            try {
                Map<String, Integer> c = counts(r.f("TicketNumStr"));
                List<Map<String, String>> pax = jsonList(r.f("PassengerPaperJson"));
                List<Ticket> go = lockSeats(o, b1, d1, c, r.f("FstOnStationNo"), r.f("FstOffStationNo"), pax, 1, "0");
                if (!open) lockSeats(o, b2, d2, c, r.f("SecOnStationNo"), r.f("SecOffStationNo"), pax, 1, "1");
                else for (Ticket g : go) {
                    // An open return: no bus or seat yet, valid for 30 days.
                    Ticket t = new Ticket();
                    t.no = st.next('1');
                    t.orderNo = o.no;
                    t.busNo = "";
                    t.date = "";
                    t.time = "";
                    t.seat = "";
                    t.typeCode = g.typeCode;
                    t.typeName = g.typeName;
                    t.currency = g.currency;
                    t.price = g.price;
                    t.from = g.to;
                    t.to = g.from;
                    t.on = r.f("SecOnStationNo").isEmpty() ? g.off : r.f("SecOnStationNo");
                    t.off = r.f("SecOffStationNo").isEmpty() ? g.on : r.f("SecOffStationNo");
                    t.isBack = "1";
                    t.seq = g.seq;
                    t.passengerName = g.passengerName;
                    t.passengerNo = g.passengerNo;
                    t.effectDate = Store.date(30);
                    o.tickets.add(t);
                    o.total += t.price;
                    st.tickets.put(t.no, t);
                }
                for (Ticket t : o.tickets) {
                    t.fareType = t.typeCode;
                    t.typeCode = t.isBack.equals("1") ? "W2" : "W1";
                }
                discount(r, o);
            } catch (Fail f) {
                drop(o);
                throw f;
            }
            lockReply(x, o, "DoubleTicketInfo", false);
        });
        on("2006", (r, x) -> {
            Order o = st.order(r.f("OrderNo"));
            if (!o.status.equals("4")) throw new Fail("200601", "订单不是待支付状态");
            Map<String, Object> u = st.user(r.oper());
            String pay = r.f("PayType").isEmpty() ? "1" : r.f("PayType");
            double due = o.total;
            if (pay.equals("3")) {
                // Voucher payment: every ticket needs a voucher bound by 2013; any price left was charged there.
                for (Ticket t : o.tickets) {
                    if (t.voucherNo.isEmpty()) throw new Fail("200602", "车票" + t.no + "未兑换凭证");
                    st.vouchers.get(t.voucherNo).used = true;
                }
                due = 0;
            }
            if (pay.equals("1") && "1".equals(s(u, "IsReserves"))) {
                double left = num(s(u, "SurplusAmount"));
                if (left < due) throw new Fail("200603", "备用金余额不足");
                u.put("SurplusAmount", money(left - due));
            }
            o.status = "1";
            o.payType = pay;
            o.paid = now();
            o.extRef = r.f("ExtPayRefNo");
            o.extOrder = r.f("ExtPayOrderNo");
            o.extTime = r.f("ExtPayDateTime");
            o.extDesc = r.f("ExtTranDesc");
            if (!r.f("CurrencyType").isEmpty()) o.currency = r.f("CurrencyType");
            if (o.carrier.equals("S")) {
                // SMS carrier: the tickets go to the buyer's phone (kept in store.sms).
                Map<String, String> m = new LinkedHashMap<>();
                m.put("tel", o.tel);
                StringBuilder text = new StringBuilder("【珠港快线】" + o.nick + "您好，订单" + o.no + "购票成功：");
                for (Ticket t : o.tickets) text.append(t.busNo).append(' ').append(t.date).append(' ').append(t.time).append(" 座位").append(t.seat).append(" 票号").append(t.no).append("；");
                m.put("text", text.toString());
                st.sms.add(m);
            }
            x.put("PrintResult", "0").put("TotalCount", o.tickets.size());
            for (Ticket t : o.tickets) {
                t.status = "1";
                st.log(t, r.oper(), "售票");
                printInfo(x.add("PrintTicketInfo"), t, u).put("orderNo", o.no).put("payType", pay);
            }
        });
        on("2011", (r, x) -> {
            Order o = st.order(r.f("OrderNo"));
            double back = 0;
            if (o.status.equals("4")) {
                for (Ticket t : o.tickets) release(t, "4", r.oper(), "取消订单");
                o.status = "2";
            } else if (o.status.equals("1")) {
                for (Ticket t : o.tickets) if (t.checked) throw new Fail("201102", "车票" + t.no + "已检，不能取消订单");
                for (Ticket t : o.tickets)
                    if (t.status.equals("1")) {
                        back += t.price;
                        release(t, "2", r.oper(), "订单退款");
                    }
                back = o.payType.equals("3") ? 0 : Math.max(0, back - o.pref);
                o.returned += back;
                o.status = "3";
            } else throw new Fail("201101", "订单状态不允许取消");
            if (!o.coupon.isEmpty()) {
                Map<String, Object> c = find(st.seed.coupons, "CouponNo", o.coupon);
                if (c != null) c.put("Status", "0");
            }
            Map<String, Object> u = st.user(o.oper);
            if (o.payType.equals("1") && "1".equals(s(u, "IsReserves"))) u.put("SurplusAmount", money(num(s(u, "SurplusAmount")) + back));
            o.closed = now();
            x.put("CancelOrderResult", "0").put("CancelDateTime", o.closed).put("ReturnAmount", money(back)).put("PayType", o.payType)
                    .put("ExtPayRefNo", o.extRef).put("ExtPayDateTime", o.extTime).put("ExtTranDesc", o.extDesc);
        });
        on("2020", (r, x) -> {
            Bus go = runningBus(r.f("FstBusNo"), r.f("FstDepartureDate"));
            boolean open = !"0".equals(r.f("SecTicketType")) && r.f("SecDepartureDate").isEmpty();
            List<Bus> back = open ? new ArrayList<>() : buses(r.f("ArrivalCityNo"), r.f("DepartureCityNo"), r.f("SecDepartureDate"), r.f("SecOnStationNo"), r.f("SecOffStationNo"));
            // Round-trip fare per type and currency: the outbound fare plus the dearest return fare (or twice the outbound when open).
            List<Map<String, Object>> rt = new ArrayList<>();
            StringBuilder str = new StringBuilder();
            for (Price p : go.prices) {
                double ret = open || back.isEmpty() ? p.price : 0;
                for (Bus b : back) {
                    Price q = st.price(b, p.typeCode, String.valueOf(p.currency));
                    if (q != null) ret = Math.max(ret, q.price);
                }
                rt.add(map("typeCode", p.typeCode, "typeName", p.typeName, "currencyCode", p.currency, "nowPrice", n(p.price + ret)));
                str.append(str.length() > 0 ? "," : "").append(p.typeName).append(':').append(money(p.price + ret));
            }
            x.put("RoundTripPriceStr", str).put("RoundTripPriceJson", GSON.toJson(rt)).put("TotalClassNum", back.size());
            // A return bus's fares are the round-trip fares 2014 charges with it: the outbound fare plus this bus's, per type and currency.
            for (Bus b : back) {
                List<Price> fares = new ArrayList<>();
                for (Price q : b.prices) {
                    Price p = st.price(go, q.typeCode, String.valueOf(q.currency)), f = new Price();
                    if (p == null) continue;
                    f.typeCode = q.typeCode;
                    f.typeName = q.typeName;
                    f.currency = q.currency;
                    f.price = p.price + q.price;
                    fares.add(f);
                }
                busItem(x.add("BusInfoList"), b, r.f("SecDepartureDate"), fares);
            }
        });
        on("2025", (r, x) -> {
            Bus b = runningBus(r.f("BusNo"), r.f("DepartureDate"));
            StringBuilder sb = new StringBuilder();
            for (String t : st.seatsOf(b, r.f("DepartureDate"))) sb.append(t == null ? '0' : '1');
            x.add("BusSeatInfo").put("BusNo", b.no).put("SeatStatusStr", sb);
        });
        on("2026", (r, x) -> {
            List<Map<String, String>> l = jsonList(r.f("TicketSeatJson"));
            if (l.isEmpty()) throw new Fail("202601", "没有要换的座位");
            for (Map<String, String> m : l) {
                Ticket t = st.ticket(m.getOrDefault("ticketNo", ""));
                if (!t.status.equals("0")) throw new Fail("202602", "只能为未支付的车票换座");
                Bus b = st.bus(t.busNo);
                int want = (int) num(m.getOrDefault("fstSeatNo", ""));
                String[] seats = st.seatsOf(b, t.date);
                if (want < 1 || want > seats.length || (seats[want - 1] != null && !seats[want - 1].equals(t.no)))
                    throw new Fail("202603", "座位" + m.get("fstSeatNo") + "已被占用");
                st.freeSeat(t);
                t.seat = st.takeSeat(b, t.date, t.no, want);
                st.log(t, r.oper(), "换座" + t.seat);
            }
            x.put("Result", "0000").put("ResMsg", "换座成功");
        });
        on("2043", (r, x) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> g : st.seed.groupCoupons)
                if (s(g, "onStation").equals(r.f("OnStationCode")) && s(g, "offStation").equals(r.f("OffStationCode")))
                    l.add(map("couponNo", s(g, "couponNo"), "ticketNum", (int) num(s(g, "ticketNum")), "couponAmount", s(g, "couponAmount"), "remark", s(g, "remark")));
            x.put("GroupCoupon", GSON.toJson(l));
        });
        on("4006", (r, x) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            String date = r.f("FstCheckDate").isEmpty() ? today() : r.f("FstCheckDate");
            for (Map<String, Object> c : st.seed.coupons)
                if ((s(c, "owner").equals(r.f("UserAccount")) || s(c, "CouponNo").equals(r.f("CouponNo"))) && "0".equals(s(c, "Status"))
                        && s(c, "StartDate").compareTo(date) <= 0 && s(c, "EndDate").compareTo(date) >= 0) l.add(c);
            x.put("CouponNum", l.size());
            for (Map<String, Object> c : l) x.add("CouponList").putAll(pub(c));
        });
        on("4016", (r, x) -> {
            Map<String, Object> m = member(r);
            List<?> acc = (List<?>) m.getOrDefault("accounts", new ArrayList<>());
            x.put("TotalRecordNum", acc.size());
            x.putAll(map("MemAccInfoList", acc, "MemProductInfoList", st.seed.memberProducts));
            for (Map<String, Object> c : st.seed.coupons)
                if (s(c, "owner").equals(s(m, "TelephoneNo")))
                    x.add("MemCouponInfoList").put("CouponId", s(c, "CouponId")).put("CouponName", s(c, "CouponName")).put("CouponKind", s(c, "CouponType"))
                            .put("UseFlag", "0".equals(s(c, "Status")) ? "Y" : "N").put("ValidityDate", s(c, "EndDate"))
                            .put("StartCity", st.cityName(json(c, "sCitys"))).put("EndCity", st.cityName(json(c, "eCitys")));
        });
        on("2016", (r, x) -> {
            x.put("SetTicketResult", "0").put("SetTicketNum", st.seed.packages.size());
            for (Map<String, Object> p : st.seed.packages) {
                // The price shown per currency, "currName:price/currName:price".
                StringBuilder price = new StringBuilder();
                for (Object o : (List<?>) p.get("prices")) price.append(price.length() > 0 ? "/" : "").append(s((Map<String, ?>) o, "currName")).append(':').append(s((Map<String, ?>) o, "price"));
                x.add("SetTicketPro").put("SetTicketId", s(p, "SetTicketId")).put("SetTicketName", s(p, "SetTicketName"))
                        .put("SetTicketType", s(p, "SetTicketType")).put("SetTicketPrice", price).put("IsOut", s(p, "IsOut"))
                        .put("PriceJson", GSON.toJson(p.get("prices"))).put("SetTicketNum", s(p, "SetTicketNum"))
                        .put("DepartCity", st.cityName(s(p, "from"))).put("ArriveCity", st.cityName(s(p, "to")))
                        .put("EffectiveDate", Store.date((int) num(s(p, "validDays")))).put("IsBack", s(p, "IsBack"))
                        .put("FreeTicketNum", s(p, "SetTicketNum")).put("totalTicketPrice", price);
            }
        });
        on("2015", (r, x) -> {
            Map<String, Object> p = find(st.seed.packages, "SetTicketId", r.f("SetTicketProductId"));
            if (p == null) throw new Fail("201501", "套票产品不存在");
            int n = Math.max(1, (int) num(r.f("SetTicketProductNum")));
            String cur = r.f("Currency").isEmpty() ? "1" : r.f("Currency");
            double unit = num(s(p, "SetTicketPrice"));
            for (Object o : (List<?>) p.get("prices")) if (s((Map<String, ?>) o, "currency").equals(cur)) unit = num(s((Map<String, ?>) o, "price"));
            Order o = newOrder(r, "5", cur);
            o.status = "1";
            o.payType = r.f("PayType");
            o.paid = o.created;
            o.total = unit * n;
            o.tel = r.f("UserTelNo");
            o.extRef = r.f("ExtPayRefNo");
            o.extOrder = r.f("ExtPayOrderNo");
            o.extTime = r.f("ExtPayDateTime");
            o.extDesc = r.f("ExtTranDesc");
            int per = Math.max(1, (int) num(s(p, "SetTicketNum")));
            x.put("SetTicketResult", "0").put("SetTicketNum", n * per).put("OrderNo", o.no);
            for (int i = 0; i < n * per; i++) {
                Voucher v = new Voucher();
                v.no = st.next('3');
                v.productId = s(p, "SetTicketId");
                v.name = s(p, "SetTicketName");
                v.from = s(p, "from");
                v.to = s(p, "to");
                v.typeCode = s(p, "typeCode");
                v.currency = cur;
                v.price = unit / per;
                v.effectDate = Store.date((int) num(s(p, "validDays")));
                v.isBack = s(p, "IsBack");
                v.orderNo = o.no;
                v.tel = o.tel;
                st.vouchers.put(v.no, v);
                x.add("SetTicketInfo").put("VoucherNo", v.no).put("Currency", cur).put("DepartCity", st.cityName(v.from))
                        .put("ArriveCity", st.cityName(v.to)).put("TicketType", v.typeName).put("EffectiveDate", v.effectDate)
                        .put("IsBack", v.isBack).put("Remark", v.name).put("QRCodeInfo", v.no).put("TicketPrice", money(v.price));
            }
        });
        on("2053", (r, x) -> {
            x.put("TotalNum", st.seed.boats.size());
            for (Map<String, Object> b : st.seed.boats) x.add("TurbojetList").putAll(b);
        });
        on("2061", (r, x) -> {
            Map<String, double[]> by = new LinkedHashMap<>();
            int total = 0;
            for (Order o : period(r, r.f("OperNo")))
                if (o.status.equals("1") || o.status.equals("5")) {
                    double[] a = by.computeIfAbsent(o.currency, k -> new double[2]);
                    a[0] += o.tickets.size();
                    a[1] += o.total;
                    total += o.tickets.size();
                }
            List<Map<String, Object>> cs = new ArrayList<>();
            for (Map.Entry<String, double[]> e : by.entrySet())
                cs.add(map("currCode", e.getKey(), "ticNum", (int) e.getValue()[0], "amount", money(e.getValue()[1])));
            x.put("SaleStatistics", GSON.toJson(map("totalTicNum", total, "currStatistics", cs)));
        });
    }

    /** Forgets an order whose lock failed half-way. */
    static void drop(Order o) {
        for (Ticket t : o.tickets) {
            st.freeSeat(t);
            st.tickets.remove(t.no);
        }
        st.orders.remove(o.no);
    }

    /** The operator's orders (all operators when oper is empty) created in StartDate..EndDate (yyyyMMdd prefixes). */
    static List<Order> period(Req r, String oper) {
        String a = r.f("StartDate").replace("-", ""), b = r.f("EndDate").replace("-", "");
        a = a.length() >= 8 ? a.substring(0, 8) : "00000000";
        b = b.length() >= 8 ? b.substring(0, 8) : "99999999";
        List<Order> l = new ArrayList<>();
        for (Order o : st.orders.values()) {
            String d = o.created.substring(0, 8);
            if ((oper.isEmpty() || o.oper.equals(oper)) && d.compareTo(a) >= 0 && d.compareTo(b) <= 0) l.add(o);
        }
        return l;
    }

    static Map<String, Object> member(Req r) {
        for (Map<String, Object> m : st.seed.members)
            for (String k : new String[]{"MemNo", "TelephoneNo", "WechatNo", "CerNo", "MemId"})
                if (!r.f(k).isEmpty() && r.f(k).equals(s(m, k))) return m;
        throw new Fail("401601", "会员不存在");
    }

    /** A seed record without its internal keys (lower-case ones). */
    static Map<String, Object> pub(Map<String, Object> m) {
        Map<String, Object> c = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) if (Character.isUpperCase(e.getKey().charAt(0))) c.put(e.getKey(), e.getValue());
        return c;
    }

    @SuppressWarnings("unchecked")
    static String json(Map<String, Object> c, String key) {
        Map<String, Object> m = GSON.fromJson(s(c, "EnableCityJson"), Map.class);
        return s(m, key);
    }
}
