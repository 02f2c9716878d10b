/*
 * Part of the backend stand-in (see StubServer): the home banner of each city (data/banner.json
 * naming coupons and activities), and the background polls for new activities and new coupons.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Home {

	static final String DEFAULT_IMAGE = "http://media.example/images/vip_default.png";
	private final StubServer server;

	Home(StubServer s) {
		server = s;
		s.route("getcitycouponimage.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				if (server.core.user(q.get("userid")) == null)
					return StubServer.code("1");
				Map<String, Object> m = StubServer.code("0");
				m.put("Images", banner(q.get("cityid")));
				return m;
			}
		});
		// Any code but "0" makes the app post a notice, so "0" also answers what it cannot count.
		s.route("getcountcouponbyid.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				int seen = number(q.get("activityid")), count = 0;
				for (Map<String, Object> a : StubServer.where(server.table("activities", "recent"), "CityId", q.get("cityid")))
					if (number((String) a.get("ID")) > seen)
						count++;
				return StubServer.code(String.valueOf(count));
			}
		});
		s.route("getcouponmovecount.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				int count = 0;
				for (Map<String, Object> c : server.table("coupons", "coupons"))
					if (q.get("cityid").equals(Coupons.company(server, c).get("CityId")))
						count++;
				Map<String, Object> m = StubServer.code(String.valueOf(Math.max(0, count - number(q.get("movecount")))));
				m.put("MoveCount", String.valueOf(count));
				return m;
			}
		});
	}

	static int number(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The city's three slides; a city with fewer gets slides of the default image, which the app does not open. */
	List<Map<String, Object>> banner(String cityId) {
		List<Map<String, Object>> slides = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> b : StubServer.where(server.table("banner", "banners"), "CityId", cityId)) {
			String kind = (String) b.get("IsCoupon"), id = (String) b.get("ID");
			Map<String, Object> slide = new LinkedHashMap<String, Object>();
			slide.put("IsCoupon", kind);
			if (kind.equals("1")) {
				slide.put("LoginCoupon", coupon(StubServer.first(server.table("coupons", "coupons"), "ID", id)));
			} else if (kind.equals("2")) {
				slide.put("LoginRecentActivity", StubServer.pick(StubServer.first(server.table("activities", "recent"), "ID", id), "ID", "ImageURL"));
			} else {
				slide.put("LoginGoneActivity", StubServer.pick(StubServer.first(server.table("activities", "past"), "ID", id), "ID", "Name",
						"PublishDate", "BenginDate", "About", "EndDate", "Tel", "PeopleCount", "WarmPrompt", "SumUp", "ImageList"));
			}
			slides.add(slide);
		}
		while (slides.size() < 3) {
			Map<String, Object> empty = new LinkedHashMap<String, Object>();
			empty.put("ImageUrl", DEFAULT_IMAGE);
			Map<String, Object> slide = new LinkedHashMap<String, Object>();
			slide.put("IsCoupon", "1");
			slide.put("LoginCoupon", empty);
			slides.add(slide);
		}
		return slides;
	}

	/** The coupon in LoginCoupon's keys: Coupon1106's, with Id, bDate and eDate spelled so. */
	private Map<String, Object> coupon(Map<String, Object> c) {
		Map<String, Object> m = Coupons.row(server, c);
		m.put("Id", m.remove("ID"));
		m.put("bDate", m.remove("BDate"));
		m.put("eDate", m.remove("EDate"));
		return m;
	}
}
