// Stand-in ticketing server (see TicketServer): departure reports (6020 6023-6030 6027), charter orders
// (5001-5005 5011-5014), mall goods (7001-7007) and members/coupons (4004 4005 4011 4015 4018 4020).
package server;

import static server.Codes.*;
import static server.Store.GSON;
import static server.Store.find;
import static server.Store.money;
import static server.Store.now;
import static server.Store.s;
import static server.Store.today;
import static server.TicketServer.on;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Store.Bus;
import server.Store.Ticket;
import server.TicketServer.Fail;
import server.TicketServer.Req;
import server.TicketServer.X;

final class Extra {
    static final String[] DEPARTURE = {"LineCode", "DepartureDate", "ScheduleCode", "AddBusFlag", "ActualDepartTime", "PlateNum", "Driver",
            "TransportCompany", "ActualPeopleNum", "Remark", "OnStationId"};
    static final String[] RENT = {"OrderType", "ConsumerID", "LinkMan", "ConsumerPhone", "DepartCityNo", "DepartAddress", "ArriveCityNo", "ArriveAddress",
            "UseVehicleStartDate", "UseVehicleEndDate", "UseVehicleStartTime", "UseVehicleEndTime", "ViaPort", "DailyVehicleVolume", "VehicleCategoryId",
            "OrderAmount", "Currency", "ScheduleDetails", "Remark", "ScheduleInfo", "PayType"};
    static final String ENCODED = "LinkMan DepartAddress ArriveAddress Remark ScheduleDetails ScheduleInfo Driver PlateNum";

    /** Whether a submitted departure holds the ticket. */
    static boolean reported(Ticket t) {
        for (Map<String, String> d : st.departures) if (Store.list(d.getOrDefault("Tickets", "")).contains(t.no)) return true;
        return false;
    }

    /** [{lineCode, ticketNum}]: checked tickets of today not yet in a submitted departure, per line.
     *  The holiday line (AppConstants.HOLIDAY_LINE_CODE) holds the buses 6001 lists with InformFlag Y: here every bus. */
    static String unreported(String line) {
        Map<String, Integer> n = new LinkedHashMap<>();
        if (!line.isEmpty()) n.put(line, 0);
        for (Ticket t : st.tickets.values()) {
            Bus b = st.bus(t.busNo);
            if (b == null || !t.checked || !t.date.equals(today()) || (!line.isEmpty() && !line.equals(b.line) && !line.equals("-99990"))) continue;
            n.merge(line.isEmpty() ? b.line : line, reported(t) ? 0 : 1, Integer::sum);
        }
        List<Object> l = new ArrayList<>();
        for (Map.Entry<String, Integer> e : n.entrySet()) l.add(map("lineCode", e.getKey(), "ticketNum", String.valueOf(e.getValue())));
        return GSON.toJson(l);
    }

    static Map<String, String> fill(Req r, Map<String, String> m, String[] keys) {
        for (String k : keys)
            if (r.f.containsKey(k)) m.put(k, ENCODED.contains(k) ? r.u(k) : r.f(k));
        if (m.containsKey("DepartureDate")) m.put("DepartureDate", Check.day(r, "DepartureDate"));
        return m;
    }

    static Map<String, String> rent(Req r) {
        Map<String, String> m = st.rentOrders.get(r.f("RentOrderNo"));
        if (m == null) throw new Fail("500401", "包车订单不存在:" + r.f("RentOrderNo"));
        return m;
    }

    static void rentDetail(X x, Map<String, String> m) {
        x.put("RentOrderNo", m.get("RentOrderNo"));
        for (String k : RENT) x.put(k, m.getOrDefault(k, ""));
        x.put("DepartCityName", st.cityName(m.getOrDefault("DepartCityNo", ""))).put("ArriveCityName", st.cityName(m.getOrDefault("ArriveCityNo", "")))
                .put("DepartSiteId", "").put("ArriveSiteId", "").put("VehicleCategoryName", "车型" + m.getOrDefault("VehicleCategoryId", ""))
                .put("OrderStatus", m.get("OrderStatus")).put("ExtOrderNo", m.getOrDefault("ExtOrderNo", ""));
    }

