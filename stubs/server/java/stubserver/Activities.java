/*
 * Part of the backend stand-in (see StubServer): the club's recent and past activities of each
 * city and the members' sign-ups, kept in memory.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Activities {

	private static final String[] KEYS = { "ID", "Name", "PublishDate", "BenginDate", "About", "EndDate", "Tel", "PeopleCount", "WarmPrompt" };
	private static final String[] OLD_KEYS = { "ID", "Name", "PublishDate", "BenginDate", "About", "EndDate", "Tel", "PeopleCount", "WarmPrompt", "SumUp", "ImageList" };
	private static final String[] APPLY_KEYS = { "ID", "UserId", "ActivityId", "AddDate", "PeopleCount", "ContactName", "ContactTel", "Comment" };

	private final StubServer server;
	/** Each member's sign-up for an activity, keyed "userid:activityid". */
	private final Map<String, Map<String, Object>> applies = new HashMap<String, Map<String, Object>>();

	Activities(StubServer s) {
		server = s;
		s.route("getrecentactivity1113.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				return page("MyActivity", "recent", q, KEYS);
			}
		});
		s.route("getgoneactivityimage1113.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				return page("Myoldactivity", "past", q, OLD_KEYS);
			}
		});
		s.route("getrecentactivitybyactivityid1113.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				Map<String, Object> a = recent(q.get("activityid"));
				Map<String, Object> m = StubServer.code(a == null ? "1" : "0");
				m.put("MyActivity", a == null ? Collections.emptyList() : Collections.singletonList(shown(a, KEYS)));
				return m;
			}
		});
		s.route("getactivityidanduserid.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				if (server.core.user(q.get("userid")) == null || recent(q.get("activityid")) == null)
					return StubServer.code("1");
				return StubServer.code("0");
			}
		});
		s.route("applyactivity.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				return apply(q.get("userid"), q.get("activityid"), q.get("peoplecount"), q.get("contactel"),
						StubServer.decode(q.get("contactname")), StubServer.decode(q.get("comment")));
			}
		});
		s.route("getapplyactivity.ashx", new StubServer.Route() {
			public Object answer(Map<String, String> q) {
				if (server.core.user(q.get("userid")) == null || recent(q.get("activityid")) == null)
					return applyAnswer("2", null);
				synchronized (applies) {
					Map<String, Object> a = applies.get(q.get("userid") + ":" + q.get("activityid"));
					return applyAnswer(a == null ? "1" : "0", a);
				}
			}
		});
	}

	/** Page pagenum of the city's activities of the table, newest first (the data lists them oldest first). */
	private Map<String, Object> page(String listKey, String table, Map<String, String> q, String[] keys) {
		List<Map<String, Object>> all = StubServer.where(server.table("activities", table), "CityId", q.get("cityid"));
		Collections.reverse(all);
		List<Map<String, Object>> page = StubServer.page(all, q.get("pagenum"), 10);
		List<Map<String, Object>> shown = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : page)
			shown.add(shown(a, keys));
		Map<String, Object> m = StubServer.code(page.isEmpty() ? "1" : "0");
		m.put(listKey, shown);
		return m;
	}

	private Map<String, Object> recent(String id) {
		return StubServer.first(server.table("activities", "recent"), "ID", id);
	}

	/** The activity's given keys, its people count raised by the sign-ups stored for it. */
	private Map<String, Object> shown(Map<String, Object> a, String[] keys) {
		Map<String, Object> m = StubServer.pick(a, keys);
		int count = Integer.parseInt((String) a.get("PeopleCount"));
		synchronized (applies) {
			for (Map<String, Object> s : applies.values())
				if (s.get("ActivityId").equals(a.get("ID")))
					count += Integer.parseInt((String) s.get("PeopleCount"));
		}
		m.put("PeopleCount", String.valueOf(count));
		return m;
	}

	/** Stores or replaces the member's sign-up: code "1" when a field is missing or the count is not a number. */
	Map<String, Object> apply(String userid, String activityid, String peoplecount, String tel, String name, String comment) {
		int count;
		try {
			count = Integer.parseInt(peoplecount);
		} catch (NumberFormatException e) {
			count = 0;
		}
		if (server.core.user(userid) == null || recent(activityid) == null || count < 1 || tel.trim().isEmpty()
				|| name.trim().isEmpty())
			return applyAnswer("1", null);
		Map<String, Object> a = new HashMap<String, Object>();
		a.put("UserId", userid);
		a.put("ActivityId", activityid);
		a.put("AddDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		a.put("PeopleCount", String.valueOf(count));
		a.put("ContactName", name);
		a.put("ContactTel", tel);
		a.put("Comment", comment);
		synchronized (applies) {
			Map<String, Object> old = applies.get(userid + ":" + activityid);
			a.put("ID", old == null ? String.valueOf(applies.size() + 1) : old.get("ID"));
			applies.put(userid + ":" + activityid, a);
		}
		return applyAnswer("0", a);
	}

	private static Map<String, Object> applyAnswer(String code, Map<String, Object> apply) {
		Map<String, Object> m = StubServer.code(code);
		m.put("Activityapply", apply == null ? null : StubServer.pick(apply, APPLY_KEYS));
		return m;
	}
}
