/*
 * Stand-in for the company's JSON feed server (www.company.example) and the app vendor's report
 * server (www.appvendor.example), which can't be had here. It serves the feeds and images from the
 * files under data/, picks the file by the id where a feed URL ends in one, and records what
 * postSuggestion.php and postReportIssue.php receive.
 *
 * Run from the project root: java stubs/server/FeedServer.java
 * It listens on 127.0.0.1:80 (http) and 127.0.0.1:443 (https, key in server.p12). The app's
 * hosts reach it through -Djdk.net.hosts.file=stubs/server/hosts.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FeedServer {

	static final Path DIR = Paths.get("stubs/server");
	static final Path DATA = DIR.resolve("data");
	/** One line per submission: the script name, then each field as name=value, tab-separated. */
	static final Path RECEIVED = Paths.get("target/stub-server/received.log");

	public static void main(String[] args) throws Exception {
		Files.createDirectories(RECEIVED.getParent());
		HttpHandler handler = FeedServer::handle;

		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", handler);
		http.start();

		char[] password = "standin".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(DIR.resolve("server.p12").toFile())) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", handler);
		https.start();
		System.out.println("FeedServer listening on 127.0.0.1:80 and :443");
	}

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
		String name = path.substring(path.lastIndexOf('/') + 1);
		try {
			if (path.startsWith("/images/")) {
				reply(ex, 200, "image/png", Files.readAllBytes(file(DATA.resolve("images"), name)));
			} else if (name.equals("postSuggestion.php") || name.equals("postReportIssue.php")) {
				// A field left blank is refused with status "0" and a message naming it; else the
				// submission is recorded and answered with status "1".
				StringBuilder line = new StringBuilder(name);
				String blank = null;
				for (Map.Entry<String, String> e : query.entrySet()) {
					line.append('\t').append(e.getKey()).append('=').append(e.getValue());
					if (blank == null && e.getValue().trim().isEmpty()) {
						blank = e.getKey();
					}
				}
				if (blank != null) {
					reply(ex, 200, "application/json", ("{\"status\":\"0\",\"message\":\"Please fill in " + blank
							+ ".\"}").getBytes(StandardCharsets.UTF_8));
					return;
				}
				Files.write(RECEIVED, (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
						StandardOpenOption.APPEND);
				reply(ex, 200, "application/json",
						"{\"status\":\"1\",\"message\":\"Thank you, we received it.\"}".getBytes(StandardCharsets.UTF_8));
			} else if (name.endsWith(".php")) {
				// A feed whose URL ends in an id is answered from the file for that id.
				String base = name.substring(0, name.length() - 4);
				String id = query.containsKey("id") ? query.get("id") : query.get("category_id");
				String file = id == null ? base + ".json" : base + "-" + id + ".json";
				reply(ex, 200, "application/json", Files.readAllBytes(file(DATA, file)));
			} else {
				reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** A file directly inside dir; names that would leave it are refused. */
	static Path file(Path dir, String name) throws IOException {
		if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
			throw new IOException("bad name " + name);
		}
		return dir.resolve(name);
	}

	static Map<String, String> parse(String rawQuery) {
		Map<String, String> map = new LinkedHashMap<>();
		if (rawQuery == null) {
			return map;
		}
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			map.put(key, value);
		}
		return map;
	}

	static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
