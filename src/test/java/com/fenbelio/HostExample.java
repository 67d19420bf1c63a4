package com.fenbelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The hosts' part, for trying the app by hand (README): starts the game's server stand-in and the launcher under
 * Robolectric, then reads commands from standard input, one a line: a method of UnityBridgeActivity and its
 * arguments (numbers, true/false, "quoted text", a JSON object for a HashMap, else a word), called on the running
 * activity as Unity calls it. After each it runs the main looper and prints what came back: each UnitySendMessage
 * (the stand-in prints those), toasts, dialogs shown and activities started. "shot FILE" saves the window on top
 * (a dialog that shows, else the activity) as a PNG; "wait MS" lets the app's clock run on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {
    /**
     * Three alternatives, tried in order. Group 1 is double-quoted text, with backslash escapes
     * kept as written. Group 2 runs from the first "{" to the last "}", so a JSON object must be
     * the line's last argument. Group 3 is any other run of non-space characters. For example,
     * orderPay 7 600 "100 gems" gives orderPay, 7, 600 and 100 gems.
     */
    private static final Pattern TOKEN = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"|(\\{.*\\})|(\\S+)");

    private UnityBridgeActivity activity;
    /**
     * Toasts already printed; ShadowToast's count only grows, so only a higher count is new.
     */
    private int toasts;
    /**
     * The dialog printed last, so the same dialog is not printed twice.
     */
    private Dialog dialog;

    public static void main(String[] args) {
        // JUnitCore runs the test under Robolectric's runner, so the app starts as it does in
        // tests. The exit code is 0 only if the session ended without failing.
        System.exit(JUnitCore.runClasses(HostExample.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void host() throws Exception {
        GameServer server = GameServer.start();
        // The properties are set before the activity is built, so its start already sees the
        // server and the media id.
        System.setProperty("game.server_url", server.url());
        System.setProperty("game.ad_media_id", "media-test");
        try {
            activity = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
            System.out.println("started " + activity.getClass().getName() + ", game server " + server.url());
            // Prints what the start sent back before the first command is read.
            settle();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            // Commands are read until standard input ends.
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                line = line.trim();
                // Blank lines and lines starting with # are skipped.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                try {
                    if (line.startsWith("shot ")) {
                        // "shot " and "wait " are both 5 characters long.
                        shot(line.substring(5).trim());
                    } else if (line.startsWith("wait ")) {
                        // Moves the main looper's clock on by the given milliseconds and runs
                        // whatever falls due.
                        ShadowLooper.idleMainLooper(Long.parseLong(line.substring(5).trim()), TimeUnit.MILLISECONDS);
                    } else {
                        call(line);
                    }
                    settle();
                } catch (RuntimeException e) {
                    // work that the app posted stopped
                    System.out.println("stopped: " + e + " at " + projectFrame(e));
                }
            }
        } finally {
            // Stops the server even when the start or a command throws.
            server.stop();
        }
    }

    /**
     * The first token names the method. Overloads are tried in getMethods order, and the first one
     * whose parameter count matches and whose arguments convert is called, once.
     */
    private void call(String line) {
        List<String> tokens = new ArrayList<>();
        List<Boolean> quoted = new ArrayList<>();
        Matcher m = TOKEN.matcher(line);
        while (m.find()) {
            tokens.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
            quoted.add(m.group(1) != null);
        }
        // Blank lines never get here, so there is always at least one token.
        String name = tokens.remove(0);
        // Keeps the quoted flags aligned with the tokens.
        quoted.remove(0);
        for (Method method : UnityBridgeActivity.class.getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != tokens.size()) {
                continue;
            }
            Object[] args = convert(method.getParameterTypes(), tokens, quoted);
            // null means a token does not fit this overload, so the next one is tried.
            if (args == null) {
                continue;
            }
            try {
                Object result = method.invoke(activity, args);
                if (method.getReturnType() != void.class) {
                    System.out.println("= " + toText(result));
                }
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                System.out.println("stopped: " + cause + " at " + projectFrame(cause));
            } catch (IllegalAccessException e) {
                System.out.println("cannot call " + name + ": " + e);
            }
            // Only the first matching overload runs.
            return;
        }
        System.out.println("no method " + name + " for " + tokens.size() + " argument(s)");
    }

    // Where the app's own code stopped: the first frame outside the framework and the libraries
    private static StackTraceElement projectFrame(Throwable e) {
        for (StackTraceElement frame : e.getStackTrace()) {
            // Names are matched whole and need the dot after the prefix. For example,
            // android.app.Activity is skipped but com.fenbelio.UnityBridgeActivity is returned.
            if (!frame.getClassName().matches("(android|androidx|com\\.android\\.internal|java|javax|jdk|sun|kotlin|org\\.robolectric)\\..*")) {
                return frame;
            }
        }
        // If every frame is framework or library code, the top frame is returned, or null when
        // there is no trace.
        return e.getStackTrace().length > 0 ? e.getStackTrace()[0] : null;
    }

    /**
     * Returns null when any token does not fit its parameter, including when a parse throws, so
     * the caller tries another overload.
     */
    private static Object[] convert(Class<?>[] types, List<String> tokens, List<Boolean> quoted) {
        Object[] args = new Object[types.length];
        try {
            for (int i = 0; i < types.length; i++) {
                String token = tokens.get(i);
                Class<?> type = types[i];
                // A String parameter takes any token, quoted or not.
                if (type == String.class) {
                    args[i] = token;
                } else if (quoted.get(i)) {
                    return null;
                } else if (type == int.class) {
                    args[i] = Integer.parseInt(token);
                } else if (type == long.class) {
                    args[i] = Long.parseLong(token);
                } else if (type == float.class) {
                    args[i] = Float.parseFloat(token);
                } else if (type == double.class) {
                    args[i] = Double.parseDouble(token);
                } else if (type == boolean.class) {
                    // Boolean.parseBoolean would turn any other word into false, so only the two
                    // exact words are accepted.
                    if (!token.equals("true") && !token.equals("false")) {
                        return null;
                    }
                    args[i] = Boolean.parseBoolean(token);
                } else if (type == HashMap.class) {
                    // A token that is not a JSON object throws here and rejects the overload; the
                    // values are taken as text.
                    JSONObject json = new JSONObject(token);
                    HashMap<String, String> map = new HashMap<>();
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        map.put(key, json.getString(key));
                    }
                    args[i] = map;
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return args;
    }

    private static String toText(Object value) {
        // A primitive int[] is not an Object[], so it needs its own Arrays.toString.
        if (value instanceof int[]) {
            return java.util.Arrays.toString((int[]) value);
        }
        if (value instanceof Object[]) {
            return java.util.Arrays.toString((Object[]) value);
        }
        return String.valueOf(value);
    }

    // Runs the main looper until the game's server has answered and nothing more comes back
    private void settle() throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 s. It stops early after 20 quiet rounds, about 1 s
        // with no new Unity message, and any new message resets the quiet count.
        int quiet = 0;
        int seen = UnityPlayer.messages.size();
        for (int round = 0; round < 100 && quiet < 20; round++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            int now = UnityPlayer.messages.size();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
        }
        // Runs what was posted during the last sleep before reporting.
        ShadowLooper.idleMainLooper();
        report();
    }

    private void report() {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            // Only the latest toast's text is printed, even if several came in one step.
            System.out.println("toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        // Only the latest dialog is looked at: an earlier one shown in the same step is not
        // printed.
        if (latest != null && latest != dialog) {
            dialog = latest;
            String text = "";
            if (latest instanceof AlertDialog) {
                TextView message = latest.findViewById(android.R.id.message);
                // The message view is null when the alert has no message, and then no text is
                // printed.
                text = message != null ? " \"" + message.getText() + "\"" : "";
            }
            System.out.println("dialog: " + latest.getClass().getName() + (latest.isShowing() ? "" : " (closed)") + text);
        }
        // Drains the queue of started activities, so each is printed once.
        for (Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); intent != null;
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            System.out.println("started: " + intent);
        }
    }

    private void shot(String file) throws Exception {
        Dialog latest = ShadowDialog.getLatestDialog();
        // A dialog that has been closed falls back to the activity's window.
        View root = latest != null && latest.isShowing() ? latest.getWindow().getDecorView()
                : activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, which a window that was never laid out
        // has; at least 1x1 is used.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
