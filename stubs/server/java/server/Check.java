// Stand-in ticketing server (see TicketServer): ticket checking codes
// (6001 6002 6003 6004 6011 6012 6013 6014 6018 6021 6022 6031 6032 6033 6034 2058).
package server;

import static server.Codes.*;
import static server.Store.GSON;
import static server.Store.now;
import static server.Store.s;
import static server.Store.today;
import static server.TicketServer.on;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.Store.Bus;
import server.Store.Ticket;
import server.TicketServer.Fail;
import server.TicketServer.Req;
import server.TicketServer.X;

final class Check {
    static String day(Req r, String key) {
        String d = r.f(key).replace("-", "");
        return d.length() >= 8 ? d.substring(0, 8) : today();
    }

    static void schedule(X x, Bus b, String date) {
        x.put("ScheduBusNo", b.no).put("BusViaSites", b.on + "|" + st.stationName(b.on) + "," + b.off + "|" + st.stationName(b.off)).put("BusViaSitesTime", b.time + ",")
                .put("DepartDateTime", date + " " + b.time.substring(0, 2) + ":" + b.time.substring(2)).put("Reserve", String.valueOf(st.free(b, date)))
                .put("VerifyFlag", "1").put("DriverInfo", b.driver).put("CompanyId", b.company).put("CompanyInfo", b.companyName).put("ScheduleInfo", b.plate);
    }

    static void schedules(Req r, X x, List<String> only) {
        String date = day(r, "DepartDate"), no = r.f("ScheduBusNo");
        List<Bus> l = new ArrayList<>();
        for (Bus b : buses(r.f("DepartCityNo"), r.f("ArriveCityNo"), date, "", ""))
            if (b.no.startsWith(no) && (only == null || only.contains(b.no))) l.add(b);
        x.put("ScheduBusNum", l.size()).put("VerifyFlag", "1").put("FilterPrefix", "");
        for (Bus b : l) schedule(x.add("ScheduBusInfo"), b, date);
    }

    /** Sold tickets of a bus (or of a comma list of buses: a mixed check) on a date; checked: null = all, true/false = only those. */
    static List<Ticket> sold(String bus, String date, Boolean checked) {
        List<Ticket> l = new ArrayList<>();
        for (Ticket t : st.tickets.values())
            if (t.status.equals("1") && Store.list(bus).contains(t.busNo) && (date.isEmpty() || t.date.equals(date)) && (checked == null || t.checked == checked)) l.add(t);
        return l;
    }

    /** A sold ticket's status as the check lists read it with DirectFlag "S" (checked at the start station): 1 sold, 5 checked. */
    static String state(Ticket t) {
        return t.checked ? "5" : t.status;
    }

    static void soldItem(X x, Ticket t) {
        x.put("ChangeRemark", t.changeRemark).put("TicketStatus", state(t)).put("DirectFlag", "S").put("BridgeCheckStatus", t.bridged ? "b" : "0")
                .put("BusStartTime", t.time).put("BusNo", t.busNo).put("OnStationCode", t.on).put("OnStationName", st.stationName(t.on))
                .put("OffStationName", st.stationName(t.off)).put("VoucherNo", t.voucherNo).put("TicketNo", t.no).put("DepartDate", t.date)
                .put("SeatNo", t.seat).put("Reserve", "").put("OffStationCode", t.off).put("TicketKind", t.typeCode)
                .put("TicketChargeFlag", t.charge > 0 ? "1" : "0").put("TicketChargeKind", "").put("TicketChargeJson", "").put("TicketChargeDesc", "")
                .put("VerifyType", t.checked ? "1" : "").put("SpecialCheckFlag", "0").put("TicketType", t.typeCode).put("TicketTypeName", t.typeName);
    }

