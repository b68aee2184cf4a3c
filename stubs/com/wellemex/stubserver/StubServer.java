package com.wellemex.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * 替身：代替应用的网站后台（C.BASE_URL 下的 JSON 接口）。
 * 只监听本机 127.0.0.1，端口启动时选定；数据来自同目录的 seed.json（其中的 {base} 换成本服务地址），
 * 登录用户、口令和投票只记在内存里。答复形如 {"errorCode":0,"tip":"…","content":…}。
 * 数据里的图片和音频（files/NAME.png、files/NAME.wav）由本服务现场生成，page/KIND?id=N 答一个小网页。
 */
public class StubServer {

	private static final int PAGE_SIZE = 10;

	private static String baseUrl;
	private static JSONObject data;
	/** 登录过的用户，键为 type:otherId */
	private static final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	/** 投过的票，键为 userId:voteId */
	private static final Set<String> voted = new HashSet<String>();

	/**
	 * 启动服务（同一类加载器内只启动一次），设置系统属性 schoolhi.baseUrl 并返回该地址
	 */
	public static synchronized String start() {
		if (baseUrl != null)
			return baseUrl;
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/portal/";
			data = JSON.parseObject(new String(readAll(StubServer.class.getResourceAsStream("seed.json")),
					StandardCharsets.UTF_8).replace("{base}", base), Feature.OrderedField);
			server.createContext("/portal/", new HttpHandler() {
				@Override
				public void handle(HttpExchange ex) throws IOException {
					try {
						serve(ex);
					} finally {
						ex.close();
					}
				}
			});
			// 没有 executor 时所有请求在同一个线程里依次处理，内存数据无需加锁
			server.setExecutor(null);
			server.start();
			baseUrl = base;
			System.setProperty("schoolhi.baseUrl", base);
			return base;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) {
		System.out.println(start());
	}

