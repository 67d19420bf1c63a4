/*
 * Listener handed one int value per notification via onValue.
 */
package app.callback;

public interface IntListener {
    void onValue(int value);
}