    static void register() {
        on("6020", (r, x) -> {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> d : Session.dict("9993")) l.add(map("code", s(d, "DictCode"), "name", s(d, "DictName")));
            x.put("LineJsonArray", GSON.toJson(l));
        });
        on("6023", (r, x) -> {
            String date = Check.day(r, "DepartureDate");
            List<String> l = new ArrayList<>();
            for (Bus b : st.seed.buses) if (b.line.equals(r.f("LineCode")) && st.runs(b, date)) l.add(b.no);
            x.put("DepartureDate", date).put("ScheduleArray", String.join(",", l)).put("UnReportNumArray", unreported(r.f("LineCode")));
        });
        on("6027", (r, x) -> x.put("UnReportNumArray", unreported(r.f("LineCode"))));
        on("6024", (r, x) -> {
            if (r.f("ScheduleCode").isEmpty()) throw new Fail("602401", "请选择班次");
            Map<String, String> m = fill(r, new LinkedHashMap<>(), DEPARTURE);
            m.put("SubmitId", st.next('7'));
            m.put("OperId", r.oper());
            m.put("SubmitDatetime", now());
            List<String> l = new ArrayList<>(); // the schedule's checked tickets not reported before go with it
            for (Ticket t : Check.sold(m.get("ScheduleCode"), m.get("DepartureDate"), true)) if (!reported(t)) l.add(t.no);
            m.put("Tickets", String.join(",", l));
            st.departures.add(m);
            x.put("SubmitResults", "0").put("UnReportNumArray", unreported(r.f("LineCode")));
        });
        on("6025", (r, x) -> {
            String date = Check.day(r, "DepartureDate");
            Map<String, int[]> sum = new LinkedHashMap<>();
            for (Map<String, String> d : st.departures)
                if (d.get("DepartureDate").equals(date)) {
                    X i = x.add("SubmitScheduleList");
                    for (String k : new String[]{"SubmitId", "LineCode", "DepartureDate", "ScheduleCode", "AddBusFlag", "ActualDepartTime", "PlateNum",
                            "Driver", "TransportCompany", "ActualPeopleNum", "Remark", "OperId", "SubmitDatetime"}) i.put(k, d.getOrDefault(k, ""));
                    int[] a = sum.computeIfAbsent(d.get("LineCode"), k -> new int[2]);
                    a[0]++;
                    a[1] += (int) num(d.get("ActualPeopleNum"));
                }
            for (Map.Entry<String, int[]> e : sum.entrySet())
                x.add("SubmitScheduleSummary").put("LineCodeNum", e.getKey()).put("ScheduleCodeNum", e.getValue()[0]).put("ActualPeopleNum", e.getValue()[1]);
            if (x.kids.isEmpty()) x.put("SubmitCount", "0");
        });
        on("6026", (r, x) -> {
            Map<String, String> d = null;
            for (Map<String, String> m : st.departures) if (m.get("SubmitId").equals(r.f("SubmitId"))) d = m;
            if (d == null) throw new Fail("602601", "发班记录不存在");
            if ("DEL".equals(r.f("OperationFlag"))) st.departures.remove(d);
            else fill(r, d, DEPARTURE);
            x.put("SubmitResults", "0");
        });
        on("6028", (r, x) -> {
            Map<String, String> d = null;
            for (Map<String, String> m : st.departures) if (m.get("SubmitId").equals(r.f("SubmitId"))) d = m;
            if (d == null) throw new Fail("602801", "发班记录不存在");
            List<Ticket> l = new ArrayList<>();
            for (String no : Store.list(d.getOrDefault("Tickets", ""))) l.add(st.tickets.get(no));
            x.put("TicketCount", l.size());
            for (Ticket t : l)
                x.add("VerifyTicketInfo").put("TicketNo", t.no).put("OrderNo", t.orderNo).put("VerifyDatetime", t.checkTime).put("VerifyType", "1")
                        .put("BusNo", t.busNo).put("OperNo", t.checkOper);
        });
        on("6029", (r, x) -> {
            Ticket t = st.ticket(r.f("TicketNo"));
            if (!t.status.equals("1")) throw new Fail("602901", "车票状态不允许转运登记");
            Map<String, String> m = new LinkedHashMap<>();
            for (String k : new String[]{"TicketNo", "TransferType", "DepartCityCode", "ArriveCityCode", "DepartSiteCode", "ArriveSiteCode", "ScheduleNo", "DepartDate", "Company", "Remark"})
                m.put(k, r.u(k));
            m.put("CreateDateTime", now());
            st.transfers.add(m);
            st.log(t, r.oper(), "转运登记");
            x.put("TicketNo", t.no).put("SubmitRes", "登记成功");
        });
        on("6030", (r, x) -> {
            String a = r.f("StartDateTime"), z = r.f("EndDateTime").isEmpty() ? "99999999999999" : r.f("EndDateTime");
            List<Map<String, String>> l = new ArrayList<>();
            for (Map<String, String> m : st.transfers)
                if ((r.f("TicketNo").isEmpty() || r.f("TicketNo").equals(m.get("TicketNo"))) && m.get("CreateDateTime").compareTo(a) >= 0 && m.get("CreateDateTime").compareTo(z) <= 0) l.add(m);
            x.put("TicketCount", l.size());
            for (Map<String, String> m : l) {
                X i = x.add("TransferTicketInfo");
                for (Map.Entry<String, String> e : m.entrySet()) i.put(e.getKey(), e.getValue());
                i.put("DepartCityName", st.cityName(m.get("DepartCityCode"))).put("ArriveCityName", st.cityName(m.get("ArriveCityCode")))
                        .put("DepartSiteName", st.stationName(m.get("DepartSiteCode"))).put("ArriveSiteName", st.stationName(m.get("ArriveSiteCode")));
            }
        });

