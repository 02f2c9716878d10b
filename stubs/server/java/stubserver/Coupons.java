/*
 * Part of the backend stand-in (see StubServer): the coupons of the shops in shops.json — by city,
 * name and shop category, ten to a page — the log of coupons viewed, and each member's collected
 * coupons, kept in memory.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Coupons {

	/** "userid:couponid" for each coupon a member opened, in order (one server per JVM). */
	public static final List<String> views = Collections.synchronizedList(new ArrayList<String>());
	private final StubServer server;
	/** Collected coupons: ID (the collection's own id), UserId, CouponId, AddDate. */
	private final List<Map<String, Object>> collected = new ArrayList<Map<String, Object>>();
	private int nextId = 9001;

	Coupons(StubServer s) {
		server = s;
		s.route("getcoupon1106.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				return list(q.get("userid"), find(q.get("cityid"), null, null), q.get("pagenum"));
			}
		});
		s.route("getcouponbycouponname1106.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				return list(q.get("userid"), find(q.get("cityid"), null, StubServer.decode(q.get("couponname"))), null);
			}
		});
		s.route("getcouponbycityidcompanytypeid1106.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				return list(q.get("userid"), find(q.get("cityid"), q.get("companytypeid"), null), q.get("pagenum"));
			}
		});
		s.route("getcouponidanduserid.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				if (server.core.user(q.get("userid")) == null || coupon(q.get("couponid")) == null)
					return StubServer.code("1");
				views.add(q.get("userid") + ":" + q.get("couponid"));
				return StubServer.code("0");
			}
		});
		s.route("addusercoupon.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				return add(q.get("userid"), q.get("couponid"));
			}
		});
		s.route("getusercoupon1106.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				return collection(q.get("userid"));
			}
		});
		s.route("cancelusercoupon.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				synchronized (Coupons.this) {
					return StubServer.code(collected.remove(StubServer.first(collected, "ID", q.get("usercouponid"))) ? "0" : "1");
				}
			}
		});
	}

	private Map<String, Object> coupon(String id) {
		return StubServer.first(server.table("coupons", "coupons"), "ID", id);
	}

	/** The shop that gives the coupon. */
	static Map<String, Object> company(StubServer server, Map<String, Object> coupon) {
		return StubServer.first(server.table("shops", "companies"), "ID", (String) coupon.get("CompanyId"));
	}

	/** The coupon with its shop's name, address and phone, in Coupon1106's keys. */
	static Map<String, Object> row(StubServer server, Map<String, Object> c) {
		Map<String, Object> shop = company(server, c);
		Map<String, Object> row = StubServer.pick(c, "ID", "CouponName", "CouponAbout", "PublishDate", "BDate", "EDate");
		row.put("CompanyName", shop.get("CompanyName"));
		row.put("CompanyAddress", shop.get("Address"));
		row.put("Tel", shop.get("Tel"));
		row.putAll(StubServer.pick(c, "ImageUrl", "SumCount", "IsUse"));
		return row;
	}

	/** The coupons of the city's shops, of one shop category and with the name part when given. */
	private List<Map<String, Object>> find(String cityid, String typeid, String name) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : server.table("coupons", "coupons")) {
			Map<String, Object> shop = company(server, c);
			if (shop.get("CityId").equals(cityid) && (typeid == null || shop.get("CompanyTypeId").equals(typeid))
					&& (name == null || ((String) c.get("CouponName")).contains(name)))
				out.add(c);
		}
		return out;
	}

	/** Code "1" when the page (or the whole list, unpaged) is empty, "2" for an unknown member. */
	private Map<String, Object> list(String userid, List<Map<String, Object>> coupons, String pagenum) {
		if (server.core.user(userid) == null)
			return StubServer.code("2");
		if (pagenum != null)
			coupons = StubServer.page(coupons, pagenum, 10);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : coupons)
			rows.add(row(server, c));
		return StubServer.list("Couponlist", rows);
	}

	synchronized Map<String, Object> add(String userid, String couponid) {
		if (server.core.user(userid) == null || coupon(couponid) == null)
			return StubServer.code("2");
		for (Map<String, Object> r : StubServer.where(collected, "UserId", userid))
			if (r.get("CouponId").equals(couponid))
				return StubServer.code("1");
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("ID", String.valueOf(nextId++));
		r.put("UserId", userid);
		r.put("CouponId", couponid);
		r.put("AddDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		collected.add(r);
		return StubServer.code("0");
	}

	/** The member's collected coupons with their coupon's and shop's values, in CollectCoupon's keys. */
	synchronized Map<String, Object> collection(String userid) {
		if (server.core.user(userid) == null)
			return StubServer.code("2");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : StubServer.where(collected, "UserId", userid)) {
			Map<String, Object> c = coupon((String) r.get("CouponId"));
			Map<String, Object> shop = company(server, c);
			Map<String, Object> row = new LinkedHashMap<String, Object>(r);
			row.put("IsCollect", "1");
			row.putAll(StubServer.pick(c, "CouponName", "CouponAbout", "PublishDate", "BDate", "EDate"));
			row.put("CompanyID", shop.get("ID"));
			row.putAll(StubServer.pick(shop, "CompanyName", "Address", "Tel", "About"));
			row.put("CompanyTypeID", shop.get("CompanyTypeId"));
			row.putAll(StubServer.pick(shop, "AddX", "AddY"));
			row.put("CityID", shop.get("CityId"));
			row.put("CityName", shop.get("CityName"));
			row.putAll(StubServer.pick(c, "ImageUrl", "SumCount", "IsUse"));
			rows.add(row);
		}
		return StubServer.list("Couponcollectlist", rows);
	}
}
