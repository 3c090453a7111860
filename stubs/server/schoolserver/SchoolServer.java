// Stand-in for the school backend (all its host names), the chat server and the push server the app talks to, plus the images the answers name.
package schoolserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

/**
 * Answers every call by path (the Host header is ignored) and by the type parameter, GET and POST
 * alike, on HTTP and, with the build's key store target/standin.p12, on HTTPS, HTTP 200 with JSON (HTTP 500 only on paths a test sets failing). Data: seed.json beside this class, kept in memory; what the
 * app posts is added to it. In the seed, keys starting with "_" stay on the server and a string
 * "@name" is the image http://img.school.example:80/img/name.png.
 */
public class SchoolServer {

	static final String IMG = "http://img.school.example:80/img/";
	static final String SEED = "stubs/server/schoolserver/seed.json";
	static HttpServer server;
	static JSONObject db;
	static final Map<String, byte[]> images = new HashMap<>();
	static long nextId = 1000;
	/** Paths answered with HTTP 500, for tests of the app's failure paths (set by /_fail?path=..&on=1|0). */
	static final Set<String> failing = new HashSet<>();
	/** Paths that carry a password: answered over HTTPS only (HTTP 403 over plain HTTP). */
	static final Set<String> TLS_ONLY = new HashSet<>(List.of("/imUserManage/checkUserPreLogin", "/imUserManage/checkUserLogin", "/imUserManage/changePassword", "/mobile/createEasemobUser"));

	public static void main(String[] args) throws Exception {
		start();
		if (server == null) {
			System.err.println("SchoolServer: port " + port() + " is already in use");
			System.exit(1);
		}
		System.out.println("SchoolServer listening on 127.0.0.1:" + port());
		Thread.currentThread().join();
	}

