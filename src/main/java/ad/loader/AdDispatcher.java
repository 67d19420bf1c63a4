/*
 * Forwards a built ad loader and its callback to gdtadv.getVresult with two fixed integer
 * arguments.
 */
package ad.loader;

import ad.loader.callback.Callback2;

import java.util.concurrent.atomic.AtomicInteger;

import yaq.gdtadv;

public class AdDispatcher {
    static {
        new AtomicInteger();
    }

    public static void dispatch(AdLoader request, Callback2 callback) {
        gdtadv.getVresult(184, 1, request, callback);
    }
}
