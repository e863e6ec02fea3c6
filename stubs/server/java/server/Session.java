// Stand-in ticketing server (see TicketServer): login, master data and other session codes
// (2001 2002 2003 6016 0103 2021 6010 0101 0102 0104 2022 2097).
package server;

import static server.Codes.num;
import static server.Codes.st;
import static server.Store.GSON;
import static server.Store.find;
import static server.Store.money;
import static server.Store.now;
import static server.Store.s;
import static server.Store.today;
import static server.TicketServer.on;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import server.TicketServer.Fail;

final class Session {
    static final Random RANDOM = new Random();

    static Map<String, Object> login(String name, String password) {
        Map<String, Object> u = find(st.seed.users, "LoginName", name);
        if (u == null) throw new Fail("200101", "用户不存在");
        if (!s(u, "Password").equals(password)) throw new Fail("200102", "密码错误");
        return u;
    }

    /** Positive when version a is newer than b (dotted numbers). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (int) (num(i < x.length ? x[i] : "0") - num(i < y.length ? y[i] : "0"));
            if (d != 0) return d;
        }
        return 0;
    }

    static void register() {
        on("2001", (r, x) -> {
            // Type E (DES of the password keyed by the login name) can't be read here: only plain passwords sign in.
            if (!r.f("Type").isEmpty() && !r.f("Type").equals("1")) throw new Fail("200103", "不支持的密码类型");
            Map<String, Object> u = login(r.f("LoginName"), r.f("Password"));
            r.session = st.next('9');
            st.sessions.put(r.session, u);
            for (Map.Entry<String, Object> e : u.entrySet())
                if (!e.getKey().matches("LoginName|Password|SurplusAmount|PayTypes|MemberNo")) x.put(e.getKey(), s(u, e.getKey()));
            x.put("PayTypeJson", GSON.toJson(u.get("PayTypes")));
        });
        on("2002", (r, x) -> {
            Map<String, Object> u = login(r.f("LoginName"), r.f("OldPassword"));
            if (r.f("NewPassword").isEmpty()) throw new Fail("200201", "新密码不能为空");
            u.put("Password", r.f("NewPassword"));
            r.msg = "密码修改成功";
        });
        on("2003", (r, x) -> {
            boolean cityOnly = "Y".equals(r.f("GetCityOnly"));
            if ("Y".equals(r.f("DynamicSite"))) {
                // Station groups per route the buses run: RelationCode start+arrive city, the stations of both cities.
                java.util.Set<String> routes = new java.util.LinkedHashSet<>();
                for (Store.Bus b : st.seed.buses) routes.add(b.from + "|" + b.to);
                x.put("TotalNum", routes.size());
                for (String rt : routes) {
                    String[] ft = rt.split("\\|");
                    Map<String, Object> m = new LinkedHashMap<>(Store.find(st.seed.cities, "CityCode", ft[0]));
                    List<Object> sl = new java.util.ArrayList<>((List<?>) m.get("StationList"));
                    sl.addAll((List<?>) Store.find(st.seed.cities, "CityCode", ft[1]).get("StationList"));
                    m.put("RelationCode", ft[0] + ft[1]);
                    m.put("StationList", sl);
                    x.add("CityList").putAll(m);
                }
                return;
            }
            x.put("TotalNum", st.seed.cities.size());
            for (Map<String, Object> c : st.seed.cities) {
                Map<String, Object> m = new LinkedHashMap<>(c);
                if (cityOnly) m.remove("StationList");
                x.add("CityList").putAll(m);
            }
        });
        on("6016", (r, x) -> {
            // "{base}" in a dictionary code (the 9989 ticket-info page) stands for this server's address.
            for (Map<String, Object> d : st.seed.dicts) {
                Map<String, Object> m = new LinkedHashMap<>(d);
                m.put("DictCode", s(d, "DictCode").replace("{base}", st.baseUrl));
                x.add("SysDataDictList").putAll(m);
            }
        });
        on("0103", (r, x) -> {
            Map<String, String> up = st.seed.update;
            String latest = up.getOrDefault("VersionNo", "");
            boolean forType = ("," + up.getOrDefault("VersionTypes", "") + ",").contains("," + r.f("VersionType") + ",");
            if (forType && compare(latest, r.f("VersionNo")) > 0)
                x.put("PackegUrl", st.baseUrl + "/update/busticketsale-" + latest + ".apk").put("ResMsg", "发现新版本" + latest + "：" + up.getOrDefault("Remark", ""));
            else x.put("PackegUrl", "").put("ResMsg", "");
        });
        on("2021", (r, x) -> {
            int n = 0;
            for (Map<String, Object> m : st.seed.notices)
                if (s(m, "ValidityDate").isEmpty() || s(m, "ValidityDate").compareTo(today()) >= 0) {
                    x.add("NoticeList").putAll(m);
                    n++;
                }
            x.kids.add(0, new TicketServer.X("TotalNum").text(String.valueOf(n)));
        });
        on("6010", (r, x) -> {
            Map<String, Object> site = st.station(r.f("SiteNo"));
            if (site == null) throw new Fail("9999", "站点不存在:" + r.f("SiteNo"));
            double lat1 = Math.toRadians(num(r.f("Latitude"))), lat2 = Math.toRadians(num(s(site, "Latitude")));
            double dLon = Math.toRadians(num(r.f("Longitude")) - num(s(site, "Longitude")));
            double m = 6371000 * Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon)));
            double range = num(st.seed.update.getOrDefault("SignRange", "1000"));
            boolean ok = m <= range;
            Map<String, String> rec = new HashMap<>();
            rec.put("SiteNo", r.f("SiteNo"));
            rec.put("OperNo", r.f("OperNo"));
            rec.put("SignDate", r.f("SignDate"));
            rec.put("SignTime", r.f("SignTime"));
            rec.put("Result", ok ? "1" : "0");
            st.signIns.add(rec);
            if (!ok) {
                r.code = "601001";
                r.msg = "不在签到范围内";
            }
            x.put("SignRes", ok ? "1" : "0").put("SignResDesc", (ok ? "签到成功" : "签到失败，超出签到范围") + "，距" + s(site, "StationName") + Math.round(m) + "米");
        });
        on("0101", (r, x) -> {
            if (r.f("TelNo").isEmpty()) throw new Fail("010101", "手机号不能为空");
            Map<String, String> c = new HashMap<>();
            c.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            c.put("time", now());
            st.smsCodes.put(r.f("TelNo"), c);
            r.msg = "验证码已发送";
            x.put("TelNo", r.f("TelNo"));
        });
        on("0102", (r, x) -> {
            // A Hong Kong or Macau member's code went to 852/853 + the phone, and is verified with the bare phone.
            String tel = r.f("TelNo");
            for (String area : new String[]{"852", "853"}) if (!st.smsCodes.containsKey(tel) && st.smsCodes.containsKey(area + r.f("TelNo"))) tel = area + r.f("TelNo");
            Map<String, String> c = st.smsCodes.get(tel);
            if (c == null || !c.get("code").equals(r.f("SmsVeriCode"))) throw new Fail("010201", "验证码错误");
            st.smsCodes.remove(tel);
            x.put("TelNo", r.f("TelNo"));
        });
        on("0104", (r, x) -> x.put("Token", st.next('8')));
        on("2022", (r, x) -> {
            Map<String, Object> u = st.user(r.f("OperId").isEmpty() ? r.oper() : r.f("OperId"));
            x.put("UserId", s(u, "LoginName")).put("OrgCode", s(u, "OrgNo")).put("OrgName", s(u, "OrgName")).put("SurplusAmount", money(num(s(u, "SurplusAmount"))));
        });
        on("2097", (r, x) -> {
            if (r.f("ProposalContent").isEmpty()) throw new Fail("209701", "意见内容不能为空");
            Map<String, String> m = new HashMap<>();
            for (String k : new String[]{"ProposalTitle", "ProposalContent", "Proposer"}) m.put(k, r.f(k));
            st.feedback.add(m);
            x.put("SubmitRes", "0");
        });
    }

    static List<Map<String, Object>> dict(String type) {
        List<Map<String, Object>> l = new java.util.ArrayList<>();
        for (Map<String, Object> d : st.seed.dicts) if (s(d, "DictType").equals(type)) l.add(d);
        return l;
    }
}
