/*
 * Empty interface typed by an AdRequest subtype, declaring no methods at all.
 */
package rewardvideo.model.api;

import adsdk.lib.core.internal.ad.material.AdRequest;

public interface ModelSource<Model extends AdRequest> {

}
