/*
 * Part of the backend stand-in (see StubServer): the shop alliance — shops by city and category,
 * by name, recommended and popular (views counted in memory), a shop's coupons, and the shops each
 * member collected (kept in memory, starting from shops.json's "collections").
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Shops {

	static final String[] COMPANY = { "ID", "CompanyName", "Address", "Tel", "About", "AddX", "AddY", "CityId", "CityName",
			"CompanyTypeId", "CouponIntroduce" };
	private final StubServer server;
	/** Views logged per shop since the start, added to its UseCount. */
	private final Map<String, Integer> views = new HashMap<String, Integer>();
	/** Collected shops: records of ID, UserId, CompanyId and AddDate. */
	private final List<Map<String, Object>> collected = new ArrayList<Map<String, Object>>();
	private int nextId = 9001;

	@SuppressWarnings("unchecked")
	Shops(StubServer s) {
		server = s;
		for (Map.Entry<String, Object> e : ((Map<String, Object>) s.data("shops").get("collections")).entrySet())
			for (Map<String, Object> c : (List<Map<String, Object>>) e.getValue())
				collect(e.getKey(), (String) c.get("CompanyId"), (String) c.get("AddDate"));
		s.route("getcompany705.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				List<Map<String, Object>> l = StubServer.where(city(q), "CompanyTypeId", q.get("companytypeid"));
				return list("Companylist", StubServer.page(l, q.get("pagenum"), 10), COMPANY);
			}
		});
		s.route("getcompanybyname.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				String name = StubServer.decode(q.get("companyname")).trim();
				List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> c : city(q))
					if (name.length() > 0 && ((String) c.get("CompanyName")).contains(name))
						l.add(c);
				return list("Companylist", l, COMPANY);
			}
		});
		s.route("getcompanybycityidrenqi.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				return list("Companylist", StubServer.page(byUse(city(q), false), q.get("pagenum"), 10), with("UseCount"));
			}
		});
		s.route("getcompanybycityidandrecommend1119.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				return list("Companylist", StubServer.page(byUse(city(q), true), q.get("pagenum"), 10), with("UseCount", "IsRecommend"));
			}
		});
		s.route("getcouponbycompanyid1106.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> c : StubServer.where(server.table("coupons", "coupons"), "CompanyId", q.get("cid")))
					l.add(Coupons.row(server, c));
				return list("Couponlist", l);
			}
		});
		s.route("getcompanyidanduserid.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				if (server.core.user(q.get("userid")) == null || shop(q.get("companyid")) == null)
					return StubServer.code("1");
				synchronized (views) {
					views.put(q.get("companyid"), viewsOf(q.get("companyid")) + 1);
				}
				return StubServer.code("0");
			}
		});
		s.route("addusercompany.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				return StubServer.code(collect(q.get("userid"), q.get("companyid"), new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
			}
		});
		s.route("cancelusercompany.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				synchronized (collected) {
					return StubServer.code(collected.remove(StubServer.first(collected, "ID", q.get("usercompanyid"))) ? "0" : "1");
				}
			}
		});
		s.route("getusercompany705.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
				synchronized (collected) {
					for (Map<String, Object> c : StubServer.where(collected, "UserId", q.get("userid")))
						l.add(collection(c));
				}
				return list("Companycollectlist", l);
			}
		});
	}

	/** "0" when stored, "1" when the member has the shop already, "2" for an unknown member or shop. */
	private String collect(String userid, String companyid, String date) {
		if (server.core.user(userid) == null || shop(companyid) == null)
			return "2";
		synchronized (collected) {
			for (Map<String, Object> c : StubServer.where(collected, "UserId", userid))
				if (companyid.equals(c.get("CompanyId")))
					return "1";
			Map<String, Object> c = new HashMap<String, Object>();
			c.put("ID", String.valueOf(nextId++));
			c.put("UserId", userid);
			c.put("CompanyId", companyid);
			c.put("AddDate", date);
			collected.add(c);
		}
		return "0";
	}

	private Map<String, Object> collection(Map<String, Object> c) {
		Map<String, Object> shop = shop((String) c.get("CompanyId"));
		List<Map<String, Object>> types = server.table("shops", "companytypes");
		Map<String, Object> type = StubServer.first(types, "ID", (String) shop.get("CompanyTypeId"));
		Map<String, Object> m = StubServer.pick(c, "ID", "UserId", "CompanyId", "AddDate");
		m.putAll(StubServer.pick(shop, "CompanyName", "Address", "Tel", "About", "AddX", "AddY"));
		m.put("CompanyTypeName", type.get("Name"));
		m.put("TypeIndex", String.valueOf(types.indexOf(type)));
		m.put("CompanyTypeID", shop.get("CompanyTypeId"));
		m.put("CityID", shop.get("CityId"));
		m.putAll(StubServer.pick(shop, "CityName", "CouponIntroduce"));
		return m;
	}

	private Map<String, Object> shop(String id) {
		return StubServer.first(server.table("shops", "companies"), "ID", id);
	}

	private List<Map<String, Object>> city(Map<String, String> q) {
		return StubServer.where(server.table("shops", "companies"), "CityId", q.get("cityid"));
	}

	private int viewsOf(String id) {
		synchronized (views) {
			return views.containsKey(id) ? views.get(id) : 0;
		}
	}

	private int useCount(Map<String, Object> shop) {
		return Integer.parseInt((String) shop.get("UseCount")) + viewsOf((String) shop.get("ID"));
	}

	/** The shops with their current UseCount, most used first; recommended ones before all others if asked. */
	private List<Map<String, Object>> byUse(List<Map<String, Object>> shops, final boolean recommendedFirst) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : shops) {
			Map<String, Object> m = new HashMap<String, Object>(c);
			m.put("UseCount", String.valueOf(useCount(c)));
			l.add(m);
		}
		Collections.sort(l, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				if (recommendedFirst && !a.get("IsRecommend").equals(b.get("IsRecommend")))
					return "True".equals(a.get("IsRecommend")) ? -1 : 1;
				return Integer.parseInt((String) b.get("UseCount")) - Integer.parseInt((String) a.get("UseCount"));
			}
		});
		return l;
	}

	private static String[] with(String... more) {
		String[] keys = new String[COMPANY.length + more.length];
		System.arraycopy(COMPANY, 0, keys, 0, COMPANY.length);
		System.arraycopy(more, 0, keys, COMPANY.length, more.length);
		return keys;
	}

	/** Code "0" with the records (only the keys, when given) under the name, or "1" when there are none. */
	private static Map<String, Object> list(String name, List<Map<String, Object>> recs, String... keys) {
		return StubServer.list(name, keys.length == 0 ? recs : StubServer.pickAll(recs, keys));
	}
}
