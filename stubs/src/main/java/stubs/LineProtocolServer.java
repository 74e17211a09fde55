// Stand-in (not part of the product) for the line-protocol result server the socket clients talk to.
package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

/**
 * STAND-IN, not part of the product: a small local server in place of the
 * line-protocol result server on port 10025 that
 * 001 <code>org.garlavio.model.SocketConnection</code> and
 * 002 <code>org.garlavio.net.LineProtocolClient</code> talk to.
 *
 * <p>It follows the conversation those clients hold: the server greets, the
 * client sends a user line, then command lines that are each answered. A
 * client that sends a batch then sends, without waiting, two header lines,
 * the key line, the data lines and an empty line; that block is answered
 * once, then the closing command. A client that sends one command (or
 * logs in) closes after its third command. Each connection is kept as a
 * {@link Session} with every line received; each reply tells what was
 * received. Binds 127.0.0.1 only.
 *
 * <p>Start: <code>java -cp target/classes stubs.LineProtocolServer [port]</code>
 * (default port 10025, the port the clients use).
 */
public class LineProtocolServer implements Runnable {

	/** Commands answered one by one before a batch block may follow. */
	static final int COMMANDS_BEFORE_BLOCK = 3;

	/** Header lines at the head of a batch block, before the key line. */
	static final int HEADER_LINES = 2;

	/** What one connection sent. */
	public static class Session {
		/** every line received, in order */
		public final Vector lines = new Vector();
		/** the commands answered one by one, after the user line */
		public final Vector commands = new Vector();
		/** the data lines of the batch block */
		public final Vector data = new Vector();
		/** the user line */
		public volatile String user;
		/** the key line of the batch block, null if none was sent */
		public volatile String key;
	}

	private final ServerSocket server;
	private final Vector sessions = new Vector();
	private final Vector clients = new Vector();
	private PrintStream log;

	/** Binds 127.0.0.1:port (0 for any free port). */
	public LineProtocolServer(int port) throws IOException {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** Sessions received so far (a copy). */
	public Vector getSessions() {
		return new Vector(sessions);
	}

	/** Accepts connections on a daemon thread. */
	public LineProtocolServer start() {
		Thread t = new Thread(this, "LineProtocolServer");
		t.setDaemon(true);
		t.start();
		return this;
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException e) {
		}
		Object[] open = clients.toArray();
		for (int i = 0; i < open.length; i++) {
			try {
				((Socket) open[i]).close();
			} catch (IOException e) {
			}
		}
	}

	public void run() {
		while (!server.isClosed()) {
			try {
				final Socket socket = server.accept();
				clients.addElement(socket);
				Thread t = new Thread(new Runnable() {
					public void run() {
						serve(socket);
					}
				}, "LineProtocolServer-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket socket) {
		Session s = new Session();
		sessions.addElement(s);
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
			out.println("220 ready, session " + sessions.size());
			String line = in.readLine();
			if (line == null) return;
			s.lines.addElement(line);
			s.user = line;
			out.println("250 user [" + line + "]");
			while ((line = in.readLine()) != null) {
				s.lines.addElement(line);
				if (s.commands.size() < COMMANDS_BEFORE_BLOCK || s.key != null) {
					s.commands.addElement(line);
					out.println("250 command " + s.commands.size() + " [" + line + "]");
					continue;
				}
				// a batch block: header lines, the key line, data lines up to an empty line
				for (int h = 1; h < HEADER_LINES && line != null; h++) {
					line = in.readLine();
					if (line != null) s.lines.addElement(line);
				}
				String key = in.readLine();
				if (key == null) return;
				s.lines.addElement(key);
				while ((line = in.readLine()) != null && line.length() > 0) {
					s.lines.addElement(line);
					s.data.addElement(line);
				}
				if (line != null) s.lines.addElement(line);
				s.key = key;
				out.println("250 stored " + s.data.size() + " lines under [" + key + "]");
				if (log != null) log.println("batch [" + key + "]: " + s.data);
			}
		} catch (IOException e) {
		} finally {
			if (log != null) log.println("session from [" + s.user + "]: " + s.lines);
			try {
				socket.close();
			} catch (IOException e) {
			}
			clients.removeElement(socket);
		}
	}

	public static void main(String[] args) throws IOException {
		LineProtocolServer stub = new LineProtocolServer(args.length > 0 ? Integer.parseInt(args[0]) : 10025);
		stub.log = System.out;
		System.out.println("line-protocol stand-in on 127.0.0.1:" + stub.getPort());
		stub.run();
	}
}