        // ---- charter ("rent car") orders; 5001 with a RentOrderNo is an update (MyModel.getResponse5002 sends it so)
        TicketServer.Handler create = (r, x) -> {
            Map<String, String> m = r.f("RentOrderNo").isEmpty() ? null : rent(r);
            if (m == null) {
                if (r.f("ConsumerPhone").isEmpty() || r.f("DepartCityNo").isEmpty()) throw new Fail("500101", "联系电话和出发城市不能为空");
                m = new LinkedHashMap<>();
                m.put("RentOrderNo", st.next('5'));
                m.put("OrderStatus", "1");
                m.put("OrderOper", r.oper());
                m.put("OrderDate", today());
                m.put("OrderTime", now().substring(8));
                st.rentOrders.put(m.get("RentOrderNo"), m);
            }
            fill(r, m, RENT);
            x.put("RentOrderNo", m.get("RentOrderNo")).put("CreateRentOrderResCode", "0").put("CreateRentOrderResDesc", "订单已保存");
        };
        on("5001", create);
        on("5011", create);
        TicketServer.Handler update = (r, x) -> {
            Map<String, String> m = rent(r);
            if ("9".equals(m.get("OrderStatus"))) throw new Fail("500201", "订单已取消");
            fill(r, m, RENT);
            if (!r.f("PayType").isEmpty()) {
                m.put("OrderStatus", "2");
                m.put("ExtOrderNo", r.f("ExtOrderNo").isEmpty() ? r.f("PayOrderNo") : r.f("ExtOrderNo"));
            }
            x.put("UpdateRentOrderResCode", "0").put("UpdateRentOrderResDesc", "订单已更新");
        };
        on("5002", update);
        on("5012", update);
        TicketServer.Handler cancel = (r, x) -> {
            Map<String, String> g = st.goodsOrders.get(r.f("RentOrderNo"));
            if (g != null) {
                // The mall order record screen cancels mall orders through this code.
                if (!"1".equals(g.get("OrderStatusCode"))) throw new Fail("500301", "订单不能取消");
                for (Map<String, String> t : st.goodsTickets.values()) if (t.get("OrderNo").equals(g.get("OrderNo"))) refundGoods(t);
                g.put("OrderStatusCode", "2");
                g.put("OrderStatus", "已取消");
            } else {
                Map<String, String> m = rent(r);
                if ("9".equals(m.get("OrderStatus"))) throw new Fail("500301", "订单已取消");
                m.put("OrderStatus", "9");
                m.put("Reason", r.u("ReasonsForCancellation"));
            }
            x.put("CancelRentOrderResCode", "0").put("CancelRentOrderResDesc", "订单已取消").put("CancelDateTime", now());
        };
        on("5003", cancel);
        on("5013", cancel);
        on("5004", (r, x) -> rentDetail(x, rent(r)));
        on("5014", (r, x) -> rentDetail(x, rent(r)));
        on("5005", (r, x) -> {
            String a = Check.day(r, "StartDate"), z = Check.day(r, "EndDate");
            List<Map<String, String>> l = new ArrayList<>();
            for (Map<String, String> m : st.rentOrders.values())
                if ((r.f("OrderOper").isEmpty() || r.f("OrderOper").equals(m.get("OrderOper"))) && m.get("OrderDate").compareTo(a) >= 0 && m.get("OrderDate").compareTo(z) <= 0) l.add(m);
            x.put("RentOrderSize", l.size());
            Map<String, Double> budget = new LinkedHashMap<>(), paid = new LinkedHashMap<>();
            for (Map<String, String> m : l) {
                X i = x.add("RentOrderInfo").put("OrderNo", m.get("RentOrderNo")).put("OrderDate", m.get("OrderDate")).put("OrderTime", m.get("OrderTime"))
                        .put("OrderOper", m.get("OrderOper")).put("OrderStatus", m.get("OrderStatus")).put("TakeStatus", m.get("OrderStatus"))
                        .put("StartCity", st.cityName(m.getOrDefault("DepartCityNo", ""))).put("EndCity", st.cityName(m.getOrDefault("ArriveCityNo", "")))
                        .put("UseVehicleTotal", m.getOrDefault("DailyVehicleVolume", "")).put("BudgetPrice", m.getOrDefault("OrderAmount", ""))
                        .put("SettCurrency", m.getOrDefault("Currency", "")).put("OrderAmountPaid", "2".equals(m.get("OrderStatus")) ? m.getOrDefault("OrderAmount", "") : "0")
                        .put("PayOrderNo", m.getOrDefault("ExtOrderNo", ""));
                for (String k : RENT) i.put(k, m.getOrDefault(k, ""));
                budget.merge(m.getOrDefault("Currency", "1"), num(m.get("OrderAmount")), Double::sum);
                if ("2".equals(m.get("OrderStatus"))) paid.merge(m.getOrDefault("Currency", "1"), num(m.get("OrderAmount")), Double::sum);
            }
            for (Map.Entry<String, Double> e : budget.entrySet()) x.add("RentOrderBudgetStatisticInfo").put("Currency", e.getKey()).put("BudgetPrice", money(e.getValue()));
            for (Map.Entry<String, Double> e : paid.entrySet()) x.add("RentOrderSettlementStatisticInfo").put("SettCurrency", e.getKey()).put("OrderAmountPaid", money(e.getValue()));
        });

