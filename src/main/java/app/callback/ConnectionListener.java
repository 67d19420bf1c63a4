/*
 * Empty listener type declaring no methods to implement or call.
 */
package app.callback;

public interface ConnectionListener {
}
