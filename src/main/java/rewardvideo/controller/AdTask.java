/*
 * Holds the single execute step that RewardVideoAd.destroy runs before reporting its result.
 */
package rewardvideo.controller;

public class AdTask {

    public void execute() {
        throw null;
    }
}
