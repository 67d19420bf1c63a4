/*
 * Marker interface with no methods, the callback type passed to dispatch.
 */
package ad.loader.callback;

public interface Callback2 {}