        // ---- mall goods
        on("7001", (r, x) -> {
            x.put("MallCategoryResult", "0").put("MallCategoryNum", st.seed.categories.size());
            for (Map<String, Object> c : st.seed.categories) x.add("MallCategoryInfo").putAll(c);
        });
        on("7002", (r, x) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> p : st.seed.products) if (s(p, "CategoryId").equals(r.f("CategoryId"))) l.add(p);
            x.put("productInfoResult", "0").put("productInfoNum", l.size());
            for (Map<String, Object> p : l) x.add("productInfo").putAll(Sale.pub(p));
        });
        on("7003", (r, x) -> {
            Map<String, Object> p = find(st.seed.products, "ProductId", r.f("ProductId"));
            if (p == null) throw new Fail("700301", "商品不存在");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> k : st.seed.skus) if (s(k, "ProductId").equals(r.f("ProductId"))) l.add(k);
            x.put("SetproductResult", "0").put("SetproductNum", l.size()).put("SetrequiredAttribute", GSON.toJson(p.getOrDefault("attributes", new ArrayList<>())));
            for (Map<String, Object> k : l) x.add("SetproductPro").putAll(Sale.pub(k));
        });
        on("7004", (r, x) -> {
            List<Map<String, Object>> items = Check.rows(r.f("ProInfoJson"));
            if (items.isEmpty()) throw new Fail("700401", "请选择商品");
            for (Map<String, Object> i : items) {
                Map<String, Object> k = find(st.seed.skus, "SKU", s(i, "SKUId"));
                if (k == null) throw new Fail("700402", "商品规格不存在:" + s(i, "SKUId"));
                if (num(s(k, "Inventory")) < Math.max(1, num(s(i, "tNum")))) throw new Fail("700403", s(k, "SKUName") + "库存不足");
            }
            String orderNo = st.next('6'), cur = r.f("Currency").isEmpty() ? "1" : r.f("Currency"), couponInfo = "";
            double total = 0;
            int n = 0;
            for (Map<String, Object> i : items) {
                Map<String, Object> k = find(st.seed.skus, "SKU", s(i, "SKUId"));
                int c = (int) Math.max(1, num(s(i, "tNum")));
                k.put("Inventory", String.valueOf((int) num(s(k, "Inventory")) - c));
                if (!s(k, "couponId").isEmpty()) {
                    // A coupon product: the sale issues c coupons (4004 finds them) and says so in CouponInfo.
                    String first = "";
                    for (int j = 0; j < c; j++) {
                        Map<String, Object> cp = coupon(s(k, "couponId"), s(k, "SKUName"), s(k, "couponAmount"), "");
                        if (first.isEmpty()) first = s(cp, "CouponNo");
                    }
                    couponInfo = GSON.toJson(map("couponNo", first, "num", String.valueOf(c), "remark", s(k, "SKUName")));
                }
                for (int j = 0; j < c; j++) {
                    Map<String, String> t = new LinkedHashMap<>();
                    t.put("TicketNo", st.next('6'));
                    t.put("OrderNo", orderNo);
                    t.put("SKU", s(k, "SKU"));
                    t.put("SKUName", s(k, "SKUName"));
                    t.put("TicketPrice", s(k, "Price"));
                    t.put("Currency", s(k, "Currency"));
                    t.put("OrderDate", today());
                    t.put("TicketStatus", "1");
                    t.put("ValidateDate", Store.date(30));
                    t.put("Remark", s(k, "Remark"));
                    st.goodsTickets.put(t.get("TicketNo"), t);
                    total += num(s(k, "Price"));
                    n++;
                    x.add("ProductTicketInfo").put("TicketNo", t.get("TicketNo")).put("SKU", t.get("SKU")).put("SKUName", t.get("SKUName"))
                            .put("TicketPrice", t.get("TicketPrice")).put("Currency", t.get("Currency")).put("CurrencyName", currName(t.get("Currency")))
                            .put("EffectiveDate", t.get("ValidateDate")).put("DiscountCart", "").put("Remark", t.get("Remark")).put("QRCodeInfo", t.get("TicketNo"))
                            .put("ExpandRemark", "").put("attributeInfo", s(i, "AttributeInfo"));
                }
            }
            Map<String, String> o = new LinkedHashMap<>();
            o.put("OrderNo", orderNo);
            o.put("OrderDatetime", now());
            o.put("OrderStatusCode", "1");
            o.put("OrderStatus", "已支付");
            o.put("PayType", r.f("PayType"));
            o.put("TicketNum", String.valueOf(n));
            o.put("TotalAmount", money(total));
            o.put("OrderKind", "商品");
            o.put("PayAmount", money(total));
            o.put("CurrencyType", cur);
            o.put("OperNo", r.oper());
            o.put("AttributeRemark", r.u("requiredAttribute"));
            o.put("CouponInfo", couponInfo);
            st.goodsOrders.put(orderNo, o);
            x.kids.add(0, new X("ProductTicketResult").text("0"));
            x.put("ProductsTicketNum", n).put("OrderNo", orderNo).put("OrderDateTime", o.get("OrderDatetime")).put("CouponInfo", couponInfo);
        });
        on("7005", (r, x) -> {
            Map<String, String> t = st.goodsTickets.get(r.f("TicketNo"));
            if (t == null) throw new Fail("700501", "商品票不存在");
            if (!"1".equals(t.get("TicketStatus"))) throw new Fail("700502", "商品票不能退款");
            refundGoods(t);
            x.put("ReturnTicketResult", "退款成功").put("ReturnAmount", t.get("TicketPrice")).put("HandingCharge", "0").put("currency", t.get("Currency"));
        });
        on("7006", (r, x) -> {
            Map<String, String> t0 = st.goodsTickets.get(r.f("TicketNo"));
            List<Map<String, String>> l = new ArrayList<>();
            for (Map<String, String> t : st.goodsTickets.values())
                if (t == t0 || t.get("OrderNo").equals(r.f("TicketNo"))) l.add(t);
            if (l.isEmpty()) throw new Fail("700601", "商品票不存在");
            x.put("TicketSearchResult", "0").put("TicketSearchNum", l.size());
            for (Map<String, String> t : l) {
                X i = x.add("TicketInfo");
                for (Map.Entry<String, String> e : t.entrySet()) i.put(e.getKey(), e.getValue());
                i.put("TicketStatusName", "1".equals(t.get("TicketStatus")) ? "正常" : "已退款");
            }
        });
        on("7007", (r, x) -> {
            String a = Check.day(r, "StartDate"), z = Check.day(r, "EndDate");
            Map<String, double[]> stat = new LinkedHashMap<>();
            List<Map<String, String>> l = new ArrayList<>();
            for (Map<String, String> o : st.goodsOrders.values()) {
                String d = o.get("OrderDatetime").substring(0, 8);
                if (d.compareTo(a) < 0 || d.compareTo(z) > 0) continue;
                l.add(o);
                double[] s = stat.computeIfAbsent(o.get("OrderStatus"), k -> new double[4]);
                s[0]++;
                s[1] += num(o.get("TicketNum"));
                s["2".equals(o.get("CurrencyType")) ? 3 : 2] += num(o.get("TotalAmount"));
            }
            // Charter ("ZC") orders of the period are listed too; the record screen cancels them through 5013.
            for (Map<String, String> m : st.rentOrders.values()) {
                if (m.get("OrderDate").compareTo(a) < 0 || m.get("OrderDate").compareTo(z) > 0) continue;
                Map<String, String> o = new LinkedHashMap<>();
                o.put("OrderNo", m.get("RentOrderNo"));
                o.put("OrderDatetime", m.get("OrderDate") + m.get("OrderTime"));
                o.put("OrderStatusCode", "9".equals(m.get("OrderStatus")) ? "2" : "1");
                o.put("OrderStatus", "9".equals(m.get("OrderStatus")) ? "已取消" : "2".equals(m.get("OrderStatus")) ? "已支付" : "已下单");
                o.put("PayType", m.getOrDefault("PayType", ""));
                o.put("TicketNum", m.getOrDefault("DailyVehicleVolume", ""));
                o.put("TotalAmount", m.getOrDefault("OrderAmount", ""));
                o.put("OrderKind", "ZC");
                o.put("PayAmount", "2".equals(m.get("OrderStatus")) ? m.getOrDefault("OrderAmount", "") : "0");
                o.put("CurrencyType", m.getOrDefault("Currency", ""));
                o.put("OperNo", m.get("OrderOper"));
                o.put("UserNickName", m.getOrDefault("LinkMan", ""));
                o.put("UserPhoneNo", m.getOrDefault("ConsumerPhone", ""));
                o.put("AttributeRemark", m.getOrDefault("Remark", ""));
                o.put("CouponInfo", "");
                l.add(o);
            }
            List<Object> sl = new ArrayList<>();
            for (Map.Entry<String, double[]> e : stat.entrySet())
                sl.add(map("sItem", e.getKey(), "oNum", (int) e.getValue()[0], "tNum", (int) e.getValue()[1], "RMBAmount", money(e.getValue()[2]), "HKDAmount", money(e.getValue()[3])));
            x.put("TotalRecordNum", l.size()).put("Statistics", GSON.toJson(sl));
            for (Map<String, String> o : l) {
                X i = x.add("MallOrderRecord"); // the record screen shows CurrencyType right after the amounts: the currency's name
                for (Map.Entry<String, String> e : o.entrySet()) i.put(e.getKey(), e.getKey().equals("CurrencyType") ? currName(e.getValue()) : e.getValue());
            }
        });

        // ---- members, points and coupons
        on("4004", (r, x) -> {
            Map<String, Object> c = find(st.seed.coupons, "CouponNo", r.f("CouponNo"));
            if (c == null) throw new Fail("400401", "优惠券不存在");
            x.putAll(Sale.pub(c));
        });
        on("4005", (r, x) -> {
            Map<String, Object> p = find(st.seed.memberProducts, "ProductId", r.f("CouponId"));
            if (p == null) throw new Fail("400501", "优惠券产品不存在");
            Map<String, Object> c = coupon(s(p, "ProductId"), s(p, "ProductName"), s(p, "CouponAmount"), r.f("UserAccount"));
            x.put("CouponNum", 1);
            x.add("CouponList").putAll(Sale.pub(c));
        });
        on("4011", (r, x) -> {
            Map<String, Object> m = Sale.member(r);
            for (String k : new String[]{"NickName", "PicUrl", "Sex", "CerNo", "CerType", "TelephoneNo", "Email", "Address"})
                if (!r.f(k).isEmpty()) m.put(k, r.u(k));
            r.msg = "会员资料已保存";
        });
        on("4015", (r, x) -> {
            Map<String, Object> m = Sale.member(r);
            Map<String, Object> p = Sale.pub(m);
            x.putAll(p);
        });
        on("4018", (r, x) -> {
            Map<String, Object> m = Sale.member(r);
            List<String> parts = new ArrayList<>(Arrays.asList(r.f("MemId"), r.f("ProductId"), r.f("CommOrderNo")));
            parts.sort(Collections.reverseOrder());
            String sign;
            try {
                sign = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(String.join("", parts).getBytes(StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            if (!sign.equals(r.f("VerifyVal"))) throw new Fail("401801", "校验值错误");
            Map<String, Object> p = find(st.seed.memberProducts, "ProductId", r.f("ProductId"));
            if (p == null) throw new Fail("401802", "兑换产品不存在");
            Map<String, Object> acc = points(m);
            double left = num(s(acc, "Balance")) - num(s(p, "ExchangePoints"));
            if (left < 0) throw new Fail("401803", "积分不足");
            acc.put("Balance", money(left));
            Map<String, String> tr = new LinkedHashMap<>();
            tr.put("MemNo", s(m, "MemNo"));
            tr.put("CommOrderNo", r.f("CommOrderNo"));
            tr.put("TranTypeCode", "2");
            tr.put("TranTypeName", "积分兑换");
            tr.put("TranAmount", "-" + s(p, "ExchangePoints"));
            tr.put("TranDateTime", now());
            tr.put("ProductName", r.u("ProductName").isEmpty() ? s(p, "ProductName") : r.u("ProductName"));
            st.points.add(tr);
            x.put("FinalAmount", money(left));
        });
        on("4020", (r, x) -> {
            Map<String, Object> m = Sale.member(r);
            String a = Check.day(r, "StartDate"), z = Check.day(r, "EndDate");
            List<Map<String, String>> l = new ArrayList<>();
            for (Map<String, String> t : st.points) {
                String d = t.get("TranDateTime").substring(0, 8);
                if (t.get("MemNo").equals(s(m, "MemNo")) && d.compareTo(a) >= 0 && d.compareTo(z) <= 0) l.add(t);
            }
            x.put("TotalRecordNum", l.size());
            for (Map<String, String> t : l) {
                X i = x.add("TranInfoList");
                for (Map.Entry<String, String> e : t.entrySet()) if (!e.getKey().equals("MemNo")) i.put(e.getKey(), e.getValue());
            }
        });
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> points(Map<String, Object> member) {
        for (Object a : (List<?>) member.getOrDefault("accounts", new ArrayList<>()))
            if ("9".equals(s((Map<String, Object>) a, "CurrencyCode"))) return (Map<String, Object>) a;
        throw new Fail("401804", "会员没有积分账户");
    }

    /** Issues a coupon (4005 exchange, coupon goods of 7004) valid 90 days from today. */
    static Map<String, Object> coupon(String id, String name, String amount, String owner) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("CouponId", id);
        c.put("CouponName", name);
        c.put("CouponNo", st.next('7'));
        c.put("CouponType", "1");
        c.put("CouponTypeDesc", "代金券");
        c.put("Status", "0");
        c.put("TakeDate", today());
        c.put("CouponAmount", amount);
        c.put("StartDate", today());
        c.put("EndDate", Store.date(90));
        c.put("EffectDate", Store.date(90));
        c.put("Remark", owner.isEmpty() ? "商品券" : "积分兑换");
        c.put("UseLimitCount", "1");
        c.put("IsEffectCommodity", "0");
        c.put("EnableCityJson", GSON.toJson(map("sCitys", "", "eCitys", "", "isBack", "0")));
        c.put("owner", owner);
        st.seed.coupons.add(c);
        return c;
    }

    static void refundGoods(Map<String, String> t) {
        t.put("TicketStatus", "2");
        Map<String, Object> k = find(st.seed.skus, "SKU", t.get("SKU"));
        if (k != null) k.put("Inventory", String.valueOf((int) num(s(k, "Inventory")) + 1));
    }
}
