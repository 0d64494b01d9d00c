package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the publisher's platform server (JDK HttpServer on this machine, at the URL of the
 * shipped SDK settings). It checks the signs the SDK makes and computes every answer from the
 * requests: init with its config, accounts with their Google/Facebook binds, Google Play and
 * MyCard orders, the server list, app monitor and crash posts, activation codes.
 */
public class PlatformServer {

	/** The init params' switches ("1"/"0"); a test may change them. */
	public final Map<String, String> switches = new ConcurrentHashMap<String, String>();
	/** What the app monitor and the crash reports posted. */
	public final List<Map<String, String>> monitorPosts = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public final List<Map<String, String>> crashPosts = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	/** Every signed platform request's data, in order. */
	public final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<JSONObject>());

	/** The game key it checks signs with; a test may change it. */
	public volatile String gameKey;
	private final String base;
	private final String gameId;
	private final HttpServer server;
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Set<String> activated = new HashSet<String>();
	private final Map<String, String> accounts = new HashMap<String, String>();
	private final Map<String, Map<String, String>> binds = new HashMap<String, Map<String, String>>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final Map<String, Map<String, String>> orders = new HashMap<String, Map<String, String>>();
	private final Set<String> paid = new HashSet<String>();
	private int next = 100000;

	/** Starts on the address of src/main/assets/developer_config.properties; the codes activate one account each. */
	public static PlatformServer start(String... activationCodes) throws Exception {
		Properties sdk = new Properties();
		InputStream in = new FileInputStream("src/main/assets/developer_config.properties");
		sdk.load(in);
		in.close();
		return new PlatformServer(sdk, activationCodes);
	}

	private PlatformServer(Properties sdk, String[] activationCodes) throws Exception {
		base = sdk.getProperty("URL");
		gameId = sdk.getProperty("ld_game_id");
		gameKey = sdk.getProperty("ld_game_key");
		for (String code : activationCodes) {
			codes.put(code, "");
		}
		switches.put("app_switch", "1");
		switches.put("server_switch", "1");
		switches.put("active_switch", "1");
		switches.put("log_switch", "1");
		URI uri = new URI(base);
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/", new Handler() {
			JSONObject answer(Map<String, String> form) throws Exception {
				return platform(form);
			}
		});
		server.createContext("/servers", new Handler() {
			Object answer(Map<String, String> form) throws Exception {
				return new JSONArray("[{\"id\":1,\"name\":\"Kingdom 1\",\"host\":\"s1.localhost\",\"port\":9001},"
						+ "{\"id\":2,\"name\":\"Kingdom 2\",\"host\":\"s2.localhost\",\"port\":9002}]");
			}
		});
		server.createContext("/monitor", new Handler() {
			Object answer(Map<String, String> form) {
				monitorPosts.add(form);
				return ok();
			}
		});
		server.createContext("/crash", new Handler() {
			Object answer(Map<String, String> form) {
				crashPosts.add(form);
				return ok();
			}
		});
		server.createContext("/active", new Handler() {
			Object answer(Map<String, String> form) throws Exception {
				return activation(form);
			}
		});
		server.start();
		System.out.println("platform stand-in on " + base);
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized JSONObject platform(Map<String, String> form) throws Exception {
		String data = form.get("data");
		if (!gameId.equals(form.get("appid")) || data == null || !md5(gameKey + gameId + data).equals(form.get("sign"))) {
			return refuse("sign error");
		}
		JSONObject req = new JSONObject(data);
		requests.add(req);
		String method = req.optString("method");
		if ("1".equals(method)) {
			JSONObject config = new JSONObject(switches);
			config.put("server_url", base + "servers").put("data_url", base + "monitor").put("log_url", base + "crash");
			config.put("active_api_url", base + "active").put("active_api_version", "1.0");
			return ok().put("config", config);
		}
		if ("login".equals(method)) {
			String type = req.optString("type");
			String id = req.optString("id");
			if (id.length() == 0) {
				return refuse("Login failed: no " + type + " account id");
			}
			String account = accounts.get(type + ":" + id);
			if (account == null) {
				account = "" + ++next;
				accounts.put(type + ":" + id, account);
				binds.put(account, new HashMap<String, String>());
				if (!"guest".equals(type)) {
					binds.get(account).put(type, id);
				}
			}
			String token = UUID.randomUUID().toString();
			tokens.put(token, account);
			return ok().put("accountid", account).put("token", token).put("session", "S" + token.hashCode())
					.put("bind", bindState(account));
		}
		String account = tokens.get(req.optString("token"));
		if (account == null || !account.equals(req.optString("accountid"))) {
			return refuse("Your login has expired, please log in again");
		}
		String type = req.optString("type");
		if ("bind".equals(method)) {
			String owner = accounts.get(type + ":" + req.optString("id"));
			if (owner != null && !owner.equals(account)) {
				return refuse("This " + type + " account is already bound to another account");
			}
			accounts.put(type + ":" + req.optString("id"), account);
			binds.get(account).put(type, req.optString("id"));
			return ok().put("bindType", "bind").put("bind", bindState(account));
		}
		if ("unbind".equals(method)) {
			accounts.remove(type + ":" + binds.get(account).remove(type));
			return ok().put("bindType", "unbind").put("bind", bindState(account));
		}
		if ("logout".equals(method)) {
			tokens.remove(req.optString("token"));
			return ok();
		}
		if ("googleOrder".equals(method) || "mycardOrder".equals(method)) {
			String order = (method.startsWith("google") ? "GO" : "MC") + ++next;
			Map<String, String> fields = new HashMap<String, String>();
			fields.put("account", account);
			fields.put("sku", req.optString("sku"));
			if (method.startsWith("mycard")) {
				fields.put("mycardauth", "AUTH" + md5(order).substring(0, 12));
				fields.put("mycardtradeseq", "SEQ" + next);
			}
			orders.put(order, fields);
			return ok().put("order", order).put("mycardauth", fields.get("mycardauth"))
					.put("mycardtradeseq", fields.get("mycardtradeseq"));
		}
		String order = req.optString("order");
		Map<String, String> fields = orders.get(order);
		if (fields == null || !account.equals(fields.get("account"))) {
			return refuse("No such order: " + order);
		}
		if ("googleVerify".equals(method)) {
			JSONObject purchase = new JSONObject(req.optString("googlePurchaseData", "{}"));
			if (!fields.get("sku").equals(purchase.optString("productId")) || !order.equals(purchase.optString("developerPayload"))) {
				return refuse("The purchase does not match order " + order);
			}
		} else if (!"mycardVerify".equals(method)) {
			return refuse("Unknown method " + method);
		} else if (!fields.get("mycardauth").equals(req.optString("mycardauth"))
				|| !fields.get("mycardtradeseq").equals(req.optString("mycardtradeseq"))) {
			return refuse("The MyCard payment does not match order " + order);
		}
		if (!paid.add(order)) {
			return refuse("Order " + order + " is already paid");
		}
		return ok().put("order", order);
	}

	private JSONObject bindState(String account) throws Exception {
		Map<String, String> bound = binds.get(account);
		return new JSONObject().put("googleplus", bound.containsKey("google") ? "1" : "0")
				.put("facebook", bound.containsKey("facebook") ? "1" : "0");
	}

	/** Check: Data is the encoded JSON, signed before encoding; submit: signed as sent. */
	private synchronized JSONObject activation(Map<String, String> form) throws Exception {
		String data = form.get("Data");
		String json = URLDecoder.decode(data, "UTF-8");
		String version = form.get("Version");
		JSONObject req = new JSONObject(json);
		boolean submit = req.has("ActiveCode");
		String signed = gameKey + version + (submit ? data : json);
		if (!gameId.equals(form.get("GameId")) || !"1.0".equals(version) || !md5(signed).equals(form.get("sign"))) {
			return refuse("sign error");
		}
		String platformId = req.optString("PlatformId");
		if (!submit) {
			return ok().put("active", activated.contains(platformId) ? "1" : "0");
		}
		String code = req.getString("ActiveCode");
		if (!codes.containsKey(code)) {
			return new JSONObject().put("code", "2").put("message", "no such code");
		}
		if (codes.get(code).length() > 0) {
			return new JSONObject().put("code", "3").put("message", "code already used");
		}
		codes.put(code, platformId);
		activated.add(platformId);
		return ok();
	}

	private static JSONObject ok() {
		return new JSONObject(Collections.singletonMap("code", "1"));
	}

	private static JSONObject refuse(String message) {
		Map<String, String> answer = new HashMap<String, String>();
		answer.put("code", "0");
		answer.put("message", message);
		return new JSONObject(answer);
	}

	private static String md5(String text) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
	}

	private abstract static class Handler implements HttpHandler {

		abstract Object answer(Map<String, String> form) throws Exception;

		public void handle(HttpExchange exchange) {
			try {
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
				String query = exchange.getRequestURI().getRawQuery();
				Map<String, String> form = new HashMap<String, String>();
				for (String pair : ((query == null ? "" : query) + "&" + body.toString("UTF-8")).split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
					}
				}
				byte[] answer = answer(form).toString().getBytes("UTF-8");
				exchange.sendResponseHeaders(200, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
				try {
					exchange.sendResponseHeaders(500, -1);
				} catch (Exception ignored) {
				}
			} finally {
				exchange.close();
			}
		}
	}
}