    static void soldList(X x, List<Ticket> l, String bus, String date) {
        x.put("TicketInfoNum", l.size());
        List<Map<String, Object>> js = new ArrayList<>();
        for (Ticket t : l) {
            soldItem(x.add("SelledTicketInfo"), t);
            js.add(map("changeRemark", t.changeRemark, "ticStatus", state(t), "directFlag", "S", "bridgeCheckStatus", t.bridged ? "b" : "0",
                    "busStartTime", t.time, "busNo", t.busNo, "onCode", t.on, "onName", st.stationName(t.on), "offName", st.stationName(t.off),
                    "voucherNo", t.voucherNo, "ticNo", t.no, "departDate", t.date, "seatNo", t.seat, "offCode", t.off, "ticKind", t.typeCode,
                    "chargeFlag", t.charge > 0 ? "1" : "0", "VerifyType", t.checked ? "1" : "", "specialCheckFlag", "0", "ticType", t.typeCode,
                    "TicketTypeName", t.typeName));
        }
        int all = sold(bus, date, null).size(), done = sold(bus, date, true).size();
        x.put("StatisticsJson", GSON.toJson(map("total", all, "hasVerify", done, "unVerify", all - done))).put("SelledTicketJsonArray", GSON.toJson(js));
    }

    /** Finds the ticket by number, voucher number or passenger id, for a check. */
    static Ticket find(String no, String idCard, String bus) {
        for (Ticket t : st.tickets.values())
            if ((!no.isEmpty() && (t.no.equals(no) || t.voucherNo.equals(no))) || (no.isEmpty() && !idCard.isEmpty() && t.passengerNo.equals(idCard)
                    && t.status.equals("1") && (bus.isEmpty() || Store.list(bus).contains(t.busNo)) && !t.checked)) return t;
        throw new Fail("600301", "车票不存在:" + (no.isEmpty() ? idCard : no));
    }

    /** Validates and marks one ticket checked (6003/6013; a special check (6013) takes a ticket of another bus). */
    static Ticket check(Req r, String how) {
        Ticket t = find(r.f("TicketNo"), r.f("IdCardNo"), r.f("ScheduBusNo"));
        if (!t.status.equals("1")) throw new Fail("600304", "车票状态不允许检票");
        if (!r.f("ScheduBusNo").isEmpty() && !how.equals("特殊票检票") && !Store.list(r.f("ScheduBusNo")).contains(t.busNo)) throw new Fail("600302", "非本班次车票，应乘" + t.busNo);
        if (!r.f("DepartDate").isEmpty() && !day(r, "DepartDate").equals(t.date)) throw new Fail("600305", "非当日车票，乘车日期" + t.date);
        if (t.checked) throw new Fail("600303", "该票已检票(" + t.checkTime + ")");
        mark(t, r.oper(), how);
        return t;
    }

    static void mark(Ticket t, String oper, String how) {
        t.checked = true;
        t.checkTime = now();
        t.checkOper = oper;
        st.log(t, oper, how);
    }

