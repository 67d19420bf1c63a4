package ad.agent.manager;

import ad.manager.AdHost;
import ad.manager.AdItem;
import ad.manager.AdManager2;
import app.config.loader.LogUtils;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * Reward videos: loads one per request and plays it when the game opens it. The request learns of the reward
 * before it hears of the close; while a video plays the back key does nothing.
 */
public class RewardVideoManager {
    private static final String TAG = "RewardVideoManager";

    private final SparseArray<UnifiedVivoRewardVideoAd> videoAds = new SparseArray<>();
    /**
     * One flag for all videos. A failure while it is set counts as a show error.
     */
    private boolean playing;

    public void loadAd(final AdItem adItem) {
        AdParams params = new AdParams.Builder(adItem.getPosId()).build();
        UnifiedVivoRewardVideoAd ad = new UnifiedVivoRewardVideoAd(AdManager2.getInstance5().getCurrentActivity(), params, new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                adItem.reportLoaded();
                adItem.reportReady();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                LogUtils.logDebug(TAG, "failed " + error.getCode() + " " + error.getMsg());
                videoAds.remove(adItem.getId());
                if (playing) {
                    playing = false;
                    adItem.reportShowError(error.getCode() + "", error.getMsg());
                } else {
                    adItem.reportLoadError(error.getCode() + "", error.getMsg());
                }
            }

            @Override
            public void onAdShow() {
                playing = true;
                adItem.reportShow();
            }

            @Override
            public void onAdClick() {
                adItem.reportClick();
            }

            @Override
            public void onRewardVerify() {
                // Set before the close callback, so the request already knows of the reward when
                // it hears of the close.
                adItem.setRewarded();
            }

            @Override
            public void onAdClose() {
                // Cleared before the close is reported, so the back key works again at once.
                playing = false;
                onAdFinished(adItem);
            }
        });
        videoAds.put(adItem.getId(), ad);
        ad.loadAd();
    }

    public void showAd(AdItem adItem, AdHost host) {
        UnifiedVivoRewardVideoAd ad = videoAds.get(adItem.getId());
        if (ad == null) {
            adItem.reportFailure(TAG, "no reward video loaded", "", "");
            return;
        }
        // The host's activity is used if there is one, else the current activity.
        Activity activity = host != null && host.getActivity() != null ? host.getActivity() : AdManager2.getInstance5().getCurrentActivity();
        ad.showAd(activity);
    }

    /** The video is over: it is not shown again and the request hears of the close. */
    public void onAdFinished(AdItem adItem) {
        videoAds.remove(adItem.getId());
        adItem.reportClose();
    }

    public void removeAd(AdItem adItem) {
        // Drops the entry without reporting a close.
        videoAds.remove(adItem.getId());
    }

    /** While a video plays, the back key is the video's. */
    public boolean shouldSkipAd() {
        return playing;
    }

    /** The activity paused; the SDK pauses its own video. */
    public void reset() {
    }

    /** The activity resumed; the SDK resumes its own video. */
    public void release() {
    }
}
