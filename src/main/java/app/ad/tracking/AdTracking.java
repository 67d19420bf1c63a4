package app.ad.tracking;

/**
 * 广告跟踪类
 */
public class AdTracking {
}
