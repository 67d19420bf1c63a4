/*
 * Empty interface that declares no methods or constants for implementers.
 */
package rewardvideo.model.api;

public interface AdHost {
}
