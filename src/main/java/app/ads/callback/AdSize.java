package app.ads.callback;

/**
 * Ad size; the given values are not stored.
 */
public class AdSize {

  /**
   * Width and height are ignored, so two sizes can never be told apart.
   */
  public AdSize(int width, int height) {
  }
}
