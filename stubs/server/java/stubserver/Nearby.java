/*
 * Part of the backend stand-in (see StubServer): the shops of a city within a radius of a point,
 * nearest first, for the map (GetCompanyByPoint) and, with their distances, for the list.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Nearby {

	private static final String[] KEYS = { "ID", "CompanyName", "Address", "Tel", "About", "AddX", "AddY", "CityId",
			"CityName", "CompanyTypeId", "CouponIntroduce" };
	private final StubServer server;

	Nearby(StubServer s) {
		server = s;
		s.route("GetCompanyByPoint.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				return around(q, false);
			}
		});
		s.route("GetCompanyByPointRorDistance.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				return around(q, true);
			}
		});
	}

	/** Code "0" with the shops of cityid within m metres of (addx, addy); "1" if none, "2" on a bad number. */
	Map<String, Object> around(Map<String, String> q, boolean withDistance) {
		final double lon, lat, radius;
		try {
			lon = Double.parseDouble(q.get("addx"));
			lat = Double.parseDouble(q.get("addy"));
			radius = Double.parseDouble(q.get("m"));
		} catch (RuntimeException e) {
			return StubServer.code("2");
		}
		final List<Map<String, Object>> near = new ArrayList<Map<String, Object>>();
		final List<Double> metres = new ArrayList<Double>();
		for (Map<String, Object> c : StubServer.where(server.table("shops", "companies"), "CityId", q.get("cityid"))) {
			double d = metres(lat, lon, Double.parseDouble((String) c.get("AddY")), Double.parseDouble((String) c.get("AddX")));
			if (d <= radius) {
				near.add(c);
				metres.add(d);
			}
		}
		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < near.size(); i++)
			order.add(i);
		Collections.sort(order, new Comparator<Integer>() {
			public int compare(Integer a, Integer b) {
				return Double.compare(metres.get(a), metres.get(b));
			}
		});
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i : order) {
			Map<String, Object> rec = StubServer.pick(near.get(i), KEYS);
			if (withDistance)
				rec.put("CompanyDistanceByLL", Math.round(metres.get(i)) + "米");
			list.add(rec);
		}
		return StubServer.list("Companylist", list);
	}

	/** Great-circle distance in metres (haversine, earth radius 6371 km). */
	static double metres(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}
}
