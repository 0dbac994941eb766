// Stand-in for the plug catalogue server (http://client.applock.example/xml/lock/plug.jsp) that
// PlugUpdateTask reads: it builds the catalogue XML from plug entries kept as files in a folder
// and serves their images and plug files. The folder holds catalog.properties (verId = the
// catalogue version) and, per plug, <id>.properties (name, appPackage, className, memo, fileSize)
// with <id>.png (its image) and optionally <id>.apk (its plug file).
// Run: java -cp target/classes plugserver.PlugCatalogServer [folder] [port]
package plugserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

public final class PlugCatalogServer implements HttpHandler {
	private final File folder;

	private PlugCatalogServer(File folder) {
		this.folder = folder;
	}

	/** Starts serving on 127.0.0.1:port (0 picks a free port). */
	public static HttpServer start(File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/xml/lock/", new PlugCatalogServer(folder));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		File folder = new File(args.length > 0 ? args[0] : "stubs/plugserver/plugs");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		HttpServer server = start(folder, port);
		System.out.println("plug catalogue: http://127.0.0.1:" + server.getAddress().getPort() + "/xml/lock/plug.jsp");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		byte[] body = null;
		String type = "application/octet-stream";
		if (name.equals("plug.jsp")) {
			body = catalogue("http://" + exchange.getRequestHeaders().getFirst("Host") + "/xml/lock/").getBytes("UTF-8");
			type = "text/xml; charset=UTF-8";
		} else if (name.matches("[0-9]+\\.(png|apk)") && new File(folder, name).isFile()) {
			body = Files.readAllBytes(new File(folder, name).toPath());
			type = name.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive";
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The root's third attribute is verId; each plug has the eight attributes in this order. */
	private String catalogue(String base) throws IOException {
		File[] files = folder.listFiles();
		if (files == null) {
			files = new File[0];
		}
		Arrays.sort(files);
		StringBuilder plugs = new StringBuilder();
		int count = 0;
		for (File f : files) {
			String id = f.getName().replace(".properties", "");
			if (!id.matches("[0-9]+") || !f.getName().endsWith(".properties")) {
				continue;
			}
			Properties p = load(f);
			plugs.append("<plug id=\"").append(id)
					.append("\" name=\"").append(escape(p.getProperty("name", "")))
					.append("\" appPackage=\"").append(escape(p.getProperty("appPackage", "")))
					.append("\" className=\"").append(escape(p.getProperty("className", "")))
					.append("\" image=\"").append(base).append(id).append(".png")
					.append("\" memo=\"").append(escape(p.getProperty("memo", "")))
					.append("\" fileSize=\"").append(escape(p.getProperty("fileSize", "")))
					.append("\" plugFile=\"").append(base).append(id).append(".apk\"/>\n");
			count++;
		}
		String verId = load(new File(folder, "catalog.properties")).getProperty("verId", "0").trim();
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<content name=\"plug\" count=\"" + count
				+ "\" verId=\"" + verId + "\">\n" + plugs + "</content>\n";
	}

	private static Properties load(File f) throws IOException {
		Properties p = new Properties();
		if (f.isFile()) {
			Reader in = new InputStreamReader(new FileInputStream(f), "UTF-8");
			try {
				p.load(in);
			} finally {
				in.close();
			}
		}
		return p;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
