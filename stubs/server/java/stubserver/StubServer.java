/*
 * Stand-in for the app's backend (the hosts api.coupons.example and vip.service.example, and the
 * image and download addresses that its data names), written for this project. It is an HTTP
 * server on 127.0.0.1 that the app reaches through the JVM's proxy setting (http.proxyHost and
 * http.proxyPort), so it sees each full URL and routes by the last part of its path. It answers
 * from its own data in stubs/server/data and keeps what the app stores in memory.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.codehaus.jackson.map.ObjectMapper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class StubServer implements HttpHandler {

	/** Answers one request: a Map or List is sent as JSON, a Raw as it is. */
	public interface Route {
		Object answer(Map<String, String> query) throws Exception;
	}

	public static class Raw {
		final String type;
		final byte[] body;

		public Raw(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}
	}

	private static final ObjectMapper MAPPER = new ObjectMapper();
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Map<String, Map<String, Object>> data = new HashMap<String, Map<String, Object>>();
	private HttpServer http;
	public final Core core;

	public StubServer() {
		core = new Core(this);
		new Lounges(this);
		new Coupons(this);
		new Nearby(this);
		new Codes(this);
		new Members(this);
		new Shops(this);
		new Activities(this);
		new Home(this);
		new Apps(this);
		route("images", new Route() {
			public Object answer(Map<String, String> q) {
				return new Raw("image/png", solidPng(240, 120, q.get("path").hashCode() & 0xffffff | 0x404040));
			}
		});
	}

	/** Starts on a free port of 127.0.0.1 and points this JVM's plain-HTTP requests at it. */
	public static StubServer start() throws IOException {
		StubServer s = new StubServer();
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.http.createContext("/", s);
		s.http.start();
		return s.use();
	}

	/** Points this JVM's plain-HTTP requests at this server. */
	public StubServer use() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		System.setProperty("http.nonProxyHosts", "");
		return this;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public void route(String name, Route r) {
		routes.put(name, r);
	}

	public void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String path = uri.getRawPath();
		Map<String, String> q = query(uri.getRawQuery());
		q.put("path", path);
		String[] parts = path.split("/");
		Route r = parts.length == 0 ? null : routes.get(parts[parts.length - 1]);
		if (r == null && parts.length > 1)
			r = routes.get(parts[1]);
		byte[] body;
		String type;
		int status = 200;
		try {
			Object answer = r == null ? null : r.answer(q);
			if (answer instanceof Raw) {
				type = ((Raw) answer).type;
				body = ((Raw) answer).body;
			} else {
				type = "text/html; charset=utf-8";
				body = answer == null ? new byte[0] : MAPPER.writeValueAsBytes(answer);
				if (answer == null)
					status = 404;
			}
		} catch (Exception e) {
			e.printStackTrace();
			type = "text/html; charset=utf-8";
			body = new byte[0];
			status = 500;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Decodes each value once; a bare key is the empty string. */
	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null)
			return q;
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			q.put(decode(k), decode(v));
		}
		return q;
	}

	/** Form-decodes a value: the app encodes some values itself before the URL is encoded again. */
	public static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** The data file stubs/server/data/NAME.json, read once. */
	@SuppressWarnings("unchecked")
	public synchronized Map<String, Object> data(String name) {
		Map<String, Object> d = data.get(name);
		if (d == null) {
			try {
				InputStream in = StubServer.class.getResourceAsStream("/stubdata/" + name + ".json");
				d = MAPPER.readValue(in, Map.class);
			} catch (IOException e) {
				throw new IllegalStateException("data file " + name, e);
			}
			data.put(name, d);
		}
		return d;
	}

	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> table(String file, String name) {
		return (List<Map<String, Object>>) data(file).get(name);
	}

	public static Map<String, Object> code(String code) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("Code", code);
		return m;
	}

	/** Code "0" with the records under the key, or code "1" when there are none. */
	public static Map<String, Object> list(String key, List<Map<String, Object>> recs) {
		if (recs.isEmpty())
			return code("1");
		Map<String, Object> m = code("0");
		m.put(key, recs);
		return m;
	}

	/** A copy of the record holding only the given keys, in that order. */
	public static Map<String, Object> pick(Map<String, Object> rec, String... keys) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String k : keys)
			m.put(k, rec.get(k));
		return m;
	}

	public static List<Map<String, Object>> pickAll(List<Map<String, Object>> recs, String... keys) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : recs)
			out.add(pick(r, keys));
		return out;
	}

	/** The records whose key holds the value. */
	public static List<Map<String, Object>> where(List<Map<String, Object>> recs, String key, String value) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : recs)
			if (String.valueOf(r.get(key)).equals(value))
				out.add(r);
		return out;
	}

	public static Map<String, Object> first(List<Map<String, Object>> recs, String key, String value) {
		List<Map<String, Object>> l = where(recs, key, value);
		return l.isEmpty() ? null : l.get(0);
	}

	/** Page pagenum (from 1) of the records, size to a page; empty past the end or on a bad number. */
	public static List<Map<String, Object>> page(List<Map<String, Object>> recs, String pagenum, int size) {
		int p;
		try {
			p = Integer.parseInt(pagenum);
		} catch (NumberFormatException e) {
			return new ArrayList<Map<String, Object>>();
		}
		int from = Math.max(0, (p - 1) * size);
		if (p < 1 || from >= recs.size())
			return new ArrayList<Map<String, Object>>();
		return new ArrayList<Map<String, Object>>(recs.subList(from, Math.min(recs.size(), from + size)));
	}

	/** A PNG of one solid colour. */
	public static byte[] solidPng(int w, int h, int rgb) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < h; y++) {
				raw.write(0);
				for (int x = 0; x < w; x++) {
					raw.write(rgb >> 16 & 0xff);
					raw.write(rgb >> 8 & 0xff);
					raw.write(rgb & 0xff);
				}
			}
			Deflater def = new Deflater();
			def.setInput(raw.toByteArray());
			def.finish();
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			while (!def.finished())
				z.write(buf, 0, def.deflate(buf));
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			chunk(png, "IHDR", new byte[] { 0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0 });
			chunk(png, "IDAT", z.toByteArray());
			chunk(png, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] d) throws IOException {
		byte[] t = type.getBytes("US-ASCII");
		out.write(new byte[] { (byte) (d.length >> 24), (byte) (d.length >> 16), (byte) (d.length >> 8), (byte) d.length });
		out.write(t);
		out.write(d);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(d);
		long c = crc.getValue();
		out.write(new byte[] { (byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c });
	}
}
