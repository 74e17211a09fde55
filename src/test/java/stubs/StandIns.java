package stubs;

import java.io.IOException;
import java.net.BindException;
import java.util.Vector;
import java.util.function.Supplier;

/** Test helper: starts the stand-ins on the fixed port the clients use, and waits for what they receive. */
public class StandIns {

	interface Binder<T> {
		T bind() throws IOException;
	}

	/** Binds, retrying while another test run holds the port (up to 30 s). */
	static <T> T onFixedPort(Binder<T> binder) throws IOException, InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			try {
				return binder.bind();
			} catch (BindException e) {
				if (System.currentTimeMillis() > end) throw e;
				Thread.sleep(200);
			}
		}
	}

	public static LineProtocolServer lineServer() throws IOException, InterruptedException {
		return onFixedPort(() -> new LineProtocolServer(10025)).start();
	}

	public static ObjectStreamServer objectServer() throws IOException, InterruptedException {
		return onFixedPort(() -> new ObjectStreamServer(10025)).start();
	}

	/** The HTTP stand-in on a free port, set as this JVM's HTTP proxy. */
	public static ServletServer servletProxy() throws IOException {
		ServletServer web = new ServletServer(0).start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(web.getPort()));
		return web;
	}

	public static void clearProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Waits up to 5 s for the list to hold at least n elements. */
	public static Vector await(Supplier<Vector> list, int n) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		Vector v = list.get();
		while (v.size() < n && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			v = list.get();
		}
		return v;
	}
}
