/*
 * Opens a Java serialization connection to a fixed host and port, waits for the server's first
 * object, and then sends Vector objects with send. The constructor calls connect and then sets
 * connected to true once connect returns. The input stream accepts only String objects. Any other
 * class, or any proxy class, raises InvalidClassException, which connect catches and prints as an
 * IOException. close shuts the input, the output and the socket in that order.
 */
package org.garlavio.net;

import java.io.EOFException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.Vector;

import unnamed.StringDecoder;

public class ObjectStreamClient implements Serializable {
	private ObjectInputStream inputStream;
	private ObjectOutputStream outputStream;
	private Socket socket;

	private static final String host = "server.example";
	private static final int port = 10025;
	private static final long version = 1L;

	private boolean connected;

	public void close() {
		try {
			inputStream.close();
			outputStream.close();
			socket.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public ObjectStreamClient() {
		connect();
		connected = true;
	}

	public void connect() {
		String line = new String();
		boolean still_more = true;
		try {
			socket = new Socket(InetAddress.getByName(host), port);
			// The output stream is created and flushed before the input stream because
			// ObjectInputStream's constructor blocks until it reads the peer's stream header.
			// Without the early flush both sides could wait on each other.
			outputStream = new ObjectOutputStream(socket.getOutputStream());
			outputStream.flush();
			inputStream = new ObjectInputStream(socket.getInputStream()) {
				protected Class<?> resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					if (!String.class.getName().equals(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "unexpected class");
					}
					return super.resolveClass(desc);
				}

				protected Class<?> resolveProxyClass(String[] interfaces)
						throws IOException, ClassNotFoundException {
					throw new InvalidClassException("unexpected proxy class");
				}
			};
			try {
				// wait until the server's first string arrives
				do {
					try {
						line = (String) inputStream.readObject();
						still_more = false;
					} catch (ClassNotFoundException ex) {
						System.out.println(StringDecoder.unscramble(""));
					}
				} while (still_more);
			} catch (SocketException ex) {
				outputStream.close();
				inputStream.close();
				socket.close();
			}
		} catch (EOFException ex) {
			System.out.println(StringDecoder.unscramble(""));
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public static void main(String[] args) {
	}

	/** Sends the object to the server */
	public void send(Vector aSolution) {
		try {
			// The whole Vector goes out as one serialized object. Any failure is printed and
			// otherwise ignored.
			outputStream.writeObject(aSolution);
			outputStream.flush();
		} catch (Exception ex) {
			System.out.println(StringDecoder.unscramble(""));
		}
	}

}
