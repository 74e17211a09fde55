// Stand-in (not part of the product) for the FactoryServletBin and RelayServlet servlets the HTTP clients talk to.
package stubs;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * STAND-IN, not part of the product: a small local web server in place of the
 * servlets the clients reach over HTTP:
 * <ul>
 * <li><code>.../FactoryServletBin</code>: a POST whose body is a serialized
 * Vector (001 <code>org.garlavio.model.ServletConnection.postObject</code>, both
 * <code>ProbletDispatcher</code>s at level 4, 002 <code>org.garlavio.net.UrlConnector</code>);
 * <li><code>.../services.RelayServlet</code>: GET with a query string or POST of
 * form parameters (001 <code>org.garlavio.model.RelayConnection</code>, 002
 * <code>org.garlavio.net.RelayConnector</code>).
 * </ul>
 * under <code>http://tutor.example/tutor/servlet/</code> (001) and
 * <code>http://web.example/garlavio/servlet/</code> (002).
 *
 * <p>It answers as the HTTP proxy (<code>-Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT</code> on the client), so the clients keep their own
 * addresses, or directly. Each request is kept as a {@link Request}; the
 * FactoryServletBin reply tells what was stored, the RelayServlet reply lists
 * the parameters it received, one <code>name=value</code> line each. Only
 * Vectors of plain values and of the program's own classes (as the event
 * log's entries) are read. It speaks plain HTTP/1.1 itself (one
 * request per connection) and takes every header line the clients send,
 * even one with an empty name. Binds 127.0.0.1 only.
 *
 * <p>Start: <code>java -cp target/classes stubs.ServletServer [port]</code>
 * (default port 8080).
 */
public class ServletServer implements Runnable {

	/** One request received. */
	public static class Request {
		public String method;
		/** host the client addressed (from the proxy request line or the Host header) */
		public String host;
		public String path;
		/** the raw query string (GET) or form body (POST), "" if none */
		public String form = "";
		/** the decoded form parameters */
		public final Map params = new TreeMap();
		/** the object posted to FactoryServletBin, null otherwise */
		public Object object;
	}

	/** ObjectStreamServer's classes and the program's own, which the real servlet has. */
	static final ObjectInputFilter FILTER = ObjectInputFilter.Config.createFilter(
			"maxdepth=20;maxarray=100000;java.util.Vector;java.lang.*;[Ljava.lang.Object;;org.garlavio.**;!*");

	private final ServerSocket server;
	private final Vector requests = new Vector();
	private PrintStream log;

	/** Binds 127.0.0.1:port (0 for any free port). */
	public ServletServer(int port) throws IOException {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** The requests received so far (a copy). */
	public Vector getRequests() {
		return new Vector(requests);
	}

	/** Accepts connections on a daemon thread. */
	public ServletServer start() {
		Thread t = new Thread(this, "ServletServer");
		t.setDaemon(true);
		t.start();
		return this;
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException e) {
		}
	}

	public void run() {
		while (!server.isClosed()) {
			try (Socket socket = server.accept()) {
				handle(socket);
			} catch (IOException e) {
			}
		}
	}

	private void handle(Socket socket) throws IOException {
		InputStream in = new BufferedInputStream(socket.getInputStream());
		String[] requestLine = readLine(in).split(" ");
		if (requestLine.length < 2) return;
		String hostHeader = null;
		int length = 0;
		String header;
		while ((header = readLine(in)).length() > 0) {
			int colon = header.indexOf(':');
			if (colon < 0) continue;
			String name = header.substring(0, colon).trim();
			String value = header.substring(colon + 1).trim();
			if (name.equalsIgnoreCase("Host")) hostHeader = value;
			if (name.equalsIgnoreCase("Content-Length")) length = Integer.parseInt(value);
		}
		byte[] body = in.readNBytes(length);

		Request r = new Request();
		URI uri = URI.create(requestLine[1]);
		r.method = requestLine[0];
		r.host = uri.getHost() != null ? uri.getHost()
				: (hostHeader == null ? null : hostHeader.replaceFirst(":[0-9]+$", ""));
		r.path = uri.getPath();
		String reply;
		int status = 200;
		try {
			if (r.path.endsWith("/FactoryServletBin") && "POST".equals(r.method)) {
				ObjectInputStream objects = new ObjectInputStream(new ByteArrayInputStream(body));
				objects.setObjectInputFilter(FILTER);
				r.object = objects.readObject();
				requests.addElement(r);
				int size = r.object instanceof Vector ? ((Vector) r.object).size() : 1;
				reply = "stored record " + requests.size() + " with " + size + " values\n";
			} else if (r.path.endsWith("/services.RelayServlet")) {
				r.form = "POST".equals(r.method) ? new String(body, StandardCharsets.ISO_8859_1)
						: (uri.getRawQuery() == null ? "" : uri.getRawQuery());
				parseForm(r.form, r.params);
				requests.addElement(r);
				StringBuffer lines = new StringBuffer("request " + requests.size() + ", "
						+ r.params.size() + " parameters\n");
				for (Iterator it = r.params.entrySet().iterator(); it.hasNext();) {
					Map.Entry e = (Map.Entry) it.next();
					lines.append(e.getKey()).append('=').append(e.getValue()).append('\n');
				}
				reply = lines.toString();
			} else {
				status = 404;
				reply = "no servlet at " + r.path + "\n";
			}
		} catch (ClassNotFoundException | IOException e) {
			status = 400;
			reply = "not read: " + e + "\n";
		}
		if (log != null) log.println(r.method + " " + r.host + r.path + " [" + r.form + "] "
				+ (r.object != null ? r.object : "") + " -> " + status);
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		OutputStream out = socket.getOutputStream();
		out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error")
				+ "\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: " + bytes.length
				+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(bytes);
		out.flush();
	}

	/** Reads one CRLF- or LF-ended line. */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') line.write(c);
		}
		return line.toString(StandardCharsets.ISO_8859_1);
	}

	/** Decodes name=value pairs joined by &amp;. */
	static void parseForm(String form, Map params) {
		if (form.length() == 0) return;
		String[] pairs = form.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int eq = pairs[i].indexOf('=');
			String name = eq < 0 ? pairs[i] : pairs[i].substring(0, eq);
			String value = eq < 0 ? "" : pairs[i].substring(eq + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	public static void main(String[] args) throws IOException {
		ServletServer stub = new ServletServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		stub.log = System.out;
		System.out.println("servlet stand-in on 127.0.0.1:" + stub.getPort());
		stub.run();
	}
}
