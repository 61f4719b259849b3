package com.apps.fdfdfdf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ggg.dfgfg.ggg.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import apiserver.ApiServer;
import unnamed.Constants;
import unnamed.HttpHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Host side of the tests and the launcher: the API server replacement on a loopback port (set
 * before Constants is read), waiting for the app's AsyncTasks, and following started screens.
 */
public abstract class AppTestSupport {
    static final ApiServer SERVER = ApiServer.start();
    static final AtomicLong MOBILES = new AtomicLong(9000000000L + System.nanoTime() % 100000 * 1000);

    /** A loopback server that answers every request with its method: a word, not JSON. */
    static final String ECHO = echoServer();

    static {
        System.setProperty("api.base", SERVER.baseUrl());
        System.setProperty("ads.url", SERVER.adsUrl());
    }

    private static String echoServer() {
        try {
            HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            echo.createContext("/", exchange -> {
                byte[] method = exchange.getRequestMethod().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, method.length);
                exchange.getResponseBody().write(method);
                exchange.close();
            });
            echo.start();
            return "http://127.0.0.1:" + echo.getAddress().getPort() + "/";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An address on this machine where nothing listens. */
    static String closedUrl() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** Runs the main looper until the condition holds; AsyncTask work runs on real threads. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting");
    }

    static String newMobile() {
        return String.valueOf(MOBILES.incrementAndGet());
    }

    /** Posts the key/value pairs to the server through the app's HttpHelper; returns the answer. */
    static JSONObject call(String url, String... keysAndValues) throws Exception {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.add(new BasicNameValuePair(keysAndValues[i], keysAndValues[i + 1]));
        }
        return new JSONObject(new HttpHelper().execute(url, "POST", params));
    }

    /** Registers a user on the server; returns its sign-in answer (userid, referrel_id, ...). */
    static JSONObject signUp(String name, String mobile, String password, String code) throws Exception {
        call(Constants.signUpUrl, "username", name, "mobile", mobile, "referalcode", code, "password", password);
        return call(Constants.signInUrl, "mobile", mobile, "password", password);
    }

    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Types the mobile and password into a new login screen and presses Login. */
    static LoginActivity login(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_login_pass)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        return login;
    }

    /** The screen that the given one started last, created and resumed as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Every visible text on the screen, in view order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            out.add(text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
