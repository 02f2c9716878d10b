/*
 * Part of the backend stand-in (see StubServer): a member's profile with the address of the QR
 * image on the card (both hosts), and the profile extras (QQ, birthday, hobby) the member saves.
 */
package stubserver;

import java.util.Map;

public class Members {

	private final StubServer server;

	Members(StubServer s) {
		server = s;
		s.route("getuser627.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				Map<String, Object> user = server.core.user(q.get("uid"));
				Map<String, Object> member = member(q.get("uid"));
				if (user == null || member == null)
					return StubServer.code("1");
				Map<String, Object> info = StubServer.pick(user, "Name", "Mobile", "Sex", "Email", "TypeName", "CityName", "ExpriedTime");
				info.put("DimensionCode", member.get("DimensionCode"));
				Map<String, Object> m = StubServer.code("0");
				m.put("Uinfo", info);
				return m;
			}
		});
		s.route("getuserqqinfo.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				Map<String, Object> member = member(q.get("userid"));
				if (member == null)
					return StubServer.code("1");
				Map<String, Object> m = StubServer.code("0");
				m.put("Userqqinfo", StubServer.pick(member, "qq", "birthday", "hobby"));
				return m;
			}
		});
		s.route("getuserinfo.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				Map<String, Object> member = member(q.get("userid"));
				if (member == null)
					return StubServer.code("1");
				member.put("qq", q.get("qq"));
				member.put("birthday", StubServer.decode(q.get("birthday")));
				member.put("hobby", StubServer.decode(q.get("hobby")));
				return StubServer.code("0");
			}
		});
	}

	/** The member's own record (kept in memory, changed by what the member saves), or null. */
	private Map<String, Object> member(String id) {
		return StubServer.first(server.table("members", "members"), "ID", id);
	}
}
