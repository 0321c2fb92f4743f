/*
 * Singleton that keeps one rewarded video ready. Init loads it, a failure or close loads again
 * within a cap of three attempts per round, and ShowVideo plays it or starts a new round. When a
 * video completes, the stored video id goes to ADManage.VideoSuccess for the reward and a banner
 * load is tried.
 */
package com.ad;

import android.app.Activity;

import com.CalveTor.log.LogUtils;
import com.mob4399.adunion.AdUnionRewardVideo;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

public class VideoUtils {
    public static VideoUtils videoUtils;
    private Activity activity;
    private AdUnionRewardVideo adUnionRewardVideo;
    private boolean isShow = false;
    /**
     * Id from the latest ShowVideo, passed along at completion; empty until then.
     */
    private String videoId = "";
    private int videoLoadNum = 0;

    public static VideoUtils getInstance() {
        if (videoUtils == null) {
            videoUtils = new VideoUtils();
        }
        return videoUtils;
    }

    public static void Init(Activity activity) {
        getInstance().myInit(activity);
    }

    private void myInit(Activity activity) {
        this.activity = activity;
        loadVideo();
    }



    public void loadVideo() {
        if (!ADManage.isHasInternet) {
            return;
        }
        if (!isShow) {
            if (videoLoadNum < 3) {
                videoLoadNum++;
                adUnionRewardVideo = new AdUnionRewardVideo(activity, AdConfig.VIDEO_POS_ID, listener);
            }
        }
    }

    public static void ShowVideo(String videoId) {
        getInstance().showVideo(videoId);
    }

    private void showVideo(String videoId) {
        this.videoId = videoId;
        videoLoadNum = 0;
        // If nothing is ready, a new round of up to three load attempts starts instead.
        if (isShow) {
            adUnionRewardVideo.show();
        } else {
            loadVideo();
        }
    }

    OnAuRewardVideoAdListener listener = new OnAuRewardVideoAdListener() {
        @Override
        public void onVideoAdLoaded() {
            isShow = true;
            LogUtils.log("Video onVideoAdLoaded");
        }

        @Override
        public void onVideoAdShow() {
            LogUtils.log("Video onVideoAdShow");
        }

        @Override
        public void onVideoAdFailed(String msg) {
            LogUtils.log("video  onVideoAdFailed,msg:" + msg);
            loadVideo();
        }

        @Override
        public void onVideoAdClicked() {
            LogUtils.log("Video onVideoAdClicked");
        }

        @Override
        public void onVideoAdClosed() {
            LogUtils.log("Video onVideoAdClosed");
            // Clearing isShow first lets loadVideo run; the count is not reset here, so a close
            // counts against the current round.
            isShow = false;
            loadVideo();
        }

        @Override
        public void onVideoAdComplete() {
            LogUtils.log("Video onVideoAdComplete");
            ADManage.VideoSuccess(videoId);
            // This load attempt does nothing while a banner is already in its container or the
            // device is offline.
            BannerUtils.getInstance().loadBanner();
        }
    };

}
