/*
 * Part of the backend stand-in (see StubServer): the members' account managers, the app catalogue
 * of each member's city and the download bodies of the apps (the size the catalogue names).
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Apps {

	private static final String[] KEYS = { "Id", "Name", "Size", "Address", "Icon", "ImageFirst", "ImageSecond", "ImageThird", "About", "PackageName" };
	private final StubServer server;

	Apps(StubServer s) {
		server = s;
		s.route("getctuser627.ashx", new StubServer.Route() {
			@SuppressWarnings("unchecked")
			public Object answer(Map<String, String> q) {
				if (server.core.user(q.get("uid")) == null)
					return StubServer.code("2");
				Map<String, Object> manager = (Map<String, Object>) ((Map<String, Object>) server.data("apps").get("managers")).get(q.get("uid"));
				if (manager == null)
					return StubServer.code("1");
				Map<String, Object> m = StubServer.code("0");
				m.put("CtUserInfo", StubServer.pick(manager, "Name", "Mobile", "Email", "QQ"));
				return m;
			}
		});
		s.route("getapp.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				Map<String, Object> user = server.core.user(q.get("userid"));
				if (user == null)
					return StubServer.code("2");
				List<Map<String, Object>> apps = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> app : server.table("apps", "apps"))
					if (((List<?>) app.get("CityIds")).contains(user.get("CityId")))
						apps.add(app);
				return StubServer.list("VipApplication", StubServer.pickAll(apps, KEYS));
			}
		});
		s.route("download", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				return new StubServer.Raw("application/vnd.android.package-archive", body(q.get("path")));
			}
		});
	}

	/** The bytes of /download/NAME.apk: as long as the catalogue's size of the app there (64K if none). */
	private byte[] body(String path) {
		int kb = 64;
		for (Map<String, Object> app : server.table("apps", "apps"))
			if (String.valueOf(app.get("Address")).endsWith(path))
				kb = Integer.parseInt(String.valueOf(app.get("Size")).replace("K", ""));
		byte[] b = new byte[kb * 1024];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) path.charAt(i % path.length());
		return b;
	}
}
