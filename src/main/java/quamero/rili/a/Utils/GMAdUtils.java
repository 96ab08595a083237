/*
 * Shows ads through three SDK paths and logs the bid value of a shown video. showfullVedioGM1
 * requests a mediated full-screen video through TTAdNative and shows it as soon as it loads. On a
 * load error it falls back to a UnifiedInterstitialAD, and showfullVedioGM2 goes straight to that
 * interstitial. iniAdFeed loads a TTFeedAd into a FrameLayout and falls back to a NativeExpressAD
 * through initKuaiShou1. Loaded ads and the target container live in static fields that shared
 * static listeners read, so each new request replaces the previous one. When a full-screen video
 * is shown, its eCPM is logged and can fire the AdCommonBizUtils upload calls.
 */
package quamero.rili.a.Utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

import quamero.rili.a.MyApplication;

/**
 * Every member is static, so all callers share one interstitial, one native view and one container
 * at a time.
 */
public class GMAdUtils {
    private static String TAG="GMAdUtils";

    /**
     * Reads the eCPM of the ad on screen from its mediation manager, and logs nothing when the
     * manager or the show eCPM is null. It is called from onAdShow, so the value belongs to the ad
     * that was actually displayed.
     */
    public static void printShowInfo(TTFullScreenVideoAd mttFullVideoAd) {
        MediationBaseManager manager = mttFullVideoAd.getMediationManager();
        if (manager != null) {
            MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
            if (showEcpm != null){
                logEcpmInfo(showEcpm);
            }
        }
    }

    /**
     * Logs every field of the eCPM record. It then uses the integer part of the eCPM string to
     * decide whether to fire the three AdCommonBizUtils upload calls.
     */
    public static void logEcpmInfo(MediationAdEcpmInfo ecpmInfo){
        String v3 = MyApplication.getInstance().getCustomerVersionCode2();
        Log.d(TAG, "BuildConfig.UM_TAG :zzhw,\n");
        Log.d(TAG, "ECPM v:"+ v3+",\n");
        Log.d(TAG,"EcpmInfo: " +
                "\nSdkName: "+ecpmInfo.getSdkName()+
                ",\nCustomSdkName: "+ecpmInfo.getCustomSdkName()+
                ",\nSlotId: "+ecpmInfo.getSlotId()+
                ",\nEcpm: "+ecpmInfo.getEcpm()+
                ",\nReqBiddingType: "+ecpmInfo.getReqBiddingType()+
                ",\nErrorMsg: "+ecpmInfo.getErrorMsg()+
                ",\nRequestId: "+ecpmInfo.getRequestId()+
                ",\nRitType: "+ecpmInfo.getRitType()+
                ",\nAbTestId: "+ecpmInfo.getAbTestId()+
                ",\nScenarioId: "+ecpmInfo.getScenarioId()+
                ",\nSegmentId: "+ecpmInfo.getSegmentId()+
                ",\nChannel: "+ecpmInfo.getChannel()+
                ",\nSubChannel: "+ecpmInfo.getSubChannel()+
                ",\ncustomData: "+ecpmInfo.getCustomData());



        String ecpm = ecpmInfo.getEcpm();
        // Only a value that contains a decimal point is examined. An eCPM string such as "20000"
        // with no point never reaches the uploads.
        if (ecpm.contains(".")){
            String[] ecpmSplit = ecpm.split("\\.");
            Log.d(TAG,"EcpmInfo: " +
                    "\nEcpm: "+ecpmSplit.toString()+ ",\n");
            if (ecpmSplit.length > 1) {
                // The integer part is divided by 100 with integer division: "15000.5" gives 150,
                // "13100.0" gives 131 and "13099.9" gives 130.
                int result = Integer.parseInt(ecpmSplit[0]) / 100;
                Log.d(TAG,"EcpmInfo result: " +
                        "\nEcpm: result/100："+ "== "+result + ",\n");

                // The comparison is strict, so the integer part must be at least 13100: 131 fires
                // the uploads and 130 does not. Each qualifying show fires all three calls again.
                if (result > 130) {
                    AdCommonBizUtils.uploadVivoRegister();
                    AdCommonBizUtils.uploadOppoRegister();
                    AdCommonBizUtils.uploadiaoMiXingWei();
                }
            }
        }
    }