	private static void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring("/portal/".length());
		Map<String, String> p = params(ex.getRequestURI().getRawQuery());
		if ("POST".equals(ex.getRequestMethod()))
			p.putAll(params(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
		JSONObject row = path.startsWith("page/") && data.get(path.substring(5)) instanceof JSONArray
				? find(path.substring(5), num(p.get("id"), 0)) : null;
		if (path.startsWith("files/") && path.endsWith(".png")) {
			send(ex, 200, "image/png", png(path));
		} else if (path.startsWith("files/") && path.endsWith(".wav")) {
			send(ex, 200, "audio/wav", wav(path));
		} else if (row != null) {
			String title = row.containsKey("title") ? row.getString("title") : row.getString("name");
			String text = row.containsKey("content") ? row.getString("content") : row.getString("description");
			send(ex, 200, "text/html;charset=UTF-8", ("<html><head><meta charset=\"utf-8\"><title>" + title
					+ "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
		} else {
			JSONObject answer = answer(path, p, ex.getRequestHeaders());
			if (answer == null)
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			else
				send(ex, 200, "application/json;charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * 接口答复，路径未知时为 null
	 */
	private static JSONObject answer(String path, Map<String, String> p, Headers h) {
		long page = num(p.get("page"), 1);
		long schoolId = num(p.get("schoolId"), 0);
		switch (path) {
		case "school/list": return ok(page(rows("schools", null, 0), page));
		case "merchant/list": return ok(page(rows("merchants", null, 0), page));
		case "recruitment/list": return ok(page(rows("recruitments", null, 0), page));
		case "vote/list": return ok(page(rows("votes", null, 0), page));
		case "news/list/school": return ok(page(rows("news", "schoolId", schoolId), page));
		case "radio/list/school": return ok(page(rows("radios", "schoolId", schoolId), page));
		case "sports/list/school": return ok(page(rows("sports", "schoolId", schoolId), page));
		case "group/list/school": return ok(page(rows("groups", "schoolId", schoolId), page));
		case "news/list/school/tip": {
			List<Object> tips = new ArrayList<Object>();
			for (Object n : rows("news", "schoolId", schoolId))
				if (((JSONObject) n).getBooleanValue("tip"))
					tips.add(n);
			return ok(tips);
		}
		case "group/list/all/school": {
			Map<String, JSONObject> all = new LinkedHashMap<String, JSONObject>();
			for (Object o : rows("groups", "schoolId", schoolId)) {
				String name = ((JSONObject) o).getString("category");
				if (!all.containsKey(name))
					all.put(name, new JSONObject(true).fluentPut("name", name).fluentPut("groupList", new JSONArray()));
				all.get(name).getJSONArray("groupList").add(o);
			}
			return ok(new ArrayList<Object>(all.values()));
		}
		case "third/login": return login(p);
		}
		boolean update = path.matches("user/[^/]+/update");
		if (!update && !Arrays.asList("user/self/get", "message/list", "vote/get", "user/vote/add").contains(path))
			return null;
		JSONObject user = null;
		for (JSONObject u : users.values())
			if (u.getString("id").equals(h.getFirst("id")) && u.getString("askAccess").equals(h.getFirst("askAccess")))
				user = u;
		// 未登录（id 为 0）也可以查看投票，只是不算投过
		boolean guest = path.equals("vote/get") && "0".equals(h.getFirst("id"));
		if (user == null && !guest)
			return reply(301, "登录已失效，请重新登录", null);
		long uid = guest ? 0 : user.getLongValue("id");
		if (update)
			return update(user, p);
		if (path.equals("user/self/get"))
			return ok(user);
		if (path.equals("message/list")) {
			List<Object> mine = rows("messages", "userId", 0);
			mine.addAll(rows("messages", "userId", uid));
			return ok(page(mine, page));
		}
		JSONObject vote = find("votes", num(p.get("voteId"), 0));
		if (vote == null)
			return reply(1, "投票不存在", null);
		if (path.equals("user/vote/add")) {
			JSONObject entry = null;
			for (Object e : vote.getJSONArray("voteEntryList"))
				if (((JSONObject) e).getLongValue("id") == num(p.get("voteEntryId"), 0))
					entry = (JSONObject) e;
			if (entry == null)
				return reply(1, "候选人不存在", null);
			if (vote.getIntValue("type") == 0)
				return reply(1, "投票已结束", null);
			if (!voted.add(uid + ":" + vote.getLongValue("id")))
				return reply(1, "您已经投过票了", null);
			entry.put("num", entry.getIntValue("num") + 1);
		}
		JSONObject v = vote.clone();
		v.put("userVote", voted.contains(uid + ":" + vote.getLongValue("id")));
		return ok(v);
	}

	/**
	 * 找到或新建 type + otherId 对应的用户，每次登录换一个新的 askAccess
	 */
	private static JSONObject login(Map<String, String> p) {
		if (p.get("otherId") == null || p.get("type") == null)
			return reply(1, "缺少登录参数", null);
		String key = p.get("type") + ":" + p.get("otherId");
		JSONObject user = users.get(key);
		if (user == null) {
			user = new JSONObject(true).fluentPut("id", users.size() + 1).fluentPut("userName", p.get("type") + "_" + p.get("otherId"))
					.fluentPut("nickname", p.get("nickname")).fluentPut("image", p.get("headUrl"))
					.fluentPut("sex", 0).fluentPut("auth", 0).fluentPut("schoolDate", 0);
			users.put(key, user);
		}
		user.put("askAccess", UUID.randomUUID().toString().replace("-", ""));
		return reply(0, "登录成功", user);
	}

	/**
	 * 修改所提交的字段，schoolId 换成对应的学校
	 */
	private static JSONObject update(JSONObject user, Map<String, String> p) {
		boolean changed = false;
		for (Map.Entry<String, String> e : p.entrySet()) {
			String k = e.getKey();
			if (Arrays.asList("nickname", "trueName", "qq", "phone", "schoolNo").contains(k)) {
				user.put(k, e.getValue());
			} else if (Arrays.asList("sex", "auth", "schoolDate").contains(k)) {
				user.put(k, (int) num(e.getValue(), 0));
			} else if (k.equals("schoolId")) {
				JSONObject school = find("schools", num(e.getValue(), 0));
				if (school == null)
					return reply(1, "学校不存在", null);
				user.put("school", school);
			} else {
				continue;
			}
			changed = true;
		}
		return changed ? reply(0, "修改成功", user) : reply(1, "没有要修改的内容", null);
	}

	/**
	 * 某类数据的全部行，field 不为 null 时只取该字段等于 value 的行
	 */
	private static List<Object> rows(String kind, String field, long value) {
		List<Object> list = new ArrayList<Object>();
		for (Object o : data.getJSONArray(kind))
			if (field == null || ((JSONObject) o).getLongValue(field) == value)
				list.add(o);
		return list;
	}

	private static JSONObject find(String kind, long id) {
		for (Object o : rows(kind, "id", id))
			return (JSONObject) o;
		return null;
	}

	/**
	 * 第 page 页（从 1 起，每页十条），超出末页为空表
	 */
	private static List<Object> page(List<Object> list, long page) {
		int from = (int) Math.min(list.size(), Math.max(0, (page - 1) * PAGE_SIZE));
		return new ArrayList<Object>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
	}

	private static JSONObject ok(Object content) {
		return reply(0, "操作成功", content);
	}

	private static JSONObject reply(int errorCode, String tip, Object content) {
		return new JSONObject(true).fluentPut("errorCode", errorCode).fluentPut("tip", tip).fluentPut("content", content);
	}

	private static Map<String, String> params(String s) {
		Map<String, String> m = new HashMap<String, String>();
		if (s != null)
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
							URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		return m;
	}

	private static long num(String s, long def) {
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * 64×64 的纯色 PNG，颜色由文件名算出
	 */
	private static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int[] px = new int[64 * 64];
		Arrays.fill(px, Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f));
		img.setRGB(0, 0, 64, 64, px, 0, 64);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/**
	 * 64 KB 的 8 位单声道 8 kHz 正弦音（约 8 秒），带 RIFF 头
	 */
	private static byte[] wav(String name) {
		int n = 64 * 1024, rate = 8000;
		ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
				.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate)
				.putShort((short) 1).putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
		double f = 300 + (name.hashCode() & 0xff);
		for (int i = 0; i < n; i++)
			b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * f * i / rate)));
		return b.array();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}
}