	/** Starts the server once per JVM (quietly when the port is already bound); each call starts again from the seed. */
	public static synchronized void start() {
		try {
			// Each call parses the seed again and clears failing, so anything the app posted
			// before is dropped, while a real backend keeps its data. images and nextId are not
			// reset and carry over from earlier calls.
			db = JSON.parseObject(readSeed(), Feature.OrderedField);
			failing.clear();
			if (server != null) return;
			// The school backend, the chat server and the push server all share this one HTTP port
			// and the HTTPS port below, where the real services run on hosts of their own.
			final HttpServer s = HttpServer.create(new InetSocketAddress(System.getProperty("school.server.host", "127.0.0.1"), port()), 50);
			final HttpsServer tls = HttpsServer.create(new InetSocketAddress(System.getProperty("school.server.host", "127.0.0.1"), tlsPort()), 50);
			tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
			for (HttpServer each : new HttpServer[] { s, tls }) {
				each.createContext("/", ex -> serve(ex));
				each.setExecutor(Executors.newFixedThreadPool(4, r -> {
					Thread t = new Thread(r, "school-server");
					t.setDaemon(true);
					return t;
				}));
				// started from a daemon thread so that the dispatcher thread is a daemon too
				Thread t = new Thread(() -> each.start());
				t.setDaemon(true);
				t.start();
				t.join();
			}
			server = s;
		} catch (BindException e) {
			// another copy of this class (another sandbox) already serves the port
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static int port() {
		return Integer.getInteger("school.server.port", 80);
	}

	static int tlsPort() {
		return Integer.getInteger("school.server.tlsport", 443);
	}

	/** The key store that the build makes with keytool (the test JVM trusts it as its trust store). */
	static SSLContext tlsContext() throws Exception {
		char[] pass = "standin".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(new File(System.getProperty("school.server.keystore", "target/standin.p12")).toPath())) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext c = SSLContext.getInstance("TLS");
		c.init(kmf.getKeyManagers(), null, null);
		return c;
	}

	static String readSeed() throws Exception {
		InputStream in = SchoolServer.class.getResourceAsStream("seed.json");
		if (in != null) {
			try (InputStream i = in) {
				return new String(i.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		File f = new File(SEED);
		try {
			File beside = new File(new File(SchoolServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()), "schoolserver/seed.json");
			if (beside.isFile()) f = beside;
		} catch (Exception ignored) {
		}
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	// ---------------------------------------------------------------- HTTP

	static void serve(HttpExchange ex) {
		try {
			byte[] out;
			String type = "application/json;charset=UTF-8";
			int status = 200;
			try {
				String path = ex.getRequestURI().getRawPath();
				Map<String, String> p = new HashMap<>();
				Map<String, byte[]> files = new HashMap<>();
				form(ex.getRequestURI().getRawQuery(), p);
				byte[] body = ex.getRequestBody().readAllBytes();
				String ct = ex.getRequestHeaders().getFirst("Content-Type");
				if (ct != null && ct.toLowerCase().startsWith("multipart/")) multipart(body, ct, p, files);
				else form(new String(body, StandardCharsets.UTF_8), p);
				synchronized (SchoolServer.class) {
					if (path.startsWith("/img/")) {
						out = image(path.substring(5).replaceAll("\\.png$", ""));
						type = "image/png";
					} else if (TLS_ONLY.contains(path) && !(ex instanceof HttpsExchange)) {
						out = new byte[0];
						status = 403;
					} else if (failing.contains(path)) {
						out = new byte[0];
						status = 500;
					} else {
						out = JSON.toJSONString(route(path, p, files), SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
					}
				}
			} catch (Exception e) {
				out = JSON.toJSONString(map("code", "1", "description", "server error: " + e)).getBytes(StandardCharsets.UTF_8);
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
			ex.getResponseBody().write(out);
		} catch (Exception ignored) {
		} finally {
			ex.close();
		}
	}

	static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i <= 0) continue;
			p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	/** multipart/form-data: text parts go to p, file parts (with a filename) to files. */
	static void multipart(byte[] body, String ct, Map<String, String> p, Map<String, byte[]> files) {
		String boundary = "--" + ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) continue;
			String headers = part.substring(0, head);
			String name = headers.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
			if (name.equals(headers)) continue;
			String value = part.substring(head + 4);
			if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
			byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
			if (headers.toLowerCase().contains("filename=")) files.put(name, bytes);
			else p.put(name, new String(bytes, StandardCharsets.UTF_8));
		}
	}

	static byte[] image(String name) throws Exception {
		byte[] b = images.get(name);
		if (b == null) {
			BufferedImage im = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = im.createGraphics();
			// An image name that was never stored gets a generated 32x32 PNG of one colour taken
			// from the name's hash, where a real image host serves only pictures it holds. OR-ing
			// 0x303030 keeps each channel at 0x30 or more, and the result is cached in images for
			// later calls.
			g.setColor(new Color((name.hashCode() & 0xFFFFFF) | 0x303030));
			g.fillRect(0, 0, 32, 32);
			g.dispose();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ImageIO.write(im, "png", bos);
			b = bos.toByteArray();
			images.put(name, b);
		}
		return b;
	}

	// ---------------------------------------------------------------- generic helpers

	static JSONObject map(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	static JSONObject code(String code, String description) {
		return map("code", code, "description", description);
	}

	/** Success envelope (content as given: stored records go through out() first). */
	static JSONObject ok(Object content) {
		return map("code", "0", "description", "success", "content", content);
	}

	/** Copy for sending: drops "_" keys, turns "@name" into an image URL. */
	@SuppressWarnings("unchecked")
	static Object out(Object o) {
		if (o instanceof Map) {
			JSONObject r = new JSONObject(true);
			for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet())
				if (!e.getKey().startsWith("_")) r.put(e.getKey(), out(e.getValue()));
			return r;
		}
		if (o instanceof List) {
			JSONArray a = new JSONArray();
			for (Object x : (List<Object>) o) a.add(out(x));
			return a;
		}
		if (o instanceof String && ((String) o).startsWith("@")) return IMG + ((String) o).substring(1) + ".png";
		return o;
	}

	static JSONArray table(String name) {
		JSONArray a = db.getJSONArray(name);
		if (a == null) db.put(name, a = new JSONArray());
		return a;
	}

	/** Records of a table whose fields equal the given values (compared as text); a null value is no filter. */
	static List<JSONObject> find(String name, Object... kv) {
		List<JSONObject> r = new ArrayList<>();
		for (Object o : table(name)) {
			JSONObject j = (JSONObject) o;
			boolean ok = true;
			for (int i = 0; i < kv.length && ok; i += 2)
				ok = kv[i + 1] == null || String.valueOf(kv[i + 1]).equals(j.getString((String) kv[i]));
			if (ok) r.add(j);
		}
		return r;
	}

	static JSONObject one(String name, Object... kv) {
		List<JSONObject> l = find(name, kv);
		return l.isEmpty() ? null : l.get(0);
	}

	static int count(String name, Object... kv) {
		return find(name, kv).size();
	}

	static JSONObject add(String name, Object... kv) {
		JSONObject o = map(kv);
		table(name).add(o);
		return o;
	}

	/** One page of l: index in pageIndex (first page = base), size in sizeKey (def when absent). */
	static <T> List<T> page(List<T> l, Map<String, String> p, String sizeKey, int base, int def) {
		int size = num(p, sizeKey, def), from = (num(p, "pageIndex", base) - base) * (size > 0 ? size : def);
		if (size <= 0) size = def;
		if (from < 0 || from >= l.size()) return new ArrayList<>();
		return new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
	}

	static int num(Map<String, String> p, String k, int def) {
		try {
			return Integer.parseInt(p.get(k).trim());
		} catch (Exception e) {
			return def;
		}
	}

	/** A parameter that must be sent to match anything: absent gives "" (matches no record). */
	static String must(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null ? "" : v.trim();
	}

	static List<JSONObject> newest(List<JSONObject> l, String key) {
		Collections.sort(l, Comparator.comparingLong((JSONObject o) -> o.getLongValue(key)).reversed());
		return l;
	}

	static JSONObject teacher(Object id) {
		JSONObject t = one("teachers", "personId", id);
		return t == null ? new JSONObject() : t;
	}

	// ---------------------------------------------------------------- routing

	static Object route(String path, Map<String, String> p, Map<String, byte[]> files) {
		String type = p.get("type") == null ? "" : p.get("type").trim();
		String cid = p.get("customerId");
		switch (path) {
		case "/_fail":
			if ("1".equals(p.get("on"))) failing.add(must(p, "path"));
			else failing.remove(must(p, "path"));
			return code("0", "ok");
		case "/imUserManage/checkUserPreLogin": return preLogin(p);
		case "/imUserManage/checkUserLogin": return login(p);
		case "/imUserManage/checkStuInfo":
		case "/imUserManage/checkLoginResult": return checkStudent(p);
		case "/imUserManage/changePassword": return changePassword(p);
		case "/mobile/createEasemobUser": {
			String name = p.get("loginName");
			if (name == null || name.isEmpty()) return map("statusCode", "1", "description", "no loginName");
			JSONObject u = one("chatUsers", "username", name);
			if (u == null) u = add("chatUsers", "username", name);
			u.put("password", p.get("password"));
			return map("statusCode", "0", "description", "ok");
		}
		case "/mobileNotice/getCourseBySchoolId":
		case "/mobileNotice/getCourseRecommendation":
			return ok(out(page(find("courses", "_schoolId", must(p, "schoolId")), p, "pageSize", 1, 10)));
		case "/mobileNotice/getSchoolInfo": return ok(out(find("campuses", "_customerId", cid)));
		case "/mobileNotice/getStudentNoticeMessage": {
			String sid = p.containsKey("studentId") ? must(p, "studentId") : must(p, "receiverId");
			return ok(out(page(newest(find("notices", "receiverId", sid, "schoolId", p.get("schoolId")), "noticeTime"), p, "pageSize", 1, 10)));
		}
		case "/mobileNotice/getAuditionInvite":
			return ok(out(page(find("invites", "_studentId", must(p, "studentId"), "_schoolId", p.get("schoolId")), p, "pageSize", 1, 10)));
		case "/mobileNotice/getTeachingShow": return shows(p);
		case "/mobileNotice/getCourseDetail": return courseDetail(p);
		case "/mobileNotice/getStudentInfo": return studentInfo(p);
		case "/mobileNotice/getStudentAttendRecord": {
			JSONArray r = new JSONArray();
			for (JSONObject e : find("enrolments", "_studentId", must(p, "studentId")))
				r.add(map("courseId", e.get("courseId"), "courseName", e.get("courseName"), "type", e.get("TYPE"),
						"progress", e.get("progress") + "/" + e.get("totalNum")));
			return ok(r);
		}
		case "/mobileNotice/getStudentAttendClassStatus": {
			// type 2 sends the child as userId and the campus as studentId
			boolean vip = "2".equals(type);
			return ok(out(page(newest(find("attendance", "_studentId", must(p, vip ? "userId" : "studentId"), "_courseId", must(p, "courseId"),
					"_schoolId", p.get(vip ? "studentId" : "schoolId")), "signingDate"), p, "pageSize", 1, 10)));
		}
		case "/mobileNotice/getTeacherCourseInfo": return teachers(p);
		case "/mobileNotice/saveTeacherPraise": {
			Object[] key = { "teacherId", must(p, "teacherId"), "studentContactId", must(p, "studentContactId") };
			if (count("praises", key) > 0) return code("1", "已经点过赞了");
			add("praises", key);
			return code("0", "点赞成功");
		}
		case "/mobileNotice/saveOrUpdateTeacherComments": {
			add("assessments", "teacherId", must(p, "teacherId"), "studentContactId", must(p, "studentContactId"), "opinionType", p.get("opinionType"),
					"isAnonymity", p.get("isAnonymity"), "content", p.get("content"), "schoolId", p.get("schoolId"), "customerId", cid);
			return code("0", "评价成功");
		}
		case "/mobileNotice/getVersion": {
			JSONObject v = one("versions", "type", type);
			return v == null ? code("1", "no version") : ok(map("verNum", v.get("verNum")));
		}
		case "/mobileNotice/uploadHeadImage": return uploadHead(p, files);
		case "/teachingInfo/queryTeachingInfo":
			if (type.equals("7"))
				return ok(out(page(newest(find("news", "_schoolId", must(p, "schoolId"), "_photoType", p.get("photoType"), "_shareType", p.get("shareType")), "TIMESTAMP"),
						p, "pageNum", 0, 10)));
			if (type.equals("8")) {
				JSONObject c = one("campuses", "schoolId", must(p, "schoolId"), "_customerId", cid);
				return c == null ? map("code", "1", "description", "no school", "content", "") : ok(c.getString("_introduce"));
			}
			if (type.matches("[1-6]"))
				return ok(out(page(newest(find("teaching", "_type", type, "_studentId", must(p, "studentId"),
						"_courseId", type.equals("1") || type.equals("5") ? must(p, "classPeriodId") : null), "TIMESTAMP"), p, "pageNum", 0, 10)));
			break;
		case "/studentInfo/queryStudentInfo": return studentQuery(type, p);
		case "/teachingSend/addSendInfo": return sendInfo(type, p);
		case "/chat/login": {
			JSONObject u = one("chatUsers", "username", must(p, "username"));
			if (u == null) return map("code", 204, "msg", "user not found");
			if (!String.valueOf(u.get("password")).equals(p.get("password"))) return map("code", 202, "msg", "wrong password");
			u.remove("event");
			return map("code", 0);
		}
		case "/chat/send": {
			long id = ++nextId, time = System.currentTimeMillis();
			String attrs = p.get("attrs"), body = p.get("body");
			if (p.get("picture") != null) {
				// a picture comes with its message (base64) and is sent on as its URL
				images.put("chat" + id, Base64.getDecoder().decode(p.get("picture")));
				body = IMG + "chat" + id + ".png";
			}
			add("messages", "id", id, "msgId", String.valueOf(id), "from", p.get("from"), "to", p.get("to"), "chatType", p.get("chatType"),
					"type", p.get("type"), "body", body, "attrs", attrs == null || attrs.isEmpty() ? new JSONObject() : JSON.parseObject(attrs), "time", time);
			return map("code", 0, "msgId", String.valueOf(id), "time", time);
		}
		case "/chat/poll": {
			// each message reaches its receiver once
			JSONArray r = new JSONArray();
			for (JSONObject m : find("messages", "to", must(p, "username")))
				if (!m.getBooleanValue("_delivered")) {
					m.put("_delivered", true);
					r.add(message(m));
				}
			return map("code", 0, "messages", r);
		}
		case "/chat/history": {
			JSONArray r = new JSONArray();
			String u = must(p, "username"), peer = must(p, "peer");
			for (JSONObject m : find("messages"))
				if (u.equals(m.get("from")) && peer.equals(m.get("to")) || peer.equals(m.get("from")) && u.equals(m.get("to"))) r.add(message(m));
			return map("code", 0, "messages", r);
		}
		case "/chat/kick": {
			JSONObject u = one("chatUsers", "username", must(p, "username"));
			if (u == null) return map("code", 204, "msg", "user not found");
			// A kick only stores an event number for /chat/event to report, instead of cutting a
			// live connection. The user can still send and poll, and the next successful
			// /chat/login removes the event.
			u.put("event", num(p, "event", 206));
			return map("code", 0);
		}
		case "/chat/event": {
			JSONObject u = one("chatUsers", "username", must(p, "username"));
			return map("code", 0, "event", u == null ? 0 : u.getIntValue("event"));
		}
		case "/push/send": {
			long id = ++nextId;
			add("pushes", "id", id, "alias", p.get("alias"), "message", p.get("message"));
			return map("code", 0, "id", id);
		}
		case "/push/poll": {
			JSONArray r = new JSONArray();
			for (JSONObject m : find("pushes", "alias", must(p, "alias")))
				if (m.getLongValue("id") > num(p, "after", 0)) r.add(map("id", m.get("id"), "message", m.get("message")));
			return map("code", 0, "messages", r);
		}
		}
		return map("code", "1", "description", "unknown call " + path + " type=" + type, "content", new JSONArray());
	}

	static JSONObject message(JSONObject m) {
		JSONObject r = new JSONObject(new java.util.LinkedHashMap<>(m));
		r.remove("id");
		r.remove("_delivered");
		return r;
	}

	// ---------------------------------------------------------------- login and account

	static JSONObject account(Map<String, String> p, String loginKey) {
		String login = must(p, loginKey), pw = p.get("password");
		JSONObject a = one("accounts", "login", login);
		return a == null || pw == null || !pw.trim().equals(a.getString("password")) ? null : a;
	}

	static Object preLogin(Map<String, String> p) {
		JSONObject a = account(p, "loginName");
		if (a == null) return map("code", "1", "discription", "用户名", "data", new JSONArray());
		List<JSONObject> data = new ArrayList<>();
		for (JSONObject c : find("customers"))
			if (one("parents", "_login", a.get("login"), "_customerId", c.get("customerId")) != null) data.add(c);
		return map("code", "0", "discription", "登录成功", "data", out(data));
	}

	static Object login(Map<String, String> p) {
		JSONObject a = account(p, "loginName");
		JSONObject par = a == null ? null : one("parents", "_login", a.get("login"), "_customerId", p.get("customerId"));
		if (par == null) return map("code", "1", "description", "用户名或密码错误", "parent", new JSONArray(), "student", new JSONArray());
		List<JSONObject> kids = new ArrayList<>();
		for (Object id : par.getJSONArray("_students")) kids.add(one("students", "studentId", id));
		return map("code", "0", "description", "success", "parent", out(Collections.singletonList(par)), "student", out(kids));
	}

	static Object changePassword(Map<String, String> p) {
		String login = must(p, "loginMobile"), pw = p.get("password");
		JSONObject a = one("accounts", "login", login);
		if (a == null || pw == null || pw.trim().isEmpty()) return code("1", "修改失败");
		a.put("password", pw.trim());
		// the parent's chat users (login_customerId) share the login password
		for (JSONObject u : find("chatUsers"))
			if (u.getString("username").startsWith(login + "_")) u.put("password", pw.trim());
		return code("0", "修改成功");
	}

	static Object checkStudent(Map<String, String> p) {
		if (p.containsKey("schoolName") || p.containsKey("courseName")) {
			add("checks", "studentId", p.get("studentId"), "schoolName", p.get("schoolName"), "courseName", p.get("courseName"));
			return code("0", "success");
		}
		JSONArray course = new JSONArray(), school = new JSONArray();
		for (JSONObject e : find("enrolments", "_studentId", must(p, "studentId"))) course.add(map("subjectName", e.get("courseName")));
		for (JSONObject c : find("campuses", "_customerId", p.get("customerId"))) school.add(map("schoolName", c.get("schoolName")));
		return map("code", "0", "description", "success", "course", course, "school", school);
	}

	static Object uploadHead(Map<String, String> p, Map<String, byte[]> files) {
		byte[] img = files.get("headimg");
		String text = p.get("headimg");
		if (img == null && text != null) {
			text = text.replaceFirst("^data:[^,]*,", "");
			try {
				img = Base64.getMimeDecoder().decode(text);
			} catch (IllegalArgumentException e) {
				img = text.getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		String id = must(p, "studentOrContactId");
		if (img == null || img.length == 0) return code("1", "没有图片");
		String name = "head" + id + "_" + (++nextId);
		images.put(name, img);
		String url = IMG + name + ".png";
		// type 2 = a parent (contact), otherwise a student (guess); the id decides when only one matches
		JSONObject st = one("students", "studentId", id), par = one("parents", "userId", id);
		if (par != null && ("2".equals(p.get("type")) || st == null)) par.put("headImageUrl", url);
		else if (st != null) st.put("headImg", url);
		else return code("1", "用户不存在");
		return map("code", "0", "description", "上传成功", "content", url);
	}

	// ---------------------------------------------------------------- school, courses, teachers

	static Object studentInfo(Map<String, String> p) {
		JSONObject st = one("students", "studentId", must(p, "studentId"));
		if (st == null) return map("code", "1", "description", "no student");
		JSONObject o = (JSONObject) out(st);
		JSONArray cls = new JSONArray(), vip = new JSONArray();
		for (JSONObject e : find("enrolments", "_studentId", st.get("studentId"))) {
			boolean v = "vip".equals(e.get("TYPE"));
			(v ? vip : cls).add(map("classModel", v ? 1 : 2, "className", e.get("courseName")));
		}
		o.put("classCourse", cls);
		o.put("vipCourse", vip);
		return ok(o);
	}

	static Object courseDetail(Map<String, String> p) {
		JSONObject c = one("courses", "courseId", must(p, "courseId"), "_schoolId", p.get("schoolId"));
		if (c == null) return map("code", "1", "description", "no course");
		JSONObject o = (JSONObject) out(c);
		JSONArray ts = new JSONArray();
		for (Object id : c.getJSONArray("_teachers")) {
			JSONObject t = teacher(id);
			ts.add(map("personId", t.get("personId"), "personName", t.get("personName"), "sex", t.get("sex"), "photos", out(t.get("photos"))));
		}
		o.put("teacherList", ts);
		return ok(o);
	}

	static Object teachers(Map<String, String> p) {
		String parent = must(p, "studentContactId");
		JSONArray r = new JSONArray();
		for (JSONObject t : page(find("teachers", "_schoolId", must(p, "schoolId"), "_customerId", p.get("customerId")), p, "pageSize", 1, 10)) {
			JSONObject o = (JSONObject) out(t);
			Object id = t.get("personId");
			o.put("goodNum", count("praises", "teacherId", id));
			o.put("likeNum", count("assessments", "teacherId", id, "opinionType", 1));
			o.put("disLikeNum", count("assessments", "teacherId", id, "opinionType", 2));
			o.put("isLike", count("praises", "teacherId", id, "studentContactId", parent) > 0 ? 1 : 0);
			r.add(o);
		}
		return ok(r);
	}

	// ---------------------------------------------------------------- feeds: teaching shows (kind 2) and shares (kind 1)

	/** Adds comments, like/collect counts and the asking parent's flags to a feed item. */
	static JSONObject feed(JSONObject src, int kind, Object id, Map<String, String> p) {
		JSONObject o = (JSONObject) out(src);
		String who = must(p, "peopleId"), wt = p.get("peopleType");
		JSONArray cs = new JSONArray();
		for (JSONObject c : find("comments", "kind", kind, "targetId", id))
			cs.add(kind == 1 ? map("studentName", c.get("studentName"), "dictName", c.get("dictName"), "content", c.get("text"))
					: map("personName", c.get("personName"), "dictName", c.get("dictName"), "commentsText", c.get("text")));
		o.put(kind == 1 ? "comments" : "comment", cs);
		o.put(kind == 1 ? "zanNum" : "goodNum", count("likes", "contentType", kind, "contentId", id));
		o.put(kind == 1 ? "collectNum" : "collectionNum", count("collections", "schoolShareType", kind, "schoolShareId", id));
		o.put("isLike", count("likes", "contentType", kind, "contentId", id, "peopleId", who, "peopleType", wt) > 0 ? 1 : 0);
		o.put("isCollect", count("collections", "schoolShareType", kind, "schoolShareId", id, "peopleId", who, "peopleType", wt) > 0 ? 1 : 0);
		return o;
	}

	static Object shows(Map<String, String> p) {
		JSONArray r = new JSONArray();
		for (JSONObject s : page(newest(find("shows", "_schoolId", must(p, "schoolId")), "noticeTime"), p, "pageSize", 1, 10)) {
			JSONObject o = feed(s, 2, s.get("teachingShowId"), p);
			Object photo = teacher(s.get("_teacherId")).get("photos");
			if (photo != null) o.put("photo", out(photo));
			r.add(o);
		}
		return ok(r);
	}

	static Object shares(Map<String, String> p) {
		JSONArray r = new JSONArray();
		for (JSONObject s : page(newest(find("shares", "_customerId", p.get("customerId")), "insertTime"), p, "pageNum", 0, 10)) {
			JSONObject o = feed(s, 1, s.get("schoolShareId"), p), t = teacher(s.get("_teacherId"));
			o.put("personName", t.get("personName"));
			o.put("photos", out(t.get("photos")));
			o.put("sex", String.valueOf(t.getIntValue("sex")));
			r.add(o);
		}
		return ok(r);
	}

	static Object sendInfo(String type, Map<String, String> p) {
		switch (type) {
		case "14": return shares(p);
		case "15":
		case "16": {
			int kind = type.equals("15") ? 1 : 2;
			String text = p.get("commentContent") == null ? "" : p.get("commentContent").trim();
			JSONObject par = one("parents", "userId", must(p, "personId"));
			String child = null;
			if (par != null)
				for (Object sid : par.getJSONArray("_students")) {
					JSONObject st = one("students", "studentId", sid);
					if (child == null || String.valueOf(st.get("schoolId")).equals(p.get("schoolId"))) child = st.getString("studentName");
				}
			add("comments", "id", ++nextId, "kind", kind, "targetId", must(p, "schoolShareId"), "personId", p.get("personId"), "parentsType", p.get("parentsType"),
					"shareType", p.get("shareType"), "schoolId", p.get("schoolId"), "customerId", p.get("customerId"),
					"personName", par == null ? "家长" : par.get("username"), "studentName", child == null ? "家长" : child, "dictName", "家长", "text", text);
			return code("0", "评论成功");
		}
		case "17": {
			Object[] key = { "peopleId", must(p, "peopleId"), "peopleType", must(p, "peopleType"), "contentType", must(p, "contentType"), "contentId", must(p, "contentId") };
			List<JSONObject> l = find("likes", key);
			if (!l.isEmpty()) {
				table("likes").removeAll(l);
				return code("1", "取消点赞");
			}
			add("likes", key);
			return code("0", "点赞成功");
		}
		case "18": {
			// teachers of the campus as chat contacts (InterconnectionFragment)
			JSONArray r = new JSONArray();
			for (JSONObject t : find("teachers", "_schoolId", must(p, "schoolId")))
				r.add(map("loginName", t.get("loginName"), "personName", t.get("personName"), "photos", out(t.get("photos")), "sex", t.get("sex")));
			return ok(r);
		}
		}
		return map("code", "1", "description", "unknown type " + type, "content", new JSONArray());
	}

	// ---------------------------------------------------------------- /studentInfo/queryStudentInfo

	static Object studentQuery(String type, Map<String, String> p) {
		String sid = must(p, "studentId");
		switch (type) {
		case "1": {
			JSONObject st = one("students", "studentId", sid);
			List<JSONObject> rows = page(newest(find("payments", "_studentId", sid), "insertTime"), p, "pageNum", 0, 10);
			return ok(map("accountMoney", st == null ? 0 : st.getDoubleValue("_accountMoney"), "paymentData", out(rows)));
		}
		case "2": {
			JSONObject pay = one("payments", "expenseRecordId", must(p, "expenseRecordId"));
			return pay == null ? map("code", "1", "description", "no record") : ok(out(map("item", pay.get("_item"), "detail", pay.get("_detail"))));
		}
		case "3": {
			// month is 1-based (MineFragment, the live screen)
			Calendar c = Calendar.getInstance();
			c.clear();
			c.set(num(p, "year", 2000), num(p, "month", 1) - 1, 1);
			JSONArray have = new JSONArray(), stop = new JSONArray();
			List<JSONObject> lessons = find("lessons", "_studentId", sid);
			for (int d = 1, n = c.getActualMaximum(Calendar.DAY_OF_MONTH); d <= n; d++) {
				c.set(Calendar.DAY_OF_MONTH, d);
				boolean h = false, s = false;
				for (JSONObject l : lessons)
					if (l.getIntValue("weekday") == c.get(Calendar.DAY_OF_WEEK)) {
						h = true;
						s |= l.getIntValue("stopNth") == (d - 1) / 7 + 1;
					}
				if (h) have.add(d);
				if (s) stop.add(d);
			}
			return ok(map("haveLesson", have, "stopLesson", stop));
		}
		case "4": {
			String[] ymd = must(p, "classDate").split("-");
			Calendar c = Calendar.getInstance();
			c.clear();
			JSONArray data = new JSONArray();
			try {
				c.set(Integer.parseInt(ymd[0].trim()), Integer.parseInt(ymd[1].trim()) - 1, Integer.parseInt(ymd[2].trim()));
			} catch (Exception e) {
				return ok(map("data", data));
			}
			Calendar day = (Calendar) c.clone();
			for (JSONObject l : find("lessons", "_studentId", sid)) {
				if (l.getIntValue("weekday") != c.get(Calendar.DAY_OF_WEEK)) continue;
				String status = "";
				for (JSONObject a : find("attendance", "_studentId", sid, "_courseId", l.get("_courseId"))) {
					day.setTimeInMillis(a.getLongValue("signingDate"));
					if (day.get(Calendar.YEAR) == c.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)) {
						String w = a.getString("attendClassStatus");
						status = "到课".equals(w) ? "1" : "请假".equals(w) ? "3" : "2";
					}
				}
				data.add(map("course", l.get("course"), "courseTime", l.get("courseTime"), "attendClassStatus", status,
						"isStop", l.getIntValue("stopNth") == (c.get(Calendar.DAY_OF_MONTH) - 1) / 7 + 1 ? 1 : 0));
			}
			return ok(map("data", data));
		}
		case "5": {
			Object[] key = { "peopleId", must(p, "peopleId"), "peopleType", must(p, "peopleType"), "schoolShareType", must(p, "schoolShareType"),
					"schoolShareId", must(p, "schoolShareId") };
			if (count("collections", key) > 0) return code("1", "您已收藏过");
			JSONObject c = add("collections", key);
			c.put("collectionId", ++nextId);
			c.put("customerId", p.get("customerId"));
			c.put("inserttime", System.currentTimeMillis());
			return code("0", "收藏成功");
		}
		case "6": {
			JSONArray r = new JSONArray();
			for (JSONObject e : find("enrolments", "_studentId", sid)) {
				JSONObject o = (JSONObject) out(e);
				o.put("count", count("teaching", "_studentId", sid, "_type", "vip".equals(e.get("TYPE")) ? 6 : 5, "_courseId",
						"vip".equals(e.get("TYPE")) ? null : e.get("courseId")));
				r.add(o);
			}
			return ok(r);
		}
		case "7": return collections(p);
		case "8": {
			for (String id : must(p, "collectionId").split(","))
				table("collections").removeAll(find("collections", "collectionId", id.trim(), "customerId", p.get("customerId")));
			return code("0", "删除成功");
		}
		}
		return map("code", "1", "description", "unknown type " + type, "content", new JSONArray());
	}

	static Object collections(Map<String, String> p) {
		List<JSONObject> mine = find("collections", "peopleId", must(p, "peopleId"), "peopleType", p.get("peopleType"));
		Collections.sort(mine, Comparator.comparingLong((JSONObject o) -> o.getLongValue("inserttime")).thenComparingLong(o -> o.getLongValue("collectionId")).reversed());
		JSONArray r = new JSONArray();
		for (JSONObject c : page(mine, p, "pageNum", 0, 10)) {
			boolean share = "1".equals(c.getString("schoolShareType"));
			JSONObject s = share ? one("shares", "schoolShareId", c.get("schoolShareId")) : one("shows", "teachingShowId", c.get("schoolShareId"));
			if (s == null) s = new JSONObject();
			JSONObject t = teacher(s.get("_teacherId"));
			JSONObject where = share ? one("customers", "customerId", s.get("_customerId")) : one("campuses", "schoolId", s.get("_schoolId"));
			r.add(out(map("collectionId", c.get("collectionId"), "inserttime", c.get("inserttime"),
					"schoolShareTitle", share ? s.get("schoolShareTitle") : s.get("_title"), "schoolShareContent", share ? s.get("schoolShareContent") : s.get("text"),
					"personName", t.get("personName"), "photos", t.get("photos"), "sex", t.get("sex") == null ? "" : t.getIntValue("sex") == 0 ? "女" : "男",
					"schoolName", where == null ? null : where.get("schoolName"),
					"photolist", s.get(share ? "photolist" : "photopath") == null ? new JSONArray() : s.get(share ? "photolist" : "photopath"))));
		}
		return ok(r);
	}
}
