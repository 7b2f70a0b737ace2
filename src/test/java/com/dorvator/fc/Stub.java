/*
 * Runs one Node stub server per JVM and gives tests four things: raw calls to it, a loop that
 * drives the main looper until asynchronous work lands, the last SMS sent to a phone, and a way to
 * launch MainActivity as a returning user. start must run before the others. It records the port
 * that call uses, sets the proxy properties that route the app's requests to the stub, and reloads
 * the seed data on every call so each test starts from the same state.
 */
package com.dorvator.fc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvator.fc.common.utils.SPUtils;
import com.dorvator.fc.module.main.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/**
 * Starts the stub back end (stubs/server) once per JVM and points the app at it through the
 * http.proxyHost/http.proxyPort setting, as the README's run does.
 */
public final class Stub {
    /**
     * Zero means no server has been started in this JVM yet. start sets it once, from the port the
     * server announces, and never resets it.
     */
    private static int port;

    private Stub() {
    }

    /** Starts the stub if needed, sets the proxy and reloads the seed data. */
    public static synchronized void start() throws Exception {
        if (port == 0) {
            File root = new File(System.getProperty("user.dir"));
            // The server is started with port 0 and reports the port it actually uses on stdout.
            // Its stderr is passed through so start-up errors appear in the test output.
            Process process = new ProcessBuilder("node", new File(root, "stubs/server/server.js").getPath(), "0")
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line;
            // Every line before the STUB_PORT= marker is thrown away. If the stream ends first,
            // line is null and start fails.
            while ((line = out.readLine()) != null && !line.startsWith("STUB_PORT=")) {
            }
            if (line == null) throw new IllegalStateException("stub server did not start");
            port = Integer.parseInt(line.substring("STUB_PORT=".length()).trim());
            // The shutdown hook kills the Node process when the JVM exits, so no server outlives
            // the test run.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        }
        // Requests that follow the standard http.proxyHost/http.proxyPort properties go to the
        // stub, whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        call("POST", "/__reset");
    }

    /** The last SMS the gateway sent to that phone. */
    public static String sms(String mobile) throws Exception {
        return call("GET", "/__sms?mobile=" + mobile);
    }

    public static String call(String method, String path) throws Exception {
        // NO_PROXY keeps the test's own calls direct. For an error status getInputStream throws; a
        // 404 becomes FileNotFoundException, which callers polling for an SMS catch.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection(Proxy.NO_PROXY);
        conn.setRequestMethod(method);
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper until the condition holds (background HTTP posts its callbacks there). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Each round idles the main looper before checking, so callbacks posted by background
        // threads have run. The 20 ms sleep gives those threads time to make progress. An
        // always-true condition just drains the looper once.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Starts MainActivity as an account that signed in before: its auto-login runs against the stub. */
    public static MainActivity startSignedIn(String phone, String password) {
        SPUtils.put("FirstLogin", true);
        SPUtils.put("account", phone);
        SPUtils.put("pwd", password);
        // setup() runs the activity up to resumed, but the auto-login answer arrives later on the
        // main looper, so callers follow this with await.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
