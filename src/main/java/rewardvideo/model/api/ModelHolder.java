/*
 * Implements ModelSource by holding another ModelSource of the same model type.
 */
package rewardvideo.model.api;

import adsdk.lib.core.internal.ad.material.AdRequest;

public class ModelHolder<Model extends AdRequest> implements ModelSource<Model> {
    
    public ModelSource<Model> source;

}
