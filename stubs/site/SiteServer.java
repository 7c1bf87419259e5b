/*
 * A request to /search.php is answered by reading soundboards.tsv anew and keeping the boards for
 * which matches finds every word of the search in the name. With no query the search is "", which
 * yields one empty word, so every board matches.
 */
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the site's search, on 127.0.0.1 port 80 (stubs/hosts points the site's name here).
 * /search.php?search=WORDS answers {"soundboards":[{"application_name":..,"package_name":..},..]}
 * with the boards of stubs/site/soundboards.tsv whose name holds every word, case aside.
 */
public class SiteServer implements HttpHandler {
	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/search.php", new SiteServer());
		server.start();
		return server;
	}

	public void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String search = query == null ? "" : URLDecoder.decode(query.replaceFirst("^search=", ""), "UTF-8");
		JSONArray boards = new JSONArray();
		try {
			for (String line : Files.readAllLines(Paths.get("stubs/site/soundboards.tsv"))) {
				String[] board = line.split("\t");
				if (matches(board[0], search)) {
					boards.put(new JSONObject().put("application_name", board[0]).put("package_name", board[1]));
				}
			}
			byte[] body = new JSONObject().put("soundboards", boards).toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		} catch (org.json.JSONException e) {
			throw new IOException(e);
		}
	}

	private static boolean matches(String name, String search) {
		for (String word : search.toLowerCase(Locale.ROOT).split("\\s+")) {
			if (!name.toLowerCase(Locale.ROOT).contains(word)) {
				return false;
			}
		}
		return true;
	}
}
