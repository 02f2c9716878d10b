/*
 * Part of the backend stand-in (see StubServer): the codes a member shows at a shop — for a
 * coupon (each fetch uses one of its uses), for a shop without coupons, and the member's own —
 * with the address of a QR image of the code.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Codes {

	private final StubServer server;
	private final Random random = new Random();
	/** Uses of each coupon per member, keyed "userid:couponid". */
	private final Map<String, Integer> used = new HashMap<String, Integer>();

	Codes(StubServer s) {
		server = s;
		s.route("getsmscode1024.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				return couponCode(q.get("userid"), q.get("couponid"));
			}
		});
		s.route("getsmscodecoupon.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				Map<String, Object> m = code(q.get("userid"), 30);
				if ("0".equals(m.get("Code")))
					m.put("Alltimes", null);
				return m;
			}
		});
		s.route("getsmscode.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				return StubServer.pick(code(q.get("userid"), 7), "Code", "Smscode", "Enddate");
			}
		});
	}

	/** A fresh code for the member, valid for the given days, or code "2" for an unknown member. */
	private Map<String, Object> code(String userid, int days) {
		if (server.core.user(userid) == null)
			return fail("2", "没有该用户！");
		String code = String.format("%06d", random.nextInt(1000000));
		Calendar end = Calendar.getInstance();
		end.add(Calendar.DAY_OF_MONTH, days);
		Map<String, Object> m = StubServer.code("0");
		m.put("Smscode", code);
		m.put("Enddate", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()));
		m.put("Message", "http://media.example/images/qr" + code + ".png");
		return m;
	}

	synchronized Map<String, Object> couponCode(String userid, String couponid) {
		Map<String, Object> coupon = StubServer.first(server.table("coupons", "coupons"), "ID", couponid);
		if (coupon == null)
			return fail("3", "没有该优惠券！");
		String key = userid + ":" + couponid;
		int uses = used.containsKey(key) ? used.get(key) : 0;
		int all = Integer.parseInt((String) coupon.get("SumCount"));
		if (server.core.user(userid) != null && uses >= all)
			return fail("1", "该优惠券的使用次数已用完！");
		Map<String, Object> m = code(userid, 0);
		if (!"0".equals(m.get("Code")))
			return m;
		used.put(key, uses + 1);
		m.put("Enddate", coupon.get("EDate"));
		m.put("Alltimes", String.valueOf(all - uses - 1));
		return m;
	}

	private static Map<String, Object> fail(String code, String message) {
		Map<String, Object> m = StubServer.code(code);
		m.put("Smscode", null);
		m.put("Enddate", null);
		m.put("Alltimes", null);
		m.put("Message", message);
		return m;
	}
}