    /** Records an uploaded check batch (6004/6011/6014) and marks its tickets checked; returns the tickets. */
    static List<Ticket> batch(Req r, String bus, List<Map<String, Object>> rows) {
        List<Ticket> l = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            String no = "";
            for (String k : new String[]{"tNo", "ticketNo", "TicketNo", "ticNo"}) if (!s(row, k).isEmpty()) no = s(row, k);
            Ticket t = st.tickets.get(no);
            if (t == null || !t.status.equals("1")) continue;
            if (!t.checked) mark(t, r.oper(), "上传检票");
            l.add(t);
        }
        String batchNo = r.f("VerifyBatchNo").isEmpty() ? r.f("BatchNo") : r.f("VerifyBatchNo");
        st.batches.removeIf(b -> b.get("busSchedulesNo").equals(bus) && b.get("batchNo").equals(batchNo) && !batchNo.isEmpty());
        Map<String, String> b = new LinkedHashMap<>();
        b.put("operNo", r.oper());
        b.put("plateNum", dec(r.f("PlateNum")));
        b.put("busSchedulesNo", bus);
        b.put("onStationId", r.f("OnStationId"));
        b.put("driverName", dec(r.f("DirverName")));
        b.put("departTime", r.f("ActualDepartTime").isEmpty() ? r.f("DepartTime") : r.f("ActualDepartTime"));
        b.put("departDate", day(r, "DepartDate"));
        b.put("ticketNum", String.valueOf(l.size()));
        b.put("batchNo", batchNo);
        b.put("busCompany", dec(r.f("BusCompany")));
        b.put("remark1", dec(r.f("Remark1")));
        b.put("remark2", dec(r.f("Remark2")));
        b.put("remark3", dec(r.f("Remark3")));
        b.put("checkType", "1");
        b.put("batchType", "1");
        b.put("tickets", String.join(",", nos(l)));
        b.put("createTime", now());
        st.batches.add(b);
        return l;
    }

    /** The app sends the upload's free-text fields URL-encoded (UTF-8). */
    static String dec(String v) {
        try {
            return java.net.URLDecoder.decode(v, "UTF-8");
        } catch (Exception e) {
            return v;
        }
    }

    static List<String> nos(List<Ticket> l) {
        List<String> n = new ArrayList<>();
        for (Ticket t : l) n.add(t.no);
        return n;
    }

    static List<Map<String, Object>> rows(String json) {
        if (json.trim().isEmpty()) return new ArrayList<>();
        List<Map<String, Object>> l = GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() {}.getType());
        return l == null ? new ArrayList<>() : l;
    }

    /** Undoes a ticket's check (6032 own undo, 6033 release): back to unchecked. */
    static Ticket uncheck(Req r, String code, String how) {
        Ticket t = find(r.f("TicketNo"), "", "");
        if (!t.checked) throw new Fail(code + "01", "该票未检票");
        if (!r.f("ScheduBusNo").isEmpty() && !Store.list(r.f("ScheduBusNo")).contains(t.busNo)) throw new Fail(code + "02", "非本班次车票");
        t.checked = false;
        t.checkTime = "";
        t.checkOper = "";
        st.log(t, r.oper(), how);
        return t;
    }

    static void register() {
        on("6001", (r, x) -> schedules(r, x, null));
        on("6021", (r, x) -> {
            List<String> night = new ArrayList<>();
            // Dictionary 7129 holds the overnight buses as a JSON list in its entry's DictName.
            for (Map<String, Object> d : Session.dict("7129")) for (Map<String, Object> b : rows(s(d, "DictName"))) night.add(s(b, "busNo"));
            schedules(r, x, night);
        });
        on("6002", (r, x) -> {
            String v = r.f("VerifyStatus"), date = day(r, "DepartDate");
            soldList(x, sold(r.f("ScheduBusNo"), date, v.equals("Y") ? Boolean.TRUE : v.equals("N") ? Boolean.FALSE : null), r.f("ScheduBusNo"), date);
        });
        on("6022", (r, x) -> soldList(x, sold(r.f("ScheduBusNo"), day(r, "DepartDate"), null), r.f("ScheduBusNo"), day(r, "DepartDate")));
        on("6018", (r, x) -> soldList(x, sold(r.f("ScheduBusNo"), today(), null), r.f("ScheduBusNo"), today()));
        on("6003", (r, x) -> {
            Ticket t = check(r, "检票");
            x.put("VerifyTicketRes", "0").put("VerifyDesc", "检票成功，座位" + t.seat).put("TicketNo", t.no);
        });
        on("6013", (r, x) -> {
            Ticket t = check(r, "特殊票检票");
            x.put("VerifyTicketRes", "0").put("VerifyDesc", "检票成功");
        });
        on("6034", (r, x) -> {
            Ticket t = find(r.f("TicketNo"), "", "");
            if (!t.status.equals("1")) throw new Fail("603401", "车票状态不允许检票");
            x.put("VerifyBusNo", t.busNo).put("QueryScheduleNoRes", "0").put("QueryScheduleNoDesc", "应乘班次" + t.busNo);
        });
        on("6004", (r, x) -> {
            List<Ticket> l = batch(r, r.f("ScheduBusNo"), rows(r.f("VerifyResJson")));
            Set<String> off = new LinkedHashSet<>();
            for (Ticket t : l) off.add(st.stationName(t.off));
            x.put("ScheduleBusNo", r.f("ScheduBusNo")).put("DepartDate", day(r, "DepartDate")).put("ReportCount", l.size())
                    .put("OffSiteArray", r.f("QueryOffSiteFlag").isEmpty() ? "" : String.join(",", off));
        });
        on("6011", (r, x) -> batch(r, r.f("ScheduBusNo"), rows(r.f("VerifyResJson"))).forEach(t -> t.bridged = true));
        on("6014", (r, x) -> batch(r, r.f("ScheduBusNo"), rows(r.f("VerifyResJson"))));
        on("6012", (r, x) -> {
            String bus = r.f("BusScheduleNo"), date = day(r, "DepartDate");
            Bus b = runningBus(bus, date);
            List<Ticket> all = sold(bus, date, null);
            int checked = sold(bus, date, true).size();
            x.put("BusScheduleNo", bus).put("DepartCityName", st.cityName(b.from)).put("PortName", b.port).put("ArriveCityName", st.cityName(b.to))
                    .put("DepartDate", date).put("TotalSellCount", all.size()).put("TotalCheckCount", checked);
            for (boolean arrive : new boolean[]{false, true}) {
                Map<String, List<Ticket>> by = new LinkedHashMap<>();
                for (Ticket t : all) by.computeIfAbsent(arrive ? t.off : t.on, k -> new ArrayList<>()).add(t);
                for (Map.Entry<String, List<Ticket>> e : by.entrySet()) {
                    List<String> seats = new ArrayList<>(), done = new ArrayList<>();
                    for (Ticket t : e.getValue()) {
                        seats.add(t.seat);
                        if (t.checked) done.add(t.seat);
                    }
                    x.add(arrive ? "CheckInfoArrive" : "CheckInfo").put("OnStationName", st.stationName(e.getKey())).put("SellCount", seats.size())
                            .put("CheckCount", done.size()).put("SeatNos", String.join(",", seats)).put("CheckSeatNos", String.join(",", done));
                }
            }
        });
        on("6031", (r, x) -> {
            Bus b = runningBus(r.f("ScheduleBusNo"), day(r, "DepartDate"));
            x.put("ScheduleBusNo", b.no).put("DepartDate", day(r, "DepartDate")).put("DriverInfo", b.driver).put("ScheduleInfo", b.plate).put("CompanyId", b.company);
        });
        on("6032", (r, x) -> x.put("TicketNo", uncheck(r, "6032", "撤销检票").no).put("ResetVerifyRes", "0").put("ResetVerifyDesc", "已撤销检票"));
        // 6033: the scanner's "cancel verification" of a ticket another operator checked.
        on("6033", (r, x) -> x.put("TicketNo", uncheck(r, "6033", "取消核销").no).put("ChangeVerifyRes", "0").put("ChangeVerifyDesc", "已取消核销"));
        on("2058", (r, x) -> {
            String a = day(r, "StartDate"), z = day(r, "EndDate");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, String> b : st.batches) {
                String d = b.get("createTime").substring(0, 8);
                if ((r.f("OperNo").isEmpty() || r.f("OperNo").equals(b.get("operNo"))) && (r.f("OnStationId").isEmpty() || r.f("OnStationId").equals(b.get("onStationId")))
                        && d.compareTo(a) >= 0 && d.compareTo(z) <= 0) {
                    Map<String, Object> m = new LinkedHashMap<>(b);
                    m.remove("tickets");
                    m.remove("createTime");
                    List<Object> ts = new ArrayList<>();
                    for (String no : Store.list(b.get("tickets"))) {
                        Ticket t = st.tickets.get(no);
                        ts.add(map("batchNo", b.get("batchNo"), "ticketNo", no, "busNo", t.busNo, "departDate", t.date, "checkType", "1",
                                "operNo", b.get("operNo"), "orgNo", s(st.user(b.get("operNo")), "OrgNo"), "createTime", b.get("createTime")));
                    }
                    m.put("ticketSellInfoList", ts);
                    l.add(m);
                }
            }
            x.put("ResponseJson", GSON.toJson(map("busVerifyBatchInfoList", l)));
        });
    }
}
