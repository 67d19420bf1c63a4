/*
 * Selects how showAd presents a reward ad: PAGE opens the reward page, otherwise video.
 */
package rewardvideo.controller;

public enum AdDisplayMode {
    MEDIA,
    PAGE
}
