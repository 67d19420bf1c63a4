package app.ads.callback;

import app.ads.sdk.api.load.AdLoadCallback;

import java.util.List;

/**
 * Loaded ads arrive in one list; the other callbacks come from AdLoadCallback.
 */
public interface PlaqueAgent extends AdLoadCallback {

  /**
   * Callback when data is loaded.
   *
   * @param list list of data
   */
  void onADLoaded(List<DecodeTrace> list);
}
