/*
 * Talks to a server over a line-based TCP exchange in which each public method opens its own
 * socket, alternately reads one server line and writes one command line, and closes the socket at
 * the end. authenticate sends the session, a command and the user id, and succeeds only if the
 * reply to the user id contains a decoded marker. sendRequest runs the same opening, checks
 * several replies with checkResponse, then sends the subject, each solution element as one line
 * and a blank line, and checks the reply to that. Both methods replace the shared reader and
 * writer fields, so one instance must not run them concurrently. Both return false on an
 * IOException.
 */
package org.garlavio.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Vector;

import javax.swing.JLabel;

import unnamed.StringDecoder;

/**
 * A simple TCP communication class to be used for sending student's solutions
 * to the server.
 *  
 */
public class LineProtocolClient {
    /**
     * Reader over the current socket's input; reassigned by every authenticate or sendRequest
     * call.
     */
    private BufferedReader reader;

    private PrintWriter writer;

    private final String host = "";

    private final int port = 10025;

    /**
     * Appended to the first command of each exchange; nothing in this class assigns it again.
     */
    private String session = "";

    private final String prefix = "";

    private final String token = "";

    private JLabel statusLabel;

    /** Default constructor */
    public LineProtocolClient() {

    }

    // true if the server's reply contains the expected marker
    private boolean checkResponse(String line) {
        // The marker is decoded again on every call; indexOf returning -1 means it is absent,
        // giving false.
        String lookFor = new String(StringDecoder.unscramble(""));
        if (-1 == line.indexOf(lookFor)) return false;
        return true;
    }

    /**
     * Sends the user id to the server and checks the server's reply.
     */
    public boolean authenticate(String theUserid) {
        // Starts true; only the user-id reply check or an IOException turns it false.
        boolean status = true;

        try {
            String line;
            Socket socket = new Socket(host, port);
            socket.setTcpNoDelay(true);
            writer = new PrintWriter(socket.getOutputStream());
            reader = new BufferedReader(new InputStreamReader(socket
                    .getInputStream()));

            // The greeting and the next replies are read only to keep the exchange in step, since
            // skipping one readLine would shift every later reply by one.
            line = reader.readLine();
            writer.println(StringDecoder.unscramble("") + session);
            writer.flush();

            line = reader.readLine();
            writer.println(StringDecoder.unscramble(""));

            writer.flush();
            line = reader.readLine();

            writer.println(StringDecoder.unscramble("") + theUserid);
            writer.flush();
            line = reader.readLine();

            // Only this reply, the one to the user id, decides the result.
            String lookFor = new String(StringDecoder.unscramble(""));
            if (-1 == line.indexOf(lookFor)) status = false;

            // A closing command is sent and its reply read before the socket is closed.
            writer.println(StringDecoder.unscramble(""));
            writer.flush();
            line = reader.readLine();

            socket.close();
        } catch (IOException ex) {
            status = false;
        }

        return status;
    }

    /**
     * Sends the subject and the lines of the solution to the server.
     *  
     */
    public boolean sendRequest(String subject, Vector solution) {

        // Each checked reply is ANDed in, so once false the status stays false.
        boolean status = true;
        try {
            String line;
            Socket socket = new Socket(host, port);
            System.out.println(StringDecoder.unscramble(""));
            socket.setTcpNoDelay(true);
            writer = new PrintWriter(socket.getOutputStream());
            reader = new BufferedReader(new InputStreamReader(socket
                    .getInputStream()));

            line = reader.readLine();
            writer.println(StringDecoder.unscramble("") + session);
            writer.flush();

            line = reader.readLine();
            status = status && checkResponse(line);
            System.out.println(StringDecoder.unscramble("") + line);
            writer.println(StringDecoder.unscramble(""));
            writer.flush();

            line = reader.readLine();
            status = status && checkResponse(line);
            System.out.println(StringDecoder.unscramble("") + line);
            writer.println(StringDecoder.unscramble(""));
            writer.flush();

            line = reader.readLine();
            status = status && checkResponse(line);

            System.out.println(StringDecoder.unscramble("") + line);
            writer.println(StringDecoder.unscramble(""));
            writer.flush();
            // This reply is read but not checked. The two commands and the subject that follow are
            // written without reading in between.
            line = reader.readLine();
            writer.println(StringDecoder.unscramble(""));
            writer.flush();
            writer.println(StringDecoder.unscramble(""));
            writer.flush();
            writer.println(StringDecoder.unscramble("") + subject);

            // send each line of the solution
            int t;
            // The size is read once before the loop. Each element is sent through toString on its
            // own line and flushed.
            int tmp = solution.size();
            for (t = 0; t < tmp; t++) {
                writer.println(solution.elementAt(t).toString());
                writer.flush();
            }
            // An empty line marks the end of the solution lines.
            writer.println("");
            writer.flush();

            // The reply to the whole submission is the last one checked.
            line = reader.readLine();
            status = status && checkResponse(line);
            writer.flush();

            writer.println(StringDecoder.unscramble(""));
            writer.flush();
            line = reader.readLine();

            socket.close();
            System.out.println(StringDecoder.unscramble(""));
        } catch (IOException ex) {
            System.out.println(StringDecoder.unscramble(""));
            System.out.println(StringDecoder.unscramble("") + ex + ex.getMessage());
            status = false;
        }
        return status;
    }

}
