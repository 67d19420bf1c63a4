package app.ads.callback;

import android.view.View;

/**
 * Subclasses cannot override onADClicked, so native click events always do nothing.
 */
public abstract class NativeAgent implements IconAgent {

  /**
   * Binds the given container view.
   *
   * @param container the view to bind
   */
  public abstract void attachView(View container);

  // Clicks are ignored.
  @Override public final void onADClicked() {

  }
}
