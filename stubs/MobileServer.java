/*
 * Stand-in for the mobile print server and its sign-in service, for running and testing the user
 * portal on this machine; it is not the real server. It answers, over HTTPS on localhost:443, only
 * the routes that the portal calls. Its users, Azure AD codes, printers, held jobs and the two
 * configurations come from a data file read at start (stubs/mobileserver.txt unless another is
 * named); from then on its state is kept in memory and each call changes it.
 * Start it from the project's root: java stubs/MobileServer.java [data file]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class MobileServer {
	static final Map<String, String> passwords = new HashMap<>();
	/** Azure AD code: {user name, display name} */
	static final Map<String, String[]> aadCodes = new HashMap<>();
	/** issued bearer token: user name */
	static final Map<String, String> tokens = new HashMap<>();
	/** printer name: {up or down, location} */
	static final Map<String, String[]> printers = new LinkedHashMap<>();
	/** job id: {owner, job name} */
	static final Map<String, String[]> jobs = new LinkedHashMap<>();
	static String walkup = null;
	static String aadConfig = null;

	public static void main(String[] args) throws Exception {
		Path data = Path.of(args.length > 0 ? args[0] : "stubs/mobileserver.txt");
		for (String line : Files.readAllLines(data, UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) continue;
			String[] kindAndRest = line.split("\\s*\\|\\s*", 2);
			String[] f = kindAndRest[1].split("\\s*\\|\\s*", 3);
			switch (kindAndRest[0].trim()) {
				case "user" -> passwords.put(f[0], f[1]);
				case "aad" -> aadCodes.put(f[0], new String[] {f[1], f[2]});
				case "printer" -> printers.put(f[0], new String[] {f[1], f[2]});
				case "job" -> jobs.put(f[0], new String[] {f[1], f[2]});
				case "walkup" -> walkup = walkup == null ? kindAndRest[1] : walkup + "\n" + kindAndRest[1];
				case "aadconfig" -> aadConfig = kindAndRest[1];
				default -> throw new IllegalArgumentException("unknown entry: " + line);
			}
		}
		char[] storePassword = "changeit".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(Path.of("stubs", "localhost.p12"))) {
			keyStore.load(in, storePassword);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, storePassword);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", MobileServer::handle);
		server.start();
		System.out.println("Mobile server stand-in on https://localhost:443 with " + data);
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String[] p = ex.getRequestURI().getRawPath().split("/");
			for (int i = 0; i < p.length; i++) p[i] = URLDecoder.decode(p[i].replace("+", "%2B"), UTF_8);
			String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
			String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
			String user = caller(ex.getRequestHeaders().getFirst("Authorization"));
			if (path.equals("/iprint/login")) {
				answer(ex, user == null ? 401 : 200, "");
			} else if (path.equals("/iprintauth/aad/login")) {
				String query = ex.getRequestURI().getQuery();
				String[] aadUser = query != null && query.startsWith("ac=") ? aadCodes.get(query.substring(3)) : null;
				if (aadUser == null) {
					answer(ex, 401, "");
					return;
				}
				String token = UUID.randomUUID().toString();
				tokens.put(token, aadUser[0]);
				ex.getResponseHeaders().set("auth-jwt-token", token);
				answer(ex, 200, "{\"username\":" + q(aadUser[0]) + ",\"displayName\":" + q(aadUser[1]) + "}");
			} else if (path.equals("/iprintauth/aad/configuration")) {
				answer(ex, aadConfig == null ? 404 : 200, aadConfig == null ? "" : aadConfig);
			} else if (user == null) {
				answer(ex, 401, "");
			} else if (p.length == 5 && path.startsWith("/iprint/api/printers/") && method.equals("GET")) {
				String[] printer = printers.get(p[4]);
				answer(ex, printer == null ? 404 : 200, printer == null ? "" : "{\"name\":" + q(p[4]) + ",\"uri\":"
						+ q("ipp://localhost/ipp/" + p[4]) + ",\"location\":" + q(printer[1]) + ",\"walkupEnabled\":true}");
			} else if (path.equals("/iprint/config/walkup") && method.equals("GET")) {
				answer(ex, 200, walkup == null ? "{}" : walkup);
			} else if (p.length >= 5 && p.length <= 6 && p[2].equals("users") && p[4].equals("jobs")) {
				if (!p[3].equals(user)) {
					answer(ex, 403, "");
				} else if (p.length == 5 && method.equals("GET")) {
					StringJoiner list = new StringJoiner(",", "[", "]");
					jobs.forEach((id, job) -> {
						if (job[0].equals(user)) list.add("{\"id\":" + q(id) + ",\"name\":" + q(job[1]) + "}");
					});
					answer(ex, 200, list.toString());
				} else if (p.length == 5 && method.equals("DELETE")) {
					StringJoiner statuses = new StringJoiner(",", "[", "]");
					Matcher ids = Pattern.compile("\"([^\"]*)\"").matcher(body);
					while (ids.find()) {
						String[] job = jobs.get(ids.group(1));
						int code = job == null ? 5702 : job[0].equals(user) ? 5700 : 2001;
						if (code == 5700) jobs.remove(ids.group(1));
						statuses.add(status(ids.group(1), code));
					}
					answer(ex, 207, statuses.toString());
				} else if (p.length == 6 && method.equals("PUT")) {
					int code = release(user, p[5], body);
					answer(ex, code == 5700 ? 200 : 500, status(p[5], code));
				} else {
					answer(ex, 405, "");
				}
			} else {
				answer(ex, 404, "");
			}
		} catch (RuntimeException e) {
			answer(ex, 400, "");
		}
	}

	/** 5700 released, 5702 no such job, 2001 another user's job, 5203 no such printer, 5703 printer down */
	static int release(String user, String id, String body) {
		String[] job = jobs.get(id);
		Matcher destPrinter = Pattern.compile("\"destPrinter\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
		String[] printer = destPrinter.find() ? printers.get(destPrinter.group(1)) : null;
		if (job == null) return 5702;
		if (!job[0].equals(user)) return 2001;
		if (printer == null) return 5203;
		if (printer[0].equals("down")) return 5703;
		jobs.remove(id);
		return 5700;
	}

	/** The user of a valid Basic name and password or of an issued Bearer token, else null. */
	static String caller(String authorization) {
		if (authorization == null) return null;
		if (authorization.startsWith("Bearer ")) return tokens.get(authorization.substring(7));
		if (!authorization.startsWith("Basic ")) return null;
		String[] namePassword = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), UTF_8).split(":", 2);
		return namePassword.length == 2 && namePassword[1].equals(passwords.get(namePassword[0])) ? namePassword[0] : null;
	}

	static String status(String name, int serverCode) {
		return "{\"name\":" + q(name) + ",\"serverCode\":" + serverCode + "}";
	}

	static String q(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static void answer(HttpExchange ex, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
