/*
 * Checks whether the current network actually reaches a probe URL, and caches the result per
 * network so that repeat checks on the same Wi-Fi SSID or SIM operator code reuse it. Two lazily
 * created singletons differ only by type (1 or 2), which goes to the connection factory and
 * decides whether runProbe applies its active-network checks. start marks an instance running and
 * runs the probe off the main thread; under lock it then stores the result state and network key
 * and wakes waiters, which is what checkAvailable waits up to five seconds for. doProbe loops over
 * connections, checkResponse reads each reply, and followRedirect signals a redirect by throwing
 * RedirectSignal with the next URL already stored.
 */
package com.vivo.ic.dm.cache;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.HandlerThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

public class NetworkProbe {
    public static final String TAG = StringDecryptor.decrypt(new byte[]{}, 7);
    /**
     * Monitor that guards the final write of state and networkId, and the object checkAvailable
     * waits on for that write.
     */
    private final Object lock = new Object();
    private static final String LOG_TAG = XorStringDecoder.decodeXor(new byte[]{}, 133);
    /**
     * Each entry is compiled case-insensitively and searched in the joined response body; the
     * first match makes the probe succeed.
     */
    private static final String[] portalPatterns = {};
    /**
     * followRedirect compares against the literal 7, which has the same value as this constant.
     */
    public static final int MAX_REDIRECTS = 7;
    private static final String PROBE_HEADER = StringDecryptor.decrypt(new byte[]{}, 23);
    /**
     * The state field holds 0 before any probe, 1 while one runs, 2 after a failed probe and 3
     * after a successful one; the methods compare these literal numbers.
     */
    private static final int STATE_FAILED = 2;
    private static final int STATE_IDLE = 0;
    public static final int STATE_RESET = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_SUCCESS = 3;
    /**
     * Used for both the connect and the read timeout of every probe connection.
     */
    private static final int TIMEOUT_MS = 6000;
    /**
     * Same value as the literal 3 that doProbe uses as its round limit for timeouts.
     */
    private static final int MAX_ATTEMPTS = 3;
    private static final int MAX_PROBE_ROUNDS = 6;
    private static NetworkProbe instance;
    private static NetworkProbe secondInstance;
    /**
     * Null means not yet resolved; runProbe then fills it from ConfigStore, and an empty string
     * makes every probe fail without network access.
     */
    public String probeUrl = null;
    /**
     * Volatile because start and checkAvailable read it outside the lock while the probe thread
     * writes it.
     */
    private volatile int state = 0;
    /**
     * 1 for getInstance and 2 for getSecondInstance; type 2 skips the active-network checks in
     * runProbe.
     */
    private int type;
    /**
     * Key of the network the current state was measured on, set together with state when a probe
     * finishes.
     */
    private String networkId = null;


    /**
     * Tracks the redirect chain of one doProbe call: currentUrl is replaced by each followed
     * Location and redirectCount counts the hops, capped at 7.
     */
    public static class ProbeState {
        public int redirectCount;
        public String currentUrl;
        public String originalUrl;

        private ProbeState() {
        }
    }

    /**
     * Control-flow signal rather than an error: followRedirect throws it after updating
     * ProbeState, and doProbe catches it to open the next URL in a new round.
     */
    public static class RedirectSignal extends Throwable {
        private RedirectSignal() {
        }
    }

    /**
     * probeUrl is preset only when the reflected system property differs from the decoded
     * comparison value; otherwise it stays null and runProbe resolves it from ConfigStore on the
     * first run.
     */
    private NetworkProbe(int type) {
        this.type = type;
        if (!getSystemProperty(XorStringDecoder.decodeXor(new byte[]{}, 136), StringDecryptor.decrypt(new byte[]{}, 7))
                .equals(StringDecryptor.decrypt(new byte[]{}, 114))) {
            this.probeUrl = StringDecryptor.decrypt(new byte[]{}, 135);
        }
    }

    /**
     * Unlike start, this does nothing once a result (state 2 or 3) exists, so it only triggers the
     * very first probe.
     */
    public void startIfIdle(Context context) {

        if (this.state == 0) {
            start(context);
        }

    }

