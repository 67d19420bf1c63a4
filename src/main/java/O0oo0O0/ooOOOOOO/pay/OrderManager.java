package O0oo0O0.ooOOOOOO.pay;

import ad.floaticon.callback.FloatIconListener;
import app.lifecycle.bridge.SdkManager;
import app.net.message.Request2;
import app.net.message.Response2;
import app.sdk.pay.message.DeviceInfo;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The paid orders that wait for the game server's confirmation (lists of trade numbers and a store of the orders,
 * by key), the listeners that hear the server's answers, and the choose-channel dialog.
 */
public class OrderManager {
    private static OrderManager instance;

    /**
     * Each key's trade numbers in the order they were added. Duplicates are kept, and an emptied
     * list stays in the map.
     */
    public final HashMap<String, List<String>> lists = new HashMap<>();
    public final HashMap<String, List<Request2>> store = new HashMap<>();
    /**
     * Dispatch walks a snapshot, so a listener may add another during dispatch without a
     * ConcurrentModificationException.
     */
    public final List<FloatIconListener> listeners = new CopyOnWriteArrayList<>();

    public interface ResultCallback {
        void onResult(PayConfig payConfig);
    }

    /**
     * Lazily made under the class lock, so threads racing here share one instance.
     */
    public static synchronized OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    public void addListener(FloatIconListener listener) {
        // A null listener is dropped, and a listener already present is not added twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    // The game server's answer on an order: each listener hears it
    public void dispatchResponse(Response2 response, DeviceInfo info) {
        for (FloatIconListener listener : listeners) {
            listener.onEvent(response, info);
        }
    }

    /**
     * The list is made on the first value for a key. The same trade number added twice needs two
     * removals.
     */
    public synchronized void appendToList(String key, String value) {
        List<String> list = lists.get(key);
        if (list == null) {
            list = new ArrayList<>();
            lists.put(key, list);
        }
        list.add(value);
    }

    public synchronized void removeFromList(String key, String value) {
        List<String> list = lists.get(key);
        if (list != null) {
            // Only the first equal entry goes. An unknown key or value changes nothing.
            list.remove(value);
        }
    }

    // Keeps a paid order until the server's answer on it
    public synchronized void addCallback(String key, Request2 request) {
        List<Request2> orders = store.get(key);
        if (orders == null) {
            orders = new ArrayList<>();
            store.put(key, orders);
        }
        orders.add(request);
    }

    /**
     * The first stored order that matches id, or null when there is none or the key is unknown.
     */
    public synchronized Request2 findOrder(String key, String id) {
        List<Request2> orders = store.get(key);
        if (orders != null) {
            for (Request2 request : orders) {
                if (request.matches(id)) {
                    return request;
                }
            }
        }
        return null;
    }

    public synchronized void removeFromStore(String key, String id) {
        List<Request2> orders = store.get(key);
        if (orders != null) {
            // Walks a copy so removal inside the loop can't throw. Every matching order goes, not
            // only the first.
            for (Request2 request : new ArrayList<>(orders)) {
                if (request.matches(id)) {
                    orders.remove(request);
                }
            }
        }
    }

    // The dialog that offers the pay channels for an order (its price in fen and its product); a cancelled
    // dialog ends the order as cancelled
    public MessageDialog createDialog(final PayConfig payConfig, final ResultCallback callback) {
        MessageDialog dialog = new MessageDialog(SdkManager.getInstance().getTopContext(), payConfig.getRetryCount(), payConfig.getCallbackUrl());
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Code 2 marks a cancel, where PaymentManager's refusal uses 1. The callback may
                // be null.
                payConfig.setResultCode(2);
                if (callback != null) {
                    callback.onResult(payConfig);
                }
            }
        });
        return dialog;
    }
}
