/*
 * Part of the backend stand-in (see StubServer): members, their login codes and the cities.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Core {

	private final StubServer server;
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Random random = new Random();
	/** "userid:typeid" for each feature a member opened, in order. */
	public final List<String> featureLog = new ArrayList<String>();

	Core(StubServer s) {
		server = s;
		s.route("getcodenew.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				return sendCode(q.get("mobile"));
			}
		});
		s.route("userlogin.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				return login(q.get("uname"), q.get("pwd"));
			}
		});
		s.route("getbasiccity.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				Map<String, Object> m = StubServer.code("0");
				m.put("Citylist", StubServer.pickAll(cities(), "ID", "CityName", "VIPService", "BasicService", "ProvinceID", "Cindex"));
				return m;
			}
		});
		s.route("getcompanytype.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				if (user(q.get("uid")) == null)
					return StubServer.code("2");
				Map<String, Object> m = StubServer.code("0");
				m.put("CompanyType", server.table("shops", "companytypes"));
				return m;
			}
		});
		s.route("getmaintypeidanduserid.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				if (user(q.get("userid")) == null)
					return StubServer.code("1");
				synchronized (featureLog) {
					featureLog.add(q.get("userid") + ":" + q.get("typeid"));
				}
				return StubServer.code("0");
			}
		});
		s.route("getversion.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				Map<String, Object> latest = server.table("core", "versions").get(0);
				int installed;
				try {
					installed = Integer.parseInt(q.get("version"));
				} catch (NumberFormatException e) {
					return StubServer.code("3");
				}
				if (installed >= Integer.parseInt((String) latest.get("VersionCode")))
					return StubServer.code("1");
				Map<String, Object> m = StubServer.code("0");
				m.put("GetVipUpate", StubServer.pick(latest, "VersionName", "PublishDate", "VersionInfo", "DownUrl"));
				return m;
			}
		});
	}

	public List<Map<String, Object>> users() {
		return server.table("core", "users");
	}

	public List<Map<String, Object>> cities() {
		return server.table("core", "cities");
	}

	/** The member with this id, or null. */
	public Map<String, Object> user(String id) {
		return StubServer.first(users(), "ID", id);
	}

	/** The last code sent to this number, as the member would read it in the text message. */
	public synchronized String codeFor(String mobile) {
		return codes.get(mobile);
	}

	synchronized Map<String, Object> sendCode(String mobile) {
		if (mobile == null || mobile.trim().isEmpty())
			return StubServer.code("4");
		if (StubServer.first(users(), "Mobile", mobile) == null)
			return StubServer.code("3");
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile, code);
		System.out.println("SMS to " + mobile + ": 您的登录验证码是 " + code);
		return StubServer.code("1");
	}

	synchronized Map<String, Object> login(String mobile, String code) {
		Map<String, Object> user = StubServer.first(users(), "Mobile", mobile);
		if (user == null || code == null || !code.equals(codes.get(mobile)))
			return StubServer.code("1");
		Map<String, Object> m = StubServer.code("0");
		m.put("UserInfo", StubServer.pick(user, "ID", "Name", "UserTypeID", "CityId", "CityName", "Sex", "Mobile", "Email"));
		return m;
	}
}
