package engine.server;

import android.content.Context;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.data.Preferences;

/**
 * Stand-in for the engine's server, which can't be had here: a tiny HTTP server on this machine's
 * loopback that answers each path with the status and body it was given (404 otherwise), keeps
 * each request it got ("METHOD /path body"), and points the engine's server setting at itself.
 */
public class EngineServer implements Closeable {
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private final Map<String, String[]> replies = new ConcurrentHashMap<>();
    private final ServerSocket socket;

    public EngineServer(Context context) throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Preferences(context).setServerUrl("http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/");
        Thread thread = new Thread(this::serve, "EngineServer");
        thread.setDaemon(true);
        thread.start();
    }

    /** What the server answers on this path (e.g. "/push"). */
    public void reply(String path, int status, String body) {
        replies.put(path, new String[]{String.valueOf(status), body});
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                answer(client);
            } catch (IOException e) {
                // closed, or the client went away
            }
        }
    }

    private void answer(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String[] line = in.readLine().split(" ");
        int length = 0;
        for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
            if (header.toLowerCase(Locale.US).startsWith("content-length:")) {
                length = Integer.parseInt(header.substring(15).trim());
            }
        }
        char[] body = new char[length];
        for (int read = 0; read < length; ) {
            read += in.read(body, read, length - read);
        }
        requests.add(line[0] + " " + line[1] + " " + new String(body));

        String[] reply = replies.getOrDefault(line[1].split("\\?")[0], new String[]{"404", ""});
        byte[] out = reply[1].getBytes(StandardCharsets.UTF_8);
        OutputStream os = client.getOutputStream();
        os.write(("HTTP/1.1 " + reply[0] + " Reply\r\nContent-Type: application/json; charset=utf-8\r\n"
                + "Content-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        os.write(out);
        os.flush();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
