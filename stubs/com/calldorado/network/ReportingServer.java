/*
 * Stand-in for the caller-ID SDK's reporting endpoint, which can't be had: a small HTTP server on this
 * machine (loopback only) that answers every POST with "204 No Content" and stores the bodies it
 * received. The app reaches it through the "url" setting of the "cdo_reporting" preferences.
 */
package com.calldorado.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportingServer implements AutoCloseable {
    private final ServerSocket socket;
    /** The request bodies received, as "path body". */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public ReportingServer() throws IOException {
        socket = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "ReportingServer");
        thread.setDaemon(true);
        thread.start();
    }

    /** The address to put in the setting. */
    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                String requestLine = in.readLine();
                int length = 0;
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                char[] body = new char[length];
                for (int read = 0; read < length; ) {
                    int n = in.read(body, read, length - read);
                    if (n < 0) break;
                    read += n;
                }
                received.add(requestLine.split(" ")[1] + " " + new String(body));
                OutputStream out = client.getOutputStream();
                out.write("HTTP/1.1 204 No Content\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
            } catch (IOException e) {
                // closed, or a client that went away
            }
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
