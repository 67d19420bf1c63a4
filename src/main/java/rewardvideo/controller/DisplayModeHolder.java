/*
 * Empty interface typed by an AdRequest subtype; RewardVideoAd keeps one anonymous instance.
 */
package rewardvideo.controller;

import adsdk.lib.core.internal.ad.material.AdRequest;

public interface DisplayModeHolder<T extends AdRequest> {

}
