// Stand-in (not part of the product) for the serialized-object result server the object-stream clients talk to.
package stubs;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

/**
 * STAND-IN, not part of the product: a small local server in place of the
 * serialized-object result server on port 10025 that
 * 001 <code>org.garlavio.model.ObjectSocket</code> (host sockets.tutor.example) and
 * 002 <code>org.garlavio.net.ObjectStreamClient</code> (host server.example) talk to.
 * Point those host names at 127.0.0.1 with <code>-Djdk.net.hosts.file=FILE</code>.
 *
 * <p>As the clients expect, it first sends a String; then it reads Vectors
 * (the record key first, then the values), keeps each, and answers each
 * with a String telling what it stored. Only Vectors of plain values are
 * read. Binds 127.0.0.1 only.
 *
 * <p>Start: <code>java -cp target/classes stubs.ObjectStreamServer [port]</code>
 * (default port 10025).
 */
public class ObjectStreamServer implements Runnable {

	/** Vectors, Strings, boxed values and arrays of them; nothing else. */
	static final ObjectInputFilter FILTER = ObjectInputFilter.Config.createFilter(
			"maxdepth=20;maxarray=100000;java.util.Vector;java.lang.*;[Ljava.lang.Object;;!*");

	private final ServerSocket server;
	private final Vector received = new Vector();
	private final Vector clients = new Vector();
	private PrintStream log;

	/** Binds 127.0.0.1:port (0 for any free port). */
	public ObjectStreamServer(int port) throws IOException {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** The Vectors received so far (a copy). */
	public Vector getReceived() {
		return new Vector(received);
	}

	/** Accepts connections on a daemon thread. */
	public ObjectStreamServer start() {
		Thread t = new Thread(this, "ObjectStreamServer");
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
				}, "ObjectStreamServer-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket socket) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.writeObject("ready, " + received.size() + " records stored");
			out.flush();
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			in.setObjectInputFilter(FILTER);
			while (true) {
				Object o = in.readObject();
				if (!(o instanceof Vector) || ((Vector) o).isEmpty()) {
					out.writeObject("not stored: a Vector with the key first is expected");
				} else {
					Vector record = (Vector) o;
					received.addElement(record);
					if (log != null) log.println("record [" + record.elementAt(0) + "]: " + record);
					out.writeObject("stored " + (record.size() - 1) + " values under [" + record.elementAt(0) + "]");
				}
				out.flush();
			}
		} catch (EOFException e) {
		} catch (IOException e) {
		} catch (ClassNotFoundException e) {
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
			clients.removeElement(socket);
		}
	}

	public static void main(String[] args) throws IOException {
		ObjectStreamServer stub = new ObjectStreamServer(args.length > 0 ? Integer.parseInt(args[0]) : 10025);
		stub.log = System.out;
		System.out.println("object-stream stand-in on 127.0.0.1:" + stub.getPort());
		stub.run();
	}
}
