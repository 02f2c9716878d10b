/*
 * Part of the backend stand-in (see StubServer): the VIP lounge services (绿色通道) by province,
 * city, city name and type, from data/lounges.json.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Lounges {

	private static final String[] CITY = { "ID", "CityName", "VIPService", "BasicService", "ProvinceID", "Cindex" };
	private static final String[] SERVICE = { "ID", "Name", "Contents", "Sobject", "Address", "ContactMan", "Tel",
			"ComplaintsTel", "About", "CardAbout" };

	private final StubServer server;

	Lounges(StubServer s) {
		server = s;
		s.route("getprovince.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				return StubServer.list("Province", StubServer.pickAll(server.table("lounges", "provinces"), "ID", "ProvinceName", "Pindex"));
			}
		});
		s.route("getcity.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				return StubServer.list("Citylist", StubServer.pickAll(StubServer.where(loungeCities(), "ProvinceID", q.get("provinceid")), CITY));
			}
		});
		s.route("getcitybylikename711.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				String name = StubServer.decode(q.get("cityname"));
				List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> c : loungeCities())
					if (((String) c.get("CityName")).contains(name))
						found.add(c);
				return StubServer.list("Citylist", StubServer.pickAll(found, CITY));
			}
		});
		s.route("getvipservice.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				return StubServer.list("Vipservicelist", StubServer.pickAll(StubServer.where(services(), "CityID", q.get("cityid")), SERVICE));
			}
		});
		s.route("getvipservicebytype.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				List<Map<String, Object>> ofType = StubServer.where(services(), "TypeID", q.get("typeid"));
				return StubServer.list("Vipservicelist", StubServer.pickAll(StubServer.page(ofType, q.get("pagenum"), 10), SERVICE));
			}
		});
	}

	private List<Map<String, Object>> services() {
		return server.table("lounges", "services");
	}

	/** The cities that offer the service. */
	private List<Map<String, Object>> loungeCities() {
		return StubServer.where(server.table("lounges", "cities"), "VIPService", "1");
	}
}
