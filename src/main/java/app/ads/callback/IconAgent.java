package app.ads.callback;

import app.ads.sdk.internal.util.Placeholder;

/**
 * Status, exposure and click callbacks take no arguments; only errors carry data.
 */
public interface IconAgent {

  /**
   * Callback when an error occurs.
   *
   * @param error error
   */
  void onADError(Placeholder error);

  void onADStatusChanged();

  void onADExposed();

  void onADClicked();
}
