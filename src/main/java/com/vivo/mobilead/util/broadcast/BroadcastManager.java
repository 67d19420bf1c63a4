/*
 * Keeps a process-wide registry that maps string keys to lists of ClickListener and relays one
 * broadcast action to them. Callers add listeners under a key and then call startListening, which
 * registers a single ActionReceiver with the context from AdManager. Each incoming broadcast
 * becomes an EventMessage and goes to the listeners whose key equals the message key. While
 * AppStateMonitor reports the app in the background, the message is cached per key instead and
 * replayed on the next foreground callback. Removing the last key unregisters the receiver, clears
 * the shared maps and drops the singleton, so the next getInstance builds a fresh manager.
 */
package com.vivo.mobilead.util.broadcast;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.lifecycle.AppStateMonitor;
import com.vivo.mobilead.manager.AdManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class BroadcastManager {
    /**
     * Works as a 0/1 flag for whether the receiver is registered: register returns early at 1 and
     * unregister returns early at 0, so repeated startListening calls register only once.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);

    /**
     * Lists are CopyOnWriteArrayList, so the dispatch loops can iterate while other threads add or
     * remove listeners.
     */
    private Map<String, List<ClickListener>> listeners;
    /**
     * Created lazily by the receiver and holds only the latest background message per key, so a
     * second message for the same key overwrites the first before replay.
     */
    private Map<String, EventMessage> cache;
    private ActionReceiver receiver;

    private static volatile BroadcastManager instance = null;

    private BroadcastManager() {
        listeners = new ConcurrentHashMap<>();
    }

    /**
     * Double-checked locking on the volatile field. unregister resets instance to null, so a
     * caller still holding an older reference keeps that object while getInstance returns a new
     * one.
     */
    public static BroadcastManager getInstance() {
        if (instance == null) {
            synchronized (BroadcastManager.class) {
                if (instance == null) {
                    instance = new BroadcastManager();
                }
            }
        }
        return instance;
    }

    /**
     * Matches by identity (==), not equals; an empty key or a null listener returns false.
     */
    public boolean hasListener(String key, ClickListener listener) {
        boolean result = false;
        if (!TextUtils.isEmpty(key) && listener != null) {
            if (listeners == null) {
                return false;
            }
            List<ClickListener> ls = listeners.get(key);
            if (ls != null && ls.size() > 0) {
                for (ClickListener cl : ls) {
                    if (cl == listener) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Duplicates are not filtered, so adding the same listener twice under one key makes it
     * receive each event twice. Adding does not register the receiver; startListening has to
     * follow.
     */
    public void addListener(String key, ClickListener listener) {
        if (!TextUtils.isEmpty(key) && listener != null) {
            if (listeners == null) {
                return;
            }
            List<ClickListener> ls;
            if (!listeners.containsKey(key)) {
                ls = new CopyOnWriteArrayList<>();
                ls.add(listener);
                listeners.put(key, ls);
            } else {
                ls = listeners.get(key);
                if (ls != null) {
                    ls.add(listener);
                }
            }
        }
    }

    /**
     * The receiver is registered only when the key already has an entry, so calling this before
     * addListener does nothing.
     */
    public void startListening(String key) {
        if (!TextUtils.isEmpty(key) && listeners != null && listeners.containsKey(key)) {
            register();
        }
    }

    /**
     * Dropping the final key runs unregister, which also empties the cache and resets the
     * singleton.
     */
    public void removeListenersForKey(String key) {
        if (!TextUtils.isEmpty(key) && listeners != null && listeners.containsKey(key)) {
            listeners.remove(key);
            if (listeners.size() == 0) {
                unregister();
            }
        }
    }

    /**
     * A list that becomes empty loses its key, and an empty map triggers unregister; the
     * ConcurrentHashMap iterator tolerates these removals during the loop.
     */
    public void removeListenerForAllKeys(ClickListener listener) {
        if (listener != null && listeners != null && listeners.size() > 0) {
            for (Map.Entry<String, List<ClickListener>> entry : listeners.entrySet()) {
                if (entry != null) {
                    List<ClickListener> ls = entry.getValue();
                    if (ls != null && ls.size() > 0 && ls.contains(listener)) {
                        ls.remove(listener);
                        if (ls.size() == 0) {
                            listeners.remove(entry.getKey());
                            if (listeners.size() == 0) {
                                unregister();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the receiver at most once, registers it for the single action and adds a foreground
     * callback to AppStateMonitor; everything after the early return runs only when refCount moves
     * from 0 to 1.
     */
    private void register() {
        if (refCount.get() == 1) {
            return;
        }
        refCount.incrementAndGet();
        IntentFilter filter = new IntentFilter();
        filter.addAction(XorStringDecoder.decodeXor(new byte[]{}, 183));
        if (receiver == null) {
            receiver = new ActionReceiver(new ClickListener() {

                @Override
                public void onEvent(EventMessage msg) {
                    // Dispatch compares the message key with each map key by equals, so only the
                    // list stored under that exact key is notified.
                    if (listeners != null && msg != null && !TextUtils.isEmpty(msg.getKey())) {
                        for (Map.Entry<String, List<ClickListener>> entry : listeners.entrySet()) {
                            if (entry != null && msg.getKey().equals(entry.getKey())) {
                                // In the background nothing is delivered; the message waits in the
                                // cache until onForeground replays it.
                                if (AppStateMonitor.getInstance().isInBackground()) {
                                    if (cache == null) {
                                        cache = new ConcurrentHashMap<>();
                                    }
                                    cache.put(msg.getKey(), msg);
                                    continue;
                                }
                                List<ClickListener> ls = entry.getValue();
                                if (ls != null && ls.size() > 0) {
                                    for (ClickListener l : ls) {
                                        if (l != null) {
                                            l.onEvent(msg);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

        Context context = AdManager.getInstance().getContext();
        if (context != null) {
            // On API 26 and above the overload taking RECEIVER_EXPORTED is used, which lets the
            // receiver accept broadcasts sent by other apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }

        // A new callback is added each time register gets past the refCount check.
        AppStateMonitor.getInstance().addCallback(new AppStateMonitor.Callback() {
            @Override
            public void onForeground() {
                // Cached keys that currently have no listeners keep their cache entry and are not
                // removed here.
                if (cache != null) {
                    for (Map.Entry<String, EventMessage> entry : cache.entrySet()) {
                        if (entry != null && !TextUtils.isEmpty(entry.getKey())) {
                            if (listeners != null && listeners.get(entry.getKey()) != null && listeners.get(entry.getKey()).size() > 0) {
                                List<ClickListener> ls = listeners.get(entry.getKey());
                                for (ClickListener l : ls) {
                                    EventMessage msg = entry.getValue();
                                    String key = entry.getKey();
                                    if (l != null && msg != null && !TextUtils.isEmpty(key)) {
                                        // A cached event is delivered after the lower event types it implies
                                        switch (msg.getType()) {
                                            case 1:
                                                l.onEvent(msg);
                                                break;
                                            // Example: a cached type 3 message produces three
                                            // calls per listener, EventMessage(1, key),
                                            // EventMessage(2, key), then the original. Types
                                            // outside 1 to 3 match no case, so nothing is
                                            // delivered, but the entry is still removed below.
                                            case 2:
                                                l.onEvent(new EventMessage(1, msg.getKey()));
                                                l.onEvent(msg);
                                                break;
                                            case 3:
                                                l.onEvent(new EventMessage(1, msg.getKey()));
                                                l.onEvent(new EventMessage(2, msg.getKey()));
                                                l.onEvent(msg);
                                                break;
                                        }
                                        // The entry is removed while the listener loop is still
                                        // running, but msg comes from the iterator entry, so every
                                        // later listener in the list still receives it.
                                        if (cache != null) {
                                            cache.remove(key);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onBackground() {
            }
        });
    }

    /**
     * Runs only while refCount is 1; it unregisters the receiver, then empties the cache and the
     * listener map.
     */
    private void unregister() {
        if (refCount.get() == 0) {
            return;
        }
        refCount.decrementAndGet();
        if (receiver != null && AdManager.getInstance().getContext() != null) {
            AdManager.getInstance().getContext().unregisterReceiver(receiver);
        }
        if (cache != null) {
            cache.clear();
        }
        // After this, getInstance creates a new manager with an empty listener map and refCount 0.
        instance = null;
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * Turns each matching broadcast into an EventMessage and hands it to the wrapped listener;
     * null intents and other actions are ignored.
     */
    public static class ActionReceiver extends BroadcastReceiver {
        private ClickListener listener;

        public ActionReceiver(ClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // The constant is the receiver of equals, so a null action simply fails the
                // comparison.
                if (StringDecryptor.decrypt(new byte[]{}, 102).equals(action)) {
                    if (listener != null) {
                        EventMessage msg = new EventMessage(intent);
                        listener.onEvent(msg);
                    }
                }
            }
        }
    }
}