    /**
     * Blocks the caller for up to 5000 ms. From the main thread, start posts the probe to a
     * handler thread and the wait covers it; from a background thread, start runs the probe
     * inline, so the result is already set and the wait is skipped. Example: same SSID as last
     * time and state 3 returns true with no network I/O.
     */
    public boolean checkAvailable(Context context) {

        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        String id = resolveNetworkKey(context);
        // Only a cached success for the same network is reused; otherwise probe again and wait for the result
        if (this.networkId == null || !this.networkId.equals(id) || this.state != 3) {
            start(context);
            synchronized (this.lock) {
                // The check sits inside the same lock that the probe holds while writing its
                // result, so a notifyAll cannot slip between check and wait; after a 5 s timeout
                // the state may still be 1 and the method returns false.
                if (this.state != 2 && this.state != 3) {
                    try {
                        this.lock.wait(5000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (this.state == 3) {
            return true;
        }
        return false;
    }

    /**
     * Double-checked creation under the class lock of the type-1 instance.
     */
    public static NetworkProbe getInstance() {
        if (instance == null) {
            synchronized (NetworkProbe.class) {
                if (instance == null) {
                    instance = new NetworkProbe(1);
                }
            }
        }
        return instance;
    }

    public static NetworkProbe getSecondInstance() {
        if (secondInstance == null) {
            synchronized (NetworkProbe.class) {
                if (secondInstance == null) {
                    secondInstance = new NetworkProbe(2);
                }
            }
        }
        return secondInstance;
    }

    /**
     * Uses the SSID while on Wi-Fi, otherwise the SIM operator digits. A null key never equals the
     * stored one, so checkAvailable always probes again in that case.
     */
    private String resolveNetworkKey(Context context) {

        String key = getWifiSsid(context);

        if (TextUtils.isEmpty(key)) {
            key = getSimOperatorCode(context);
        }
        return key;
    }

    /**
     * Returns without doing anything when DownloadManager is not initialised or a probe is already
     * running, so at most one probe is started per call sequence that sees state 1.
     */
    public void start(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        if (this.state == 1) {
            VLog.i(XorStringDecoder.decodeXor(new byte[]{}, 85), StringDecryptor.decrypt(new byte[]{}, 148) + this.type);
            return;
        }
        // Set before the work is posted so that checkAvailable and later start calls see the probe
        // as running.
        this.state = 1;
        final Context finalContext = context;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                boolean success = runProbe(finalContext, type);
                synchronized (lock) {
                    // State and network key are written together under the lock so waiters see a
                    // consistent pair; the key is read after the probe, so it names the network at
                    // completion.
                    state = success ? STATE_SUCCESS : STATE_FAILED;
                    networkId = resolveNetworkKey(finalContext);
                    VLog.i(XorStringDecoder.decodeXor(new byte[]{}, 89), XorStringDecoder.decodeXor(new byte[]{}, 15) + networkId + XorStringDecoder.decodeXor(new byte[]{}, 229) + state);
                    lock.notifyAll();
                }
            }
        };
        // runProbe does blocking HTTP, so on the main looper it is posted to a handler thread; on
        // any other thread it runs inline and start returns only when the result is stored.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            HandlerThreadManager.getInstance().post(runnable, XorStringDecoder.decodeXor(new byte[]{}, 129));
        } else {
            runnable.run();
        }
    }

    /**
     * Type 2 probes directly. Type 1 returns false for no active network or one of type 0, and
     * probes only a connected network of type 1; the standard ConnectivityManager numbering makes
     * these mobile and Wi-Fi.
     */
    private boolean runProbe(Context context, int connectionType) {
        if (this.probeUrl == null) {
            String wifiProbeUrl = ConfigStore.getInstance().getValue(XorStringDecoder.decodeXor(new byte[]{}, 70), null);
            if (wifiProbeUrl == null) {
                this.probeUrl = "";
            } else {
                // The configured value is wrapped between two decoded strings to form the URL, and
                // the result is cached in probeUrl for later runs.
                this.probeUrl = StringDecryptor.decrypt(new byte[]{}, 179) + wifiProbeUrl + XorStringDecoder.decodeXor(new byte[]{}, 130);
            }
        }
        if (TextUtils.isEmpty(this.probeUrl)) {
            return false;
        }

        if (connectionType == 2) {
            return doProbe(connectionType);
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, 179));
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getType() == 0) {
            return false;
        }
        if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED && networkInfo.getType() == 1) {
            return doProbe(connectionType);
        }
        return false;
    }

    /**
     * Calls a static one-argument getter found by reflection on a class looked up by name; any
     * failure, or a null or empty result, yields defaultValue.
     */
    private static String getSystemProperty(String key, String defaultValue) {

        String result = defaultValue;

        try {
            Class<?> systemPropertiesClass = Class.forName(XorStringDecoder.decodeXor(new byte[]{}, 249));
            Method getMethod = systemPropertiesClass.getMethod(StringDecryptor.decrypt(new byte[]{}, 136), String.class);
            result = (String) getMethod.invoke(null, key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (result == null || result.length() == 0) {
            result = defaultValue;
        }
        return result;
    }

    /**
     * Round counter is shared: redirects and timeouts both advance it, the loop stops after 10
     * rounds, and a timeout ends it once the count reaches 3. Example: two redirects bring the
     * count to 2, so one timeout then makes it 3 and the probe fails.
     */
    private boolean doProbe(int connectionType) {

        ProbeState state = new ProbeState();
        state.currentUrl = this.probeUrl;
        state.originalUrl = this.probeUrl;
        boolean connected = false;
        boolean finished = false;
        int round = 0;
        while (!finished && round < 10) {
            HttpURLConnection connection = null;
            try {
                try {
                    connection = openConnection(state.currentUrl, connectionType);
                    // A null connection returns false at once, skipping the result log below.
                    if (connection == null) {
                        return false;
                    }

                    connected = checkResponse(state, connection);

                    // Any response that is not a followed redirect ends the loop, whether or not
                    // it matched.
                    finished = true;
                } catch (RedirectSignal redirectSignal) {
                    VLog.i(StringDecryptor.decrypt(new byte[]{}, 191), StringDecryptor.decrypt(new byte[]{}, 76) + round);
                    round++;
                } catch (SocketTimeoutException e) {
                    VLog.i(StringDecryptor.decrypt(new byte[]{}, 251), XorStringDecoder.decodeXor(new byte[]{}, 198) + round);
                    if (++round >= 3) {
                        finished = true;
                        connected = false;
                    }
                } finally {
                    // Each round's connection is released before the next URL is opened.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            } catch (Exception e) {
                VLog.i(XorStringDecoder.decodeXor(new byte[]{}, 133), XorStringDecoder.decodeXor(new byte[]{}, 243) + e);
                e.printStackTrace();
                connected = false;
                break;
            }
        }


        VLog.i(StringDecryptor.decrypt(new byte[]{}, 189), XorStringDecoder.decodeXor(new byte[]{}, 111) + connected + XorStringDecoder.decodeXor(new byte[]{}, 87) + type);
        return connected;
    }

    /**
     * The connection comes from ConnectionFactory using the instance type and carries two fixed
     * request headers from decoded strings.
     */
    private HttpURLConnection openConnection(String url, int type) throws IOException {
        URL u = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) ConnectionFactory.getInstance().openConnection(u, null, type);
        if (conn == null) {
            return null;
        }

        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setRequestProperty(XorStringDecoder.decodeXor(new byte[]{}, 6), StringDecryptor.decrypt(new byte[]{}, 1));
        conn.setRequestProperty(XorStringDecoder.decodeXor(new byte[]{}, 24), XorStringDecoder.decodeXor(new byte[]{}, 62));
        conn.setDoOutput(true);
        conn.setDoInput(true);
        return conn;
    }

    /**
     * Returns true only for a 200 or 204 whose body matches a pattern. Redirect codes go to
     * followRedirect, and any other code returns false. The streams are closed on every exit path.
     */
    private boolean checkResponse(ProbeState state, HttpURLConnection conn) throws RedirectSignal {

        InputStream in = null;
        BufferedReader reader = null;
        boolean connected = false;
        try {
            int code = conn.getResponseCode();
            VLog.d(XorStringDecoder.decodeXor(new byte[]{}, 189), StringDecryptor.decrypt(new byte[]{}, 104) + code);
            switch (code) {
                case 200:
                case 204:
                    in = conn.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in, XorStringDecoder.decodeXor(new byte[]{}, 35)));
                    // Lines are joined without separators, so patterns see the body as one line.
                    StringBuilder builder = new StringBuilder();
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        builder.append(line);
                    }
                    String body = builder.toString();
                    VLog.d(XorStringDecoder.decodeXor(new byte[]{}, 13), StringDecryptor.decrypt(new byte[]{}, 238) + body);
                    // The result is true only when the body matches one of the patterns
                    if (!TextUtils.isEmpty(body)) {
                        boolean portal = false;
                        int length = portalPatterns.length;
                        int idx = 0;
                        while (true) {
                            if (idx >= length) {
                                break;
                            }
                            String pattern = portalPatterns[idx];
                            // Flag 2 is Pattern.CASE_INSENSITIVE; each pattern is compiled again
                            // on every call.
                            Matcher matcher = Pattern.compile(pattern, 2).matcher(body);
                            if (matcher.find()) {
                                portal = true;
                                VLog.d(XorStringDecoder.decodeXor(new byte[]{}, 20), XorStringDecoder.decodeXor(new byte[]{}, 26) + matcher.group());
                                break;
                            }
                            idx++;
                        }
                        if (portal) {
                            connected = true;
                        }
                    }
                    break;
                case 301:
                case 302:
                case 303:
                case 307:
                    followRedirect(state, conn, code);
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return connected;
        } catch (SSLPeerUnverifiedException e3) {
            VLog.i(XorStringDecoder.decodeXor(new byte[]{}, 146), XorStringDecoder.decodeXor(new byte[]{}, 57) + e3);
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }

            // An unverified peer is reported as a negative result
            return false;
        } catch (IOException e6) {
            VLog.i(XorStringDecoder.decodeXor(new byte[]{}, 220), StringDecryptor.decrypt(new byte[]{}, 112) + e6);
            e6.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e8) {
                    e8.printStackTrace();
                }
            }

            // connected is only set after the body has been fully read, so on this path it is
            // still false.
            return connected;
        } catch (Throwable e9) {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e10) {
                    e10.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e11) {
                    e11.printStackTrace();
                }
            }
            throw e9;
        }
    }

    /**
     * Returns normally, so checkResponse reports false, when 7 redirects were already followed,
     * the Location header is empty, or it cannot be parsed.
     */
    private void followRedirect(ProbeState state, HttpURLConnection conn, int code) throws RedirectSignal {
        String tag = StringDecryptor.decrypt(new byte[]{}, 21) + code;
        VLog.i(XorStringDecoder.decodeXor(new byte[]{}, 86), tag);
        if (state.redirectCount >= 7) {
            return;
        }
        String location = conn.getHeaderField(StringDecryptor.decrypt(new byte[]{}, 30));
        if (TextUtils.isEmpty(location)) {
            return;
        }
        VLog.d(XorStringDecoder.decodeXor(new byte[]{}, 112), StringDecryptor.decrypt(new byte[]{}, 58) + location);
        try {
            // Relative locations are resolved against the URL that answered
            location = new URI(state.currentUrl).resolve(new URI(location)).toString();

        } catch (URISyntaxException e) {
            VLog.d(StringDecryptor.decrypt(new byte[]{}, 42), XorStringDecoder.decodeXor(new byte[]{}, 84) + location + StringDecryptor.decrypt(new byte[]{}, 217) + state.currentUrl);
            return;
        }
        // The counter is raised before throwing, so the cap of 7 counts redirects that were
        // actually followed.
        state.redirectCount++;
        state.currentUrl = location;
        throw new RedirectSignal();
    }

    /**
     * Returns null for a null context or an unexpected exception, and "0" when there is no manager
     * or the operator string is shorter than 5 characters. Otherwise it returns the first run of
     * digits within the first 6 characters.
     */
    private String getSimOperatorCode(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(XorStringDecoder.decodeXor(new byte[]{}, 8));
            if (telephonyManager == null) {
                return String.valueOf(0);
            }
            String operator = telephonyManager.getSimOperator();
            if (operator == null || operator.length() < 5) {
                return String.valueOf(0);
            }
            StringBuilder prefixBuilder = new StringBuilder();
            try {
                // Example: "460-01" gives 460 because the dash ends the first run; "a46001" gives
                // 46001 because leading non-digits are skipped while the builder is empty.
                int limit = operator.length() > 6 ? 6 : operator.length();
                for (int i = 0; i < limit; i++) {
                    if (!Character.isDigit(operator.charAt(i))) {
                        if (prefixBuilder.length() > 0) {
                            break;
                        }
                    } else {
                        prefixBuilder.append(operator.charAt(i));
                    }
                }
                return prefixBuilder.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return String.valueOf(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the SSID exactly as WifiInfo reports it, only while the active network is of type 1;
     * otherwise null, which makes resolveNetworkKey fall back to the SIM code.
     */
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(XorStringDecoder.decodeXor(new byte[]{}, 233));
            if (connectivityManager == null) {
                return null;
            }
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && 1 == info.getType()) {
                // The system service is requested from the application context, not the passed
                // one.
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecryptor.decrypt(new byte[]{}, 30));
                if (wifiManager == null) {
                    return null;
                }
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo == null) {
                    return null;
                }
                return wifiInfo.getSSID();
            }
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
