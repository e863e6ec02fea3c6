// Stand-in ticketing server (see TicketServer): after-sale codes: queries, vouchers, collection, refunds, changes,
// charges, bill flow (2007 2013 2017 2051 6009 2008 2009 2010 2018 2019 2040 2049 2050 2059).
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
import server.TicketServer.X;

final class After {
    static final String[] STATUS = {"", "已支付", "已取消", "已退票", "待支付", "已改签"};

    static String payName(Order o) {
        for (Map<String, Object> d : Session.dict("5102")) if (s(d, "DictCode").equals(o.payType)) return s(d, "DictName");
        return o.payType;
    }

    static void register() {
        on("2007", (r, x) -> {
            Order o;
            List<Ticket> ts;
            if (!r.f("TicketNo").isEmpty()) {
                Ticket t = st.tickets.get(r.f("TicketNo"));
                if (t == null)
                    for (Ticket v : st.tickets.values()) if (v.voucherNo.equals(r.f("TicketNo"))) t = v;
                if (t == null) throw new Fail("200701", "票号不存在:" + r.f("TicketNo"));
                o = st.order(t.orderNo);
                ts = "1".equals(r.f("IsGetOrder")) ? o.tickets : new ArrayList<>(java.util.Collections.singletonList(t));
            } else if (!r.f("OrderNo").isEmpty()) {
                o = st.order(r.f("OrderNo"));
                ts = o.tickets;
            } else if (!r.f("UserTelNo").isEmpty()) {
                o = null;
                for (Order c : st.orders.values()) if (c.tel.equals(r.f("UserTelNo")) && c.status.equals("1")) o = c;
                if (o == null) throw new Fail("200702", "该手机号没有订单");
                ts = o.tickets;
            } else throw new Fail("200703", "请输入票号、订单号或手机号");
            if ("1".equals(r.f("ForPrintFlag"))) {
                List<Ticket> l = new ArrayList<>();
                for (Ticket t : ts) if (t.status.equals("1")) l.add(t);
                if (l.isEmpty()) throw new Fail("200704", "没有可取的车票");
                ts = l;
            }
            x.put("OrderDateTime", o.created).put("OrderStatus", o.status).put("OrderEffectTime", o.effect).put("SelledTicketCount", ts.size())
                    .put("OrderNo", o.no).put("TotalAmount", money(o.total + o.pref)).put("PayAmount", money(o.total)).put("TicketCarrier", o.carrier)
                    .put("PayTypeDesc", payName(o)).put("ExtPayRefNo", o.extRef).put("ExtPayOrderNo", o.extOrder)
                    .put("preferentialAmount", money(o.pref)).put("UsedCouponNo", o.coupon);
            for (Ticket t : ts) selledInfo(x.add("SelledTicketInfo"), t, o);
        });
        on("2013", (r, x) -> {
            Ticket t = st.ticket(r.f("TicketNo"));
            if (!t.status.equals("0")) throw new Fail("201301", "只能为待支付的车票兑换凭证");
            Voucher v = usable(r.f("VoucherNo"), t.no);
            if (!v.from.isEmpty() && !(v.from.equals(t.from) && v.to.equals(t.to)) && !("1".equals(v.isBack) && v.from.equals(t.to) && v.to.equals(t.from)))
                throw new Fail("201304", "凭证不适用此线路");
            double diff = t.price - v.price;
            boolean paid = "2000".equals(r.ver()) && ("PR".equals(r.f("PaymentChargeFlag")) || "PO".equals(r.f("PaymentChargeFlag")));
            String chargeNo = r.f("ChargeOrderNo").isEmpty() ? st.next('4') : r.f("ChargeOrderNo");
            String charge = GSON.toJson(new Object[]{map("currency", t.currency, "exchangeCharge", money(diff), "priceDiff", money(diff), "exchangeOrderNo", chargeNo)});
            if (diff > 0 && !paid) {
                r.code = "201399";
                r.msg = "凭证兑换需补差价" + money(diff) + currName(t.currency);
                x.put("VerifyVoucherNoResult", "1").put("ExchangeChargeJson", charge).put("ChargeOrderNo", chargeNo);
                return;
            }
            if (diff > 0) charge(r, t, chargeNo, diff, r.f("ChargePayType"), "凭证补差");
            t.voucherNo = v.no;
            v.ticketNo = t.no;
            st.log(t, r.oper(), "兑换凭证" + v.no);
            x.put("VerifyVoucherNoResult", "0").put("ExchangeChargeJson", diff > 0 ? charge : "[]").put("ChargeOrderNo", diff > 0 ? chargeNo : "");
        });
        on("2017", (r, x) -> {
            Voucher v = usable(r.f("VoucherNo"), "");
            x.put("TicketId", v.no).put("DepartCityNo", v.from).put("DepartCityName", st.cityName(v.from)).put("ArriveCityNo", v.to)
                    .put("ArriveCityName", st.cityName(v.to)).put("IsBack", v.isBack).put("GetOnStationIds", stationIds(v.from))
                    .put("GetOffStationIds", stationIds(v.to)).put("EffectDate", v.effectDate).put("VoucherType", "1").put("Remark", v.name)
                    .put("RealName", GSON.toJson(map("name", "", "idType", "", "idNo", "", "ticketType", v.typeCode))).put("Currency", v.currency)
                    .put("StartCityJson", cityJson(v.from)).put("ArriveCityJson", cityJson(v.to));
        });
        on("2051", (r, x) -> {
            Bus b = runningBus(r.f("BusNo"), r.f("DepartDate"));
            for (String no : Store.list(r.f("VoucherNoArr"))) {
                X i = x.add("VerifyVoucherList").put("VoucherNo", no);
                try {
                    Voucher v = usable(no, "");
                    if (!v.from.isEmpty() && !(v.from.equals(b.from) && v.to.equals(b.to))) throw new Fail("205101", "凭证不适用此班次");
                    Price p = st.price(b, v.typeCode, v.currency);
                    if (p == null) throw new Fail("205102", "班次没有凭证票种");
                    double diff = p.price - v.price;
                    i.put("UseFlag", "Y").put("RefuseCode", diff > 0 ? "201399" : "").put("RefuseReason", diff > 0 ? "需补差价" + money(diff) : "")
                            .put("ChargeJson", diff > 0 ? GSON.toJson(new Object[]{map("exchangeCharge", money(diff), "priceDiff", money(diff), "currency", v.currency)}) : "")
                            .put("StartCityJson", cityJson(v.from)).put("EndCityJson", cityJson(v.to)).put("IsBack", v.isBack).put("VoucherType", "1").put("TicketType", v.typeCode);
                } catch (Fail f) {
                    i.put("UseFlag", "N").put("RefuseCode", f.code).put("RefuseReason", f.getMessage()).put("ChargeJson", "").put("IsBack", "0").put("TicketType", "");
                }
            }
        });
        on("6009", (r, x) -> {
            Ticket t = st.ticket(r.f("TicketNo"));
            if (!t.status.equals("1")) throw new Fail("600901", "车票状态不允许取票");
            if (t.printFlag.equals("1")) throw new Fail("600902", "车票已取");
            t.printFlag = "1";
            t.printTime = now();
            t.printOper = r.oper();
            st.log(t, r.oper(), "取票");
            x.put("PrintTicketRes", "0").put("PrintTicketDesc", "取票成功").put("PrintFlag", "1").put("PrintHint", "已取票")
                    .put("PrintOper", t.printOper).put("PrintOrg", s(st.user(r.oper()), "OrgName")).put("PrintDateTime", t.printTime);
        });
        on("2008", (r, x) -> {
            // The order-number channel sends the order number of a one-ticket order (a charge order holds charge lines, no ticket).
            Order byNo = st.orders.get(r.f("TicketNo"));
            Ticket t = byNo != null && byNo.tickets.size() == 1 && !byNo.kind.equals("6") ? byNo.tickets.get(0) : st.ticket(r.f("TicketNo"));
            List<Ticket> l = new ArrayList<>();
            l.add(t);
            refund(r, x, st.order(t.orderNo), l);
        });
        on("2018", (r, x) -> {
            Order o = st.order(r.f("OrderNo"));
            List<Ticket> l = new ArrayList<>();
            for (Ticket t : o.tickets) if (t.status.equals("1") && (r.f("TicketSeq").isEmpty() || String.valueOf(t.seq).equals(r.f("TicketSeq")))) l.add(t);
            if (l.isEmpty()) throw new Fail("201801", "没有可退的车票");
            refund(r, x, o, l);
        });
        on("2009", (r, x) -> {
            Ticket old = changeable(r.f("OriginalTicketNo"));
            Bus nb = runningBus(r.f("NewBusNo"), r.f("NewDepartureDate"));
            Price p = st.price(nb, Store.fare(old), old.currency);
            if (p == null) throw new Fail("200903", "新班次没有该票种");
            double diff = Math.max(0, p.price - old.price), service = old.date.compareTo(today()) <= 0 ? Math.round(old.price * 5) / 100.0 : 0;
            String chargeNo = st.next('4');
            String json = GSON.toJson(new Object[]{map("resignCharge", money(diff + service), "currency", old.currency, "currencyName", currName(old.currency),
                    "priceDiff", money(diff), "serviceCharge", money(service), "chargeOrderNo", chargeNo)});
            if (diff + service > 0 && !"PR".equals(r.f("PaymentChargeFlag"))) {
                r.code = "200910";
                r.msg = "改签需支付费用" + money(diff + service) + currName(old.currency);
                x.put("ResignChargeJson", json);
                return;
            }
            Order o = st.order(old.orderNo), no = newOrder(r, "4", old.currency);
            Map<String, Integer> one = new LinkedHashMap<>();
            one.put(Store.fare(old), 1);
            Ticket t = lockSeats(no, nb, r.f("NewDepartureDate"), one, r.f("NewOnStationNo"), r.f("NewOffStationNo"), new ArrayList<>(), 1, old.isBack).get(0);
            moved(r, old, t, no);
            if (diff + service > 0) charge(r, t, chargeNo, diff + service, r.f("ChargePayType"), "改签费");
            no.total = diff + service;
            printInfo(x, t, st.user(o.oper)).put("ResignOrderNo", no.no).put("SellOrgName", s(st.user(r.oper()), "OrgName")).put("ResignChargeJson", json)
                    .put("ResignNum", "1").put("Currency", t.currency).put("PriceDiff", money(diff)).put("ServiceCharge", money(service))
                    .put("ChargeCurrency", r.f("ChargeCurrency")).put("ChargeOrderNo", diff + service > 0 ? chargeNo : "");
        });
        on("2019", (r, x) -> {
            List<Ticket> olds = new ArrayList<>();
            for (String no : Store.list(r.f("OriginalTicketNoArr"))) olds.add(changeable(no));
            if (olds.isEmpty()) throw new Fail("201901", "请选择要改签的车票");
            boolean query = "Q".equals(r.f("QueryFlag"));
            Order locked = query ? null : st.order(r.f("LockSeatsOrderNo"));
            if (locked != null && (!locked.status.equals("4") || locked.tickets.size() < olds.size())) throw new Fail("201902", "锁座订单与改签车票不符");
            double total = 0;
            String cur = olds.get(0).currency;
            List<Double> diffs = new ArrayList<>();
            for (int i = 0; i < olds.size(); i++) {
                Ticket old = olds.get(i);
                double target;
                if (locked != null) target = locked.tickets.get(i).price;
                else {
                    Price p = st.price(runningBus(r.f("NewBusNo"), r.f("NewDepartureDate")), Store.fare(old), old.currency);
                    if (p == null) throw new Fail("200903", "新班次没有该票种");
                    target = p.price;
                }
                diffs.add(Math.max(0, target - old.price));
                total += diffs.get(i);
            }
            String chargeNo = r.f("ChargeOrderNo").isEmpty() ? st.next('4') : r.f("ChargeOrderNo");
            String json = total > 0 ? GSON.toJson(new Object[]{map("resignCharge", money(total), "currency", cur, "currencyName", currName(cur), "priceDiff", money(total), "chargeOrderNo", chargeNo)}) : "[]";
            x.put("ResignChargeJson", json).put("chargeCurrency", cur);
            if (total > 0 && !"PR".equals(r.f("PaymentChargeFlag"))) {
                r.code = "200910";
                r.msg = "改签需补差价" + money(total) + currName(cur);
                return;
            }
            if (query) return;
            locked.status = "1";
            locked.kind = "4";
            locked.paid = now();
            locked.payType = st.order(olds.get(0).orderNo).payType;
            double fees = total;
            x.put("ResignOrderNo", locked.no).put("ChargeOrderNo", total > 0 ? chargeNo : "");
            Map<String, Object> u = st.user(r.oper());
            for (int i = 0; i < olds.size(); i++) {
                Ticket t = locked.tickets.get(i);
                moved(r, olds.get(i), t, locked);
                if (diffs.get(i) > 0) charge(r, t, chargeNo, diffs.get(i), r.f("ChargePayType"), "批量改签补差");
                printInfo(x.add("ResignTicketInfo"), t, u).put("TicketTypeDis", t.typeName).put("Currency", t.currency).put("ResignNum", olds.size())
                        .put("LoginInEng", "").put("LoginInAddressEng", "").put("LoginOutEng", "").put("LoginOutAddress", s(st.station(t.off), "Address"))
                        .put("LoginOutAddressEng", "").put("Direction", "").put("PassengerInstruction", "")
                        .put("SellOrgName", s(u, "OrgName")).put("PriceDiff", money(diffs.get(i))).put("ServiceCharge", "0");
            }
            locked.total = fees;
        });
        on("2010", (r, x) -> {
            List<Order> l = Sale.period(r, r.f("operNo"));
            x.put("TotalRecordNum", l.size());
            Map<String, double[]> stat = new LinkedHashMap<>();
            for (Order o : l) {
                Ticket t0 = o.tickets.isEmpty() ? null : o.tickets.get(0);
                x.add("TransRecord").put("OrderNo", o.no).put("DepartDate", t0 == null ? "" : t0.date).put("DepartCity", t0 == null ? "" : st.cityName(t0.from))
                        .put("ArriveCity", t0 == null ? "" : st.cityName(t0.to)).put("PayAmount", money(o.total)).put("OrderStatusCode", o.status)
                        .put("OrderStatus", STATUS[Integer.parseInt(o.status)]).put("PayType", payName(o)).put("TicketNum", o.tickets.size())
                        .put("TotalAmount", money(o.total + o.pref)).put("CurrencyType", currName(o.currency)).put("OperNo", o.oper)
                        .put("PayDateTime", o.paid).put("TranDateTime", o.created).put("HandCharge", money(o.fee)).put("BusNo", t0 == null ? "" : t0.busNo)
                        .put("TicketKind", o.kind).put("OrderKind", o.kind).put("OrderKindDesc", kindName(o.kind)).put("UsedCouponNo", o.coupon)
                        .put("UserPhoneNo", o.tel).put("UserNickName", o.nick);
                if (o.status.equals("4") || o.status.equals("2")) continue;
                double[] a = stat.computeIfAbsent(kindName(o.kind), k -> new double[5]);
                a[0]++;
                a[1] += o.tickets.size();
                a[o.currency.equals("2") ? 3 : o.currency.equals("4") ? 4 : 2] += o.total - o.returned;
            }
            List<Map<String, Object>> sl = new ArrayList<>();
            for (Map.Entry<String, double[]> e : stat.entrySet())
                sl.add(map("sItem", e.getKey(), "oNum", (int) e.getValue()[0], "tNum", (int) e.getValue()[1], "RMBAmount", money(e.getValue()[2]),
                        "HKDAmount", money(e.getValue()[3]), "MOPAmount", money(e.getValue()[4])));
            x.put("Statistics", GSON.toJson(sl));
        });
        on("2040", (r, x) -> {
            // Per currency and pay type, per sale kind, and per line (departure → arrival city).
            Map<String, Map<String, Double>> pay = new LinkedHashMap<>();
            Map<String, Map<String, Map<String, Double>>> kinds = new LinkedHashMap<>();
            Map<String, int[]> kindN = new LinkedHashMap<>();
            Map<String, Object[]> lines = new LinkedHashMap<>();
            for (Order o : Sale.period(r, r.f("operNo"))) {
                if (o.status.equals("4") || o.status.equals("2")) continue;
                double amt = o.total - o.returned;
                pay.computeIfAbsent(o.currency, k -> new LinkedHashMap<>()).merge(o.payType, amt, Double::sum);
                kinds.computeIfAbsent(kindName(o.kind), k -> new LinkedHashMap<>()).computeIfAbsent(o.currency, k -> new LinkedHashMap<>()).merge(o.payType, amt, Double::sum);
                int[] n = kindN.computeIfAbsent(kindName(o.kind), k -> new int[2]);
                n[0]++;
                n[1] += o.tickets.size();
                if (o.tickets.isEmpty()) continue;
                Ticket t = o.tickets.get(0);
                Object[] ln = lines.computeIfAbsent(st.cityName(t.from) + "-" + st.cityName(t.to) + "|" + o.currency, k -> new Object[]{0, 0, 0.0});
                ln[0] = (int) ln[0] + 1;
                ln[1] = (int) ln[1] + o.tickets.size();
                ln[2] = (double) ln[2] + amt;
            }
            List<Object> pl = new ArrayList<>(), kl = new ArrayList<>();
            for (Map.Entry<String, Map<String, Double>> e : pay.entrySet()) pl.add(map("currency", e.getKey(), "payDetail", payDetail(e.getValue())));
            for (Map.Entry<String, Map<String, Map<String, Double>>> e : kinds.entrySet()) {
                List<Object> cl = new ArrayList<>();
                for (Map.Entry<String, Map<String, Double>> c : e.getValue().entrySet()) cl.add(map("currency", c.getKey(), "payDetail", payDetail(c.getValue())));
                kl.add(map("sItem", e.getKey(), "oNum", kindN.get(e.getKey())[0], "tNum", kindN.get(e.getKey())[1], "payDetail", cl));
            }
            x.put("PayTypeStatistics", GSON.toJson(pl)).put("SaleTypeStatistics", GSON.toJson(kl));
            for (Map.Entry<String, Object[]> e : lines.entrySet())
                x.add("SaleRecord").put("LineName", e.getKey().split("\\|")[0]).put("OrderNum", e.getValue()[0]).put("TicketNum", e.getValue()[1])
                        .put("Amount", money((double) e.getValue()[2])).put("Currency", e.getKey().split("\\|")[1]);
        });
        on("2049", (r, x) -> {
            Ticket t = st.ticket(r.f("TicketNo"));
            List<String[]> l = st.log.getOrDefault(t.no, new ArrayList<>());
            for (String[] e : l)
                x.add("OperateList").put("TicketNo", t.no).put("OrderNo", t.orderNo).put("OperateDateTime", e[0]).put("OperateOrgName", e[1])
                        .put("OperatePerson", e[2]).put("OperateInfo", e[3]);
        });
        on("2050", (r, x) -> {
            double amt = num(r.f("ChargeAmount"));
            if (amt <= 0) throw new Fail("205001", "补费金额无效");
            Ticket t = r.f("TicketNo").isEmpty() ? null : st.ticket(r.f("TicketNo"));
            Order o = st.order(r.f("OrigOrderNo"));
            if (t == null && !o.tickets.isEmpty()) t = o.tickets.get(0);
            String no = st.next('4');
            charge(r, t, no, amt, r.f("ChargePayType"), r.f("Remark").isEmpty() ? "补差价" : r.f("Remark"));
            x.put("ChargeOrderNo", no).put("ChargeAmt", money(amt)).put("ChargeKind", r.f("ChargeKind")).put("Currency", r.f("ChargeCurrency"))
                    .put("DepartureCity", t == null ? "" : st.cityName(t.from)).put("ArrivalCity", t == null ? "" : st.cityName(t.to))
                    .put("SellOrgName", s(st.user(o.oper), "OrgName"));
        });
        on("2059", (r, x) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String no : Store.list(r.f("OriginalTicketNoArr"))) {
                Ticket t = st.ticket(no);
                Bus b = st.bus(t.busNo);
                Price p = b == null ? null : st.price(b, r.f("TicketType"), t.currency);
                if (p == null) throw new Fail("205901", "车票" + no + "没有目标票种");
                double diff = Math.max(0, p.price - t.price - t.charge);
                l.add(map("orderNo", t.orderNo, "ticketNo", t.no, "priceDiff", money(diff), "chargeAmount", money(diff), "chargeKind", "1",
                        "feeType", r.f("FeeType"), "feeDesc", "CL".equals(r.f("FeeType")) ? "车类补差" : "票种补差", "currency", t.currency));
            }
            x.put("ChargeJson", GSON.toJson(l));
        });
    }

    static String kindName(String kind) {
        switch (kind) {
            case "2": return "往返票";
            case "3": return "加票";
            case "4": return "改签";
            case "5": return "套票";
            case "6": return "补差";
            default: return "售票";
        }
    }

    static List<Object> payDetail(Map<String, Double> m) {
        List<Object> l = new ArrayList<>();
        for (Map.Entry<String, Double> e : m.entrySet()) l.add(map("payTp", e.getKey(), "amount", money(e.getValue())));
        return l;
    }

    static Voucher usable(String no, String forTicket) {
        Voucher v = st.vouchers.get(no);
        if (v == null) throw new Fail("201302", "凭证不存在:" + no);
        if (v.used || (!v.ticketNo.isEmpty() && !v.ticketNo.equals(forTicket))) throw new Fail("201303", "凭证已使用:" + no);
        if (!v.effectDate.isEmpty() && v.effectDate.compareTo(today()) < 0) throw new Fail("201305", "凭证已过期:" + no);
        return v;
    }

    static Ticket changeable(String no) {
        Ticket t = st.ticket(no);
        if (!t.status.equals("1")) throw new Fail("200901", "车票状态不允许改签:" + no);
        if (t.checked) throw new Fail("200902", "车票已检，不能改签:" + no);
        return t;
    }

    /** Old ticket → new (paid) ticket of a change. */
    static void moved(Req r, Ticket old, Ticket t, Order no) {
        release(old, "3", r.oper(), "改签至" + t.no);
        old.changeRemark = "已改签至" + t.busNo + " " + t.date;
        t.status = "1";
        t.passengerName = old.passengerName;
        t.passengerNo = old.passengerNo;
        t.voucherNo = old.voucherNo;
        t.changeRemark = "由" + old.no + "改签";
        no.status = "1";
        no.paid = now();
        no.payType = st.order(old.orderNo).payType;
        no.total = 0;
        Order oo = st.order(old.orderNo);
        boolean all = true;
        for (Ticket k : oo.tickets) all &= !k.status.equals("1");
        if (all) oo.status = "5";
        st.log(t, r.oper(), "改签自" + old.no);
    }

    static void charge(Req r, Ticket t, String no, double amt, String payType, String kind) {
        Map<String, String> c = new LinkedHashMap<>();
        c.put("ChargeOrderNo", no);
        c.put("TicketNo", t == null ? "" : t.no);
        c.put("Amount", money(amt));
        c.put("PayType", payType);
        c.put("Kind", kind);
        c.put("Oper", r.oper());
        c.put("Time", now());
        st.charges.add(c);
        Order o = st.orders.get(no); // the charge is also an order of kind 6, one "c" line per ticket: the bill flow (2010, 2007) lists it
        if (o == null) {
            st.orders.put(no, o = new Order());
            o.no = no; o.oper = r.oper(); o.kind = "6"; o.status = "1"; o.payType = payType; o.created = o.paid = now();
        }
        if (o.kind.equals("6")) o.total += amt;
        if (t != null && o.kind.equals("6")) {
            Ticket l = new Ticket();
            l.no = t.no; l.orderNo = no; l.busNo = t.busNo; l.date = t.date; l.time = t.time; l.seat = t.seat; l.on = t.on; l.off = t.off; l.from = t.from; l.to = t.to;
            l.typeCode = "c"; l.typeName = kind; l.currency = o.currency = t.currency; l.price = amt; l.status = "1"; // paid, as the bill flow reads it
            o.tickets.add(l);
        }
        if (t != null) {
            t.charge += amt;
            t.owe = Math.max(0, t.owe - amt);
            st.log(t, r.oper(), kind + money(amt));
        }
    }

    static String stationIds(String city) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> m : stations(city)) sb.append(sb.length() > 0 ? "," : "").append(s(m, "StationCode"));
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> stations(String city) {
        Map<String, Object> c = find(st.seed.cities, "CityCode", city);
        return c == null ? new ArrayList<>() : (List<Map<String, Object>>) c.getOrDefault("StationList", new ArrayList<>());
    }

    static String cityJson(String city) {
        if (city.isEmpty()) return "[]";
        List<Object> sl = new ArrayList<>();
        for (Map<String, Object> m : stations(city))
            sl.add(map("stationCode", s(m, "StationCode"), "stationName", s(m, "StationName"), "siteKind", s(m, "SiteKind")));
        return GSON.toJson(new Object[]{map("cityName", st.cityName(city), "cityCode", city, "stationList", sl)});
    }
}
