package app.core.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.model.request.BaseRequest;
import app.request.DataPayload;

/**
 * One request to the engine's server: the request goes out as a POST of its JSON inside the
 * {"data": ...} envelope, off the main thread, and the reply (or the error) comes back to the
 * listener on the main thread with the type given here.
 */
public class NetworkConnection {
    /**
     * The executor is static and shared by all instances, so requests run one at a time in the
     * order they were sent.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final ResponseListener listener;
    private final int type;
    private String url;

    public NetworkConnection(Context context, ResponseListener listener, int type) {
        this.listener = listener;
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void send(BaseRequest request) {
        Gson gson = new Gson();
        DataPayload payload = new DataPayload();
        // The request is serialised twice, and its JSON travels as an escaped string. A
        // BaseRequest gives {"data":"{}"}.
        payload.data = gson.toJson(request);
        final byte[] body = gson.toJson(payload).getBytes(StandardCharsets.UTF_8);
        // url is captured now, so a later setUrl does not affect this request. A null url fails
        // inside the worker and reaches onError.
        final String target = url;
        final Handler main = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
                // Fifteen seconds each for connecting and for reading.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                int code = connection.getResponseCode();
                // Any status outside 200-299 is an error, and its body is not read.
                if (code / 100 != 2) {
                    main.post(() -> listener.onError("HTTP " + code, type));
                    return;
                }
                String reply = read(connection.getInputStream());
                // overridden is always false from here.
                main.post(() -> listener.onResponse(reply, type, false));
            } catch (IOException | RuntimeException e) {
                // RuntimeException is caught as well, so the listener hears back exactly once per
                // send.
                main.post(() -> listener.onError(String.valueOf(e), type));
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