    /**
     * id is the TTAd code slot, and txid is used only as the interstitial placement if this
     * request fails. The ad is shown from the load callback, so context1 must still be usable when
     * loading completes.
     */
    public static void showfullVedioGM1(Activity context1, String id,String txid) {

        if (!MyApplication.getInstance().isCanAd()) {
            return;
        }
        Log.d(TAG, "Callback --> showfullVedioGM id   " + id);
        //step1:获取广告管理对象
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        //step2:创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = ttAdManager.createAdNative(context1);

        //step4:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .setMediationAdSlot(new MediationAdSlot.Builder().setMuted(true).setBidNotify(true)
                       .setSplashShakeButton(true).setSplashPreLoad(true).setBidNotify(true).setVolume(0).setAllowShowCloseBtn(true).build())
                .build();

        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "Callback --> onError: " + code + ", " + message);
                // Any load error falls back to the interstitial path with txid. That path does not
                // check isCanAd again, because the check at the top of this method has already
                // passed.
                requestInterstitialAdcsj(context1,txid);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd mttFullVideoAd) {
                Log.d(TAG, "Callback --> onFullScreenVideoAdLoad");
                // The interaction listener is attached before showFullScreenVideoAd so that
                // onAdShow, which starts the eCPM logging, is not missed.
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "Callback --> FullVideoAd show");
                        printShowInfo(mttFullVideoAd);

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "Callback --> FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "Callback --> FullVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "Callback --> FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "Callback --> FullVideoAd skipped");
                    }
                });

                //step6:在获取到广告后展示
                mttFullVideoAd.showFullScreenVideoAd(context1);
            }

            // Both cached callbacks only log. Showing does not wait for caching; it happens in
            // onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoCached() {
                Log.d(TAG, "Callback --> onFullScreenVideoCached  "+id);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd mttFullVideoAd) {
                    Log.d(TAG, "Callback --> onFullScreenVideoCached");
            }
        });
    }

    /**
     * Holds the single current interstitial. txlister reads this field when rendering succeeds, so
     * it shows whichever instance getIAD created last.
     */
    static UnifiedInterstitialAD iad;
    /**
     * Replaces any earlier interstitial and starts loading. The ad is displayed later, in
     * txlister.onRenderSuccess, not here.
     */
    private static void showtxcp(Activity context1, String id) {
        iad = getIAD(context1,id);
        iad.loadAD();
    }

    /**
     * Closes and destroys the previous interstitial before building a new one, so iad holds at
     * most one instance.
     */
    private static UnifiedInterstitialAD getIAD(Activity context1, String id) {
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        if (iad == null) {
            iad = new UnifiedInterstitialAD(context1, id, txlister);
        }
        return iad;
    }

    /**
     * Shared by every UnifiedInterstitialAD this class creates. Only onRenderSuccess acts: onNoAD
     * only logs and the other callbacks are empty, so a failed interstitial ends the chain with no
     * further fallback.
     */
    static UnifiedInterstitialADListener txlister = new UnifiedInterstitialADListener() {
        @Override
        public void onNoAD(AdError adError) {
            Log.d(TAG, "onNoAD" );
        }
        @Override
        public void onRenderSuccess() {
            // 渲染成功后展示广告
            iad.show();
        }

        @Override
        public void onADReceive() {
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onRenderFail() {
        }

        @Override
        public void onADExposure() {
        }

        @Override
        public void onADClicked() {
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADClosed() {

        }

        @Override
        public void onADOpened() {
        }

    };

    /**
     * The NativeExpressADView last placed in a container. It is kept so the next onADLoaded can
     * destroy it before replacing it.
     */
    static NativeExpressADView nativeExpressADView;

    /**
     * Loads one feed ad into flBanner1, changing what the container shows only after a successful
     * render. On any load error it hands the same container to the NativeExpressAD path.
     */
    public static void iniAdFeed(Activity context1, FrameLayout flBanner1, final String id) {
        if (!MyApplication.getInstance().isCanAd()) {
            return;
        }
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context1);
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        //步骤四：创建feed广告请求
        final int expressWidth = (int) DensityUtil.px2dp(DisplayUtil.getScreenWidth(context1)) - 10;
        // The width is the screen width converted from pixels to dp, minus 10. For example, a 1080
        // px screen at density 3 gives 360 dp and a width of 350. The height is passed as 0.
        final float expressHeight = 0;
        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(id) //广告代码位ID
                //模板广告需要设置期望个性化模板广告的大小,单位dp,代码位是否属于个性化模板广告，请在穿山甲平台查看
                .setExpressViewAcceptedSize(expressWidth, expressHeight ) //期望模板广告view的size,单位dp
                .setOrientation(TTAdConstant.HORIZONTAL)
                .setMediationAdSlot(new  MediationAdSlot.Builder().setMuted(true).setBidNotify(true)
                       .setSplashShakeButton(true).setSplashPreLoad(true).setAllowShowCloseBtn(true).build())
                .build();

        mTTAdNative.loadFeedAd(mAdSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                //没有填充，改用备用广告
                Log.d(TAG, "onError " + message);
                // The fallback initKuaiShou1 checks isCanAd again and computes the width the same
                // way.
                initKuaiShou1(context1, flBanner1);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // Only the first ad in the list is used; any others are ignored.
                Log.d(TAG, "onFeedAdLoad " + ads.size());
                //每次刷新获取广告
                TTFeedAd ttFeedAd = ads.get(0);
                // Both callbacks are registered before render() so that the render result and a
                // dislike action both reach the container.
                bindAdListener(ttFeedAd,flBanner1);
                bindDislike(context1, ttFeedAd,flBanner1);
                //在回调中展示广告
                ttFeedAd.render();
            }
        });
    }

    private static void bindAdListener(TTFeedAd ttFeedAd, FrameLayout mExpressContainer) {
        // The ad view is added only after a successful render, and the container is cleared
        // first so it holds only this ad.
        ttFeedAd.setExpressRenderListener((view, width, height, isExpress) -> {
            Log.d(TAG, "onRenderSuccess " + width + "*" + height+ "  -"+isExpress);
            mExpressContainer.removeAllViews();
            mExpressContainer.addView(ttFeedAd.getAdView());
        });
    }

    /**
     * context is cast to Activity, so callers must pass an Activity, as iniAdFeed does. Choosing a
     * dislike reason empties the container and removes the ad; show and cancel only log.
     */
    private static void bindDislike(Context context, TTFeedAd ad, FrameLayout mExpressContainer) {
        ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                Log.d(TAG, "setDislikeCallback onShow ");
            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                Log.d(TAG, "setDislikeCallback onSelected ");
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "setDislikeCallback onCancel ");
            }
        });
    }

    /**
     * The loader from the most recent refreshAd. Each call replaces it with a new instance that
     * uses the same shared list listener.
     */
    static NativeExpressAD nativeExpressAD;

    /**
     * refreshAd is called with context cast to Activity, so a Context that is not an Activity
     * fails with ClassCastException.
     */
    public static void initKuaiShou1(Context context, FrameLayout flBanner) {
        if (!MyApplication.getInstance().isCanAd()) {
            return;
        }

        int expressWidth = (int) DensityUtil.px2dp(DisplayUtil.getScreenWidth(context)) - 10;
        refreshAd((Activity) context, expressWidth, flBanner);
    }

    /**
     * The target layout for the list listener. refreshAd sets it before loading, so a load that
     * completes after a later refreshAd call lands in the newer container.
     */
    static FrameLayout container;


    /**
     * The placement used for every NativeExpressAD, unlike the TTAd and interstitial paths, which
     * take their ids as arguments.
     */
    static String id="YOUR_AD_POS_ID";
    /**
     * Shared listener in which only onADLoaded acts. Every other callback, including onNoAD, is
     * empty, so this fallback ends silently when no ad is filled.
     */
    static NativeExpressAD.NativeExpressADListener list = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            Log.i(TAG, "onADLoaded: " + list.size());
            //释放上一个广告
            if (nativeExpressADView != null) {
                // The previous view is destroyed before its reference is dropped. The first load
                // skips this step because the field is still null.
                nativeExpressADView.destroy();
            }
            nativeExpressADView = list.get(0);
            // render() is called before the view is attached, and the container is cleared first
            // so it holds only the new ad.
            nativeExpressADView.render();
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            container.addView(nativeExpressADView);
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onNoAD(AdError adError) {

        }
    };

    /**
     * Sets container first because the listener reads it when the ad arrives. The width is in dp
     * with automatic height, video autoplays muted on any network, and one ad is requested per
     * load.
     */
    private static void refreshAd(Activity context, int expressWidth, FrameLayout mExpressContainer) {
        container = mExpressContainer;
        ADSize adSize = new ADSize(expressWidth, ADSize.AUTO_HEIGHT);
        nativeExpressAD = new NativeExpressAD(context, adSize, id, list);
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS) // 任何网络环境下都自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build();
        nativeExpressAD.setVideoOption(videoOption);
        int loadAdCount = 1;//一次拉取广告的数量
        nativeExpressAD.loadAD(loadAdCount);
    }


    /**
     * Goes straight to the interstitial, without trying a full-screen video, after the same
     * isCanAd check.
     */
    public static void showfullVedioGM2(Activity context1, String id) {
        if (!MyApplication.getInstance().isCanAd()) {
            return;
        }
        showtxcp(context1,id);
    }

    /**
     * Unlike the other entry points, it does not check isCanAd. In this class it is reached from
     * the error callback of showfullVedioGM1, after that method's check has passed.
     */
    public static void requestInterstitialAdcsj(Activity mActivity, String txID) {
        showtxcp(mActivity, txID);
    }
}
