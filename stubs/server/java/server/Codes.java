// Stand-in ticketing server (see TicketServer): the handlers of the session and sale codes, each computing its
// reply from the request and the Store. Element names are those the app's res beans read.
package server;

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
import server.TicketServer.Fail;
import server.TicketServer.Req;
import server.TicketServer.X;

final class Codes {
    static Store st;

    static final String[] CURR = {"", "人民币", "港币", "", "澳门币"};

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A JSON number: whole amounts without a fraction, so they also read into int fields. */
    static Number n(double d) {
        return d == Math.rint(d) ? (Number) (long) d : (Number) d;
    }

    static String currName(String c) {
        try {
            return CURR[Integer.parseInt(c)];
        } catch (RuntimeException e) {
            return c;
        }
    }

    static double num(String v) {
        try {
            return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<Map<String, String>> jsonList(String json) {
        if (json == null || json.trim().isEmpty()) return new ArrayList<>();
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, Object> m : Check.rows(json)) {
            Map<String, String> c = new LinkedHashMap<>();
            for (String k : m.keySet()) c.put(k, s(m, k));
            l.add(c);
        }
        return l;
    }

    static void register() {
        Session.register();
        Sale.register();
        After.register();
        Check.register();
        Extra.register();
    }

    // ------------------------------------------------------------------ shared pieces of replies

    static String priceJson(List<Price> prices) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Price p : prices) l.add(map("typeCode", p.typeCode, "typeName", p.typeName, "currencyCode", p.currency, "nowPrice", n(p.price)));
        return GSON.toJson(l);
    }

    static String priceStr(List<Price> prices) {
        StringBuilder sb = new StringBuilder();
        for (Price p : prices) sb.append(sb.length() > 0 ? "," : "").append(p.typeName).append(':').append(money(p.price)).append(currName(String.valueOf(p.currency)));
        return sb.toString();
    }

    /** A bus list item; its fares are prices (the bus's own, or 2020's round-trip fares). */
    static void busItem(X o, Bus b, String date, List<Price> prices) {
        o.put("BusNo", b.no).put("DepartureCityName", st.cityName(b.from)).put("ArrivalCityName", st.cityName(b.to))
                .put("DepartureTime", b.time).put("DepartureDate", date).put("SurplusTicket", st.free(b, date))
                .put("TicketPriceStr", priceStr(prices)).put("TicketPriceJson", priceJson(prices)).put("ViaStations", b.via)
                .put("DiscountMsg", "").put("ViaPort", b.port).put("BusRemark", b.remark).put("OperationType", b.operationType)
                .put("DepartureCityCode", b.from).put("ArrivalCityCode", b.to).put("DepartureStationCode", b.on)
                .put("ArrivalStationCode", b.off).put("DepartureStationName", st.stationName(b.on)).put("ArrivalStationName", st.stationName(b.off));
    }

    static List<Bus> buses(String from, String to, String date, String on, String off) {
        List<Bus> l = new ArrayList<>();
        for (Bus b : st.seed.buses)
            if ((from.isEmpty() || b.from.equals(from)) && (to.isEmpty() || b.to.equals(to)) && st.runs(b, date)
                    && (on.isEmpty() || b.on.equals(on)) && (off.isEmpty() || b.off.equals(off))) l.add(b);
        return l;
    }

    static Bus runningBus(String no, String date) {
        Bus b = st.bus(no);
        if (b == null || !st.runs(b, date)) throw new Fail("0002", "班次不存在:" + no + " " + date);
        return b;
    }

    /** Printable ticket fields shared by 2006, 2009 and 2019. */
    static X printInfo(X x, Ticket t, Map<String, Object> u) {
        Bus b = st.bus(t.busNo);
        return x.put("SubHead", s(u, "SubHead")).put("PrintTitle", s(u, "PrintTitle")).put("TicketNo", t.no).put("TicketType", t.typeName)
                .put("TicketPrice", money(t.price)).put("BusNo", t.busNo).put("SeatNo", t.seat).put("DepartureCity", st.cityName(t.from))
                .put("ArrivalCity", st.cityName(t.to)).put("LoginIn", st.stationName(t.on)).put("LoginOut", st.stationName(t.off))
                .put("DepartureDate", t.date).put("DepartureTime", t.time).put("QRCodeInfo", t.no).put("CurrencyType", t.currency)
                .put("LoginInAddress", s(st.station(t.on), "Address")).put("PortName", b == null ? "" : b.port).put("PortId", "")
                .put("PassengerName", t.passengerName).put("PassengerNo", t.passengerNo).put("Remark", t.changeRemark)
                .put("IsVoucher", t.voucherNo.isEmpty() ? "0" : "1").put("EffectiveDate", t.effectDate.isEmpty() ? t.date : t.effectDate)
                .put("BusScheduleRemark", b == null ? "" : b.remark).put("DepartureTimeSec", t.time + "00");
    }

    /** The 2007 ticket item. */
    static void selledInfo(X x, Ticket t, Order o) {
        Map<String, Object> u = st.user(o.oper);
        printInfo(x, t, u);
        x.put("openSource", "").put("IsRegsin", o.kind.equals("4") ? "1" : "0").put("TicketTypeCode", t.typeCode).put("TicketSeq", t.seq)
                .put("PayTypeCode", o.payType).put("DepartureCityNo", t.from).put("ArrivalCityNo", t.to).put("LoginInSiteNo", t.on)
                .put("LoginOutSiteNo", t.off).put("TicketStatus", Check.state(t)).put("IsBack", t.isBack).put("EffectDate", t.effectDate.isEmpty() ? t.date : t.effectDate)
                .put("PrintFlag", t.printFlag).put("PrintHint", t.printFlag.equals("1") ? "已取票" : "").put("PrintOper", t.printOper)
                .put("PrintOrg", t.printFlag.equals("1") ? s(u, "OrgName") : "").put("PrintDateTime", t.printTime).put("SellOrgName", s(u, "OrgName"))
                .put("OrderNo", o.no).put("UserNickName", o.nick).put("UserTelNo", o.tel).put("TicketTypeDis", t.typeName).put("ChangeOrderNo", "")
                .put("VerifyTimeS", t.checkTime).put("VerifyOperNoS", t.checkOper).put("VerifyTimeE", "").put("VerifyOperNoE", "")
                .put("ChangeRemark", t.changeRemark).put("TicketChargeFlag", t.owe > 0 ? "Y" : t.charge > 0 ? "1" : "0").put("TicketChargeKind", t.owe > 0 ? t.owedKind : t.charge > 0 ? "1" : "")
                .put("TicketChargeJson", t.owe > 0 ? GSON.toJson(new Object[]{map("currency", t.currency, "exchangeCharge", money(t.owe), "resignCharge", money(t.owe), "priceDiff", money(t.owe), "exchangeOrderNo", "")})
                        : t.charge > 0 ? GSON.toJson(new Object[]{map("currency", t.currency, "exchangeCharge", money(t.charge), "priceDiff", money(t.charge), "exchangeOrderNo", "")}) : "")
                .put("TicketChargeDesc", t.charge > 0 ? "已补差价" + money(t.charge) : "");
    }

    /** Parses TicketNumStr "4-2,3-1" into type → count. */
    static Map<String, Integer> counts(String ticketNumStr) {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (String part : Store.list(ticketNumStr)) {
            String[] kv = part.split("-");
            int n = kv.length > 1 ? (int) num(kv[1]) : 1;
            if (n > 0) m.merge(kv[0], n, Integer::sum);
        }
        if (m.isEmpty()) throw new Fail("0003", "购票张数不能为0");
        return m;
    }

    static Order newOrder(Req r, String kind, String currency) {
        Order o = new Order();
        o.no = st.next('2');
        o.oper = r.oper();
        o.org = s(st.user(o.oper), "OrgNo");
        o.kind = kind;
        o.currency = currency.isEmpty() ? "1" : currency;
        o.created = now();
        o.effect = Store.later(15);
        st.orders.put(o.no, o);
        return o;
    }

    /** Makes count tickets per type on bus b/date in order o (seat-locked, status 0). */
    static List<Ticket> lockSeats(Order o, Bus b, String date, Map<String, Integer> counts, String on, String off, List<Map<String, String>> pax, int seqFrom, String isBack) {
        int total = 0;
        for (int n : counts.values()) total += n;
        if (st.free(b, date) < total) throw new Fail("200501", "余票不足，剩余" + st.free(b, date) + "张");
        List<Ticket> made = new ArrayList<>();
        int seq = seqFrom;
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Price p = st.price(b, e.getKey(), o.currency);
            if (p == null) throw new Fail("200502", "该班次没有票种" + e.getKey());
            for (int i = 0; i < e.getValue(); i++) {
                Ticket t = new Ticket();
                t.no = st.next('1');
                t.orderNo = o.no;
                t.busNo = b.no;
                t.date = date;
                t.time = b.time;
                t.typeCode = p.typeCode;
                t.typeName = p.typeName;
                t.currency = String.valueOf(p.currency);
                t.price = p.price;
                t.from = b.from;
                t.to = b.to;
                t.on = on.isEmpty() ? b.on : on;
                t.off = off.isEmpty() ? b.off : off;
                t.isBack = isBack;
                t.seq = seq++;
                Map<String, String> px = made.size() + seqFrom - 1 < pax.size() ? pax.get(made.size() + seqFrom - 1) : null;
                if (px != null) {
                    t.passengerName = TicketServer.dec(px.getOrDefault("name", ""));
                    t.passengerNo = px.getOrDefault("idNo", "");
                }
                t.seat = st.takeSeat(b, date, t.no, 0);
                o.tickets.add(t);
                o.total += t.price;
                st.tickets.put(t.no, t);
                st.log(t, o.oper, "锁座");
                made.add(t);
            }
        }
        return made;
    }

    /** Applies the manual discount and a coupon to a fresh order. */
    static void discount(Req r, Order o) {
        Map<String, Object> u = st.user(o.oper);
        double pref = num(r.f("PreferentialAmount"));
        if (pref != 0 && !"1".equals(s(u, "PreferentialPower"))) throw new Fail("200503", "无优惠权限");
        String coupon = r.f("CouponNo");
        if (!coupon.isEmpty()) {
            // A coupon of the seed/4005, a group coupon (2043), or a member's level discount rate (4016 LevelDiscound).
            Map<String, Object> c = find(st.seed.coupons, "CouponNo", coupon), g = find(st.seed.groupCoupons, "couponNo", coupon);
            if (c != null && "0".equals(s(c, "Status"))) {
                c.put("Status", "1");
                pref += num(s(c, "CouponAmount"));
            } else if (g != null) {
                int adults = 0;
                for (Ticket t : o.tickets) if (Store.fare(t).equals("4")) adults++;
                if (adults < num(s(g, "ticketNum")) || !o.tickets.get(0).on.equals(s(g, "onStation"))) throw new Fail("200505", "不满足团体优惠条件");
                pref += num(s(g, "couponAmount"));
            } else if (st.seed.dicts.stream().anyMatch(d -> s(d, "DictType").equals("9712") && s(d, "DictCode").equals(coupon))) {
                // The charter (rental) coupon of dictionary 9712: no discount, good only when the order takes every seat left.
                if (st.free(st.bus(o.tickets.get(0).busNo), o.tickets.get(0).date) > 0) throw new Fail("200506", "包车须购买全部余票");
            } else if (isRate(coupon)) {
                pref += Math.round(o.total * (1 - num(coupon)) * 100) / 100.0;
            } else throw new Fail("200504", "优惠券不可用:" + coupon);
            o.coupon = coupon;
        }
        o.pref = Math.min(pref, o.total);
        o.total -= o.pref;
        o.nick = r.u("UserNickName");
        o.tel = r.u("UserTelNo");
        if ("S".equals(r.f("UseCarrierCode"))) o.carrier = "S";
    }

    /** A member level discount rate some member account offers (e.g. "0.95"). */
    @SuppressWarnings("unchecked")
    static boolean isRate(String v) {
        for (Map<String, Object> m : st.seed.members)
            for (Object a : (List<?>) m.getOrDefault("accounts", new ArrayList<>()))
                if (s((Map<String, Object>) a, "LevelDiscound").equals(v)) return num(v) > 0 && num(v) < 1;
        return false;
    }

    /** A lock's reply; TranDateTime as "yyyy-MM-dd HH:mm:ss" (the client's cart reads it so). */
    static void lockReply(X x, Order o, String listName, boolean withCode) {
        x.put("OrderNo", o.no).put("OrderSums", money(o.total)).put("PreferentialSums", money(o.pref)).put("UsedCouponNo", o.coupon)
                .put("TranDateTime", java.time.LocalDateTime.parse(o.created, Store.DT).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))).put("OrderEffectTime", o.effect).put("OrderStaus", o.status);
        for (Ticket t : o.tickets) {
            X i = x.add(listName).put("TicketNo", t.no).put("TicketType", t.typeName).put("TicketPrice", money(t.price)).put("SeatNo", t.seat);
            if (withCode) i.put("TicketTypeCode", t.typeCode);
            if (listName.equals("DoubleTicketInfo"))
                i.put("EffectDate", t.effectDate.isEmpty() ? t.date : t.effectDate).put("IsOpenTicket", t.busNo.isEmpty() ? "1" : "0");
        }
    }

    /** Ends a ticket's life (refund/cancel/change): frees its seat and its voucher. */
    static void release(Ticket t, String status, String oper, String info) {
        st.freeSeat(t);
        t.status = status;
        if (!t.voucherNo.isEmpty() && st.vouchers.containsKey(t.voucherNo) && !status.equals("3")) {
            Store.Voucher v = st.vouchers.get(t.voucherNo);
            v.used = false;
            v.ticketNo = "";
        }
        st.log(t, oper, info);
    }

    /** Refund fee: 10% when the bus leaves today (or has left), none earlier; none for forced refunds. */
    static double fee(Ticket t, boolean force) {
        return force || t.date.isEmpty() || t.date.compareTo(today()) > 0 ? 0 : Math.round(t.price * 10) / 100.0;
    }

    static void refundReply(X x, Order o, double amount, double fee, String currency, String text) {
        x.put("ReturnTicketResult", text).put("ReturnAmount", money(amount)).put("currency", currency).put("HandingCharge", money(fee))
                .put("PayType", o.payType).put("ExtPayRefNo", o.extRef).put("ExtPayDateTime", o.extTime).put("ExtTranDesc", o.extDesc);
    }

    /** Refunds tickets (2008/2018): preview when confirm, else executes. */
    static void refund(Req r, X x, Order o, List<Ticket> ts) {
        boolean force = "1".equals(r.f("ForceReturnFlag")), preview = "1".equals(r.f("ConfirmFlag"));
        double amount = 0, fee = 0;
        for (Ticket t : ts) {
            if (!t.status.equals("1")) throw new Fail("200801", "车票状态不允许退票:" + t.no);
            if (t.checked && !force) throw new Fail("200802", "车票已检，不能退票:" + t.no);
            fee += fee(t, force);
            amount += t.price - fee(t, force);
        }
        if (!preview) {
            for (Ticket t : ts) release(t, "2", r.oper(), "退票");
            o.returned += amount;
            o.fee += fee;
            boolean all = true;
            for (Ticket t : o.tickets) all &= !t.status.equals("1");
            if (all) o.status = "3";
        }
        refundReply(x, o, amount, fee, ts.get(0).currency, (preview ? "可退金额" : "退票成功，退款") + money(amount) + currName(ts.get(0).currency) + "，手续费" + money(fee));
    }
}
