/*
 * Runs a tap screen that counts taps and gives each tap a short click sound, a scale pulse and a
 * rising label. It also loops a chosen background track. The running count is held in
 * MyApplication.mus: initview loads it from UserDataCacheManager, playClcik increments it and
 * refreshes the title, and onDestroy writes it back. While the auto switch is on, manual taps are
 * ignored and a once-per-second RxJava interval taps instead. onMusicSelectCallBack picks a track
 * by id and restarts the background player after a delay. Every subscription is kept in
 * mSubscriptions so onDestroy can dispose it.
 */
package com.garlatix.almanac;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.XPopup;
import com.garlatix.almanac.common.UserDataCacheManager;
import com.garlatix.almanac.utils.HuxiMusic;
import com.garlatix.almanac.utils.imageloader.CommonImageLoader;
import com.garlatix.almanac.widget.MuYuSettingControllerDialogView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MuYuActivity extends AppCompatActivity {


    /**
     * Set in onCreate before initview; the click player and settings dialog use it.
     */
    Context mContext;
    TextView tvGongDe;

    TextView act_muyu_tvTitle;

    ImageView ivClick;

    /**
     * Looping background player, released and rebuilt on each track change.
     */
    private MediaPlayer bgMediaPlayer;

    /**
     * Click player, released and rebuilt on every tap.
     */
    private MediaPlayer clcikMediaPlayer;

    /**
     * Filled in initData with ids 1 to 5; entry 1 carries an empty audio address.
     */
    private final List<HuxiMusic> huxiMusics = new ArrayList<>();


    private ObjectAnimator objectAnimatorMuYu = null;
    private ObjectAnimator objectAnimatorGongDe = null;

    /**
     * Defaults to the first entry before the first playBg call.
     */
    private HuxiMusic curHuxiMusic = null;



    /**
     * 订阅统一保存在列表中，便于管理内存
     */
    protected ArrayList<Disposable> mSubscriptions = new ArrayList<Disposable>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_muyu);
        this.mContext = this;

        initview();
    }

    private void initview(){

        // Keeps the screen on so auto tapping continues without the display sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tvGongDe = (TextView) findViewById(R.id.act_muyu_tvGongDe);
        act_muyu_tvTitle = (TextView) findViewById(R.id.act_muyu_tvTitle);
        ivClick = (ImageView) findViewById(R.id.act_muyu_ivClick);
        // The saved count is read back, so merit carries over between starts.
        MyApplication.getInstance().mus = UserDataCacheManager.getInstance().getMuYus();
        // Shows the loaded count at once, before any tap.
        act_muyu_tvTitle.setText("功德："+MyApplication.getInstance().mus);

        findViewById(R.id.act_muyu_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FrameLayout llClick = (FrameLayout)findViewById(R.id.act_muyu_llClick);
        llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interval already taps in auto mode, so a manual tap here would be counted on
                // top of it.
                if(UserDataCacheManager.getInstance().getMuYuAutoSwitch()){
                    return;
                }
                playClcik();
                // The animators already exist here because initData runs at the end of initview,
                // before any click can arrive.
                objectAnimatorMuYu.start();
                objectAnimatorGongDe.start();
            }
        });

        ImageView settingButton = findViewById(R.id.act_muyu_iv_setting);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MuYuSettingControllerDialogView muYuSettingControllerDialogView1 = new MuYuSettingControllerDialogView(mContext);
                new XPopup.Builder(mContext)
                        .asCustom(muYuSettingControllerDialogView1)
                        .show();
            }
        });

        // Must run last because the animators need tvGongDe and ivClick to be found first.
        initData();
    }

    public static void startActivity(Context context) {
        Intent starter = new Intent(context, MuYuActivity.class);
        context.startActivity(starter);
    }

    protected void initData() {

        CommonImageLoader.getInstance()
                .load(R.mipmap.icon_mu_yu)
                .error(R.mipmap.icon_mu_yu)
                .placeholder(R.mipmap.icon_mu_yu)
                .into(ivClick);

        // Scales the icon 1 to 1.5 and back to 1 over 300 ms at a constant rate.
        PropertyValuesHolder propertyValuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.5f,1.0f);
        PropertyValuesHolder propertyValuesHolderY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f,1.0f);

        objectAnimatorMuYu = ObjectAnimator.ofPropertyValuesHolder(ivClick, propertyValuesHolderX, propertyValuesHolderY);
        objectAnimatorMuYu.setRepeatCount(0);
        objectAnimatorMuYu.setRepeatMode(ValueAnimator.RESTART);
        objectAnimatorMuYu.setInterpolator(new LinearInterpolator());
        objectAnimatorMuYu.setDuration(300);

        // 生成动画
        float startY = tvGongDe.getTranslationY();
        PropertyValuesHolder propertyValuesHolderYGongDe = PropertyValuesHolder.ofFloat("translationY", startY, startY - 200);
        // Alpha goes 0 to 1 to 0 over 600 ms, so the label fades in while rising 200 px and fades
        // out by the end.
        PropertyValuesHolder propertyValuesHolderGongDe = PropertyValuesHolder.ofFloat("alpha", 0f, 1f,0.0f);
        objectAnimatorGongDe = ObjectAnimator.ofPropertyValuesHolder(tvGongDe, propertyValuesHolderYGongDe, propertyValuesHolderGongDe);
        objectAnimatorGongDe.setRepeatCount(0);
        objectAnimatorGongDe.setRepeatMode(ValueAnimator.RESTART);
        objectAnimatorGongDe.setInterpolator(new LinearInterpolator());
        objectAnimatorGongDe.setDuration(600);

        huxiMusics.add(new HuxiMusic(1, "无", "", "https://media.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_no.png", false, true));
        huxiMusics.add(new HuxiMusic(2, "金刚经", "https://media.example/bg_image/muyu/audio/金刚经.mp3", "https://media.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_hailang.png", false, false));
        huxiMusics.add(new HuxiMusic(3, "地藏经", "https://media.example/bg_image/muyu/audio/地藏经.mp3", "https://media.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_hailang.png", false, false));
        huxiMusics.add(new HuxiMusic(4, "往生咒", "https://media.example/bg_image/muyu/audio/往生咒.mp3", "https://media.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_hailang.png", false, false));
        huxiMusics.add(new HuxiMusic(5, "文殊菩萨心咒", "https://media.example/bg_image/muyu/audio/文殊菩萨心咒.mp3", "https://media.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_hailang.png", false, false));


        curHuxiMusic = huxiMusics.get(0);
        playBg();


        // Ticks at once and then every 1000 ms, delivered on the main thread because it touches
        // views and players. The switch is read on each tick, so toggling it in settings takes
        // effect within a second without resubscribing.
        mSubscriptions.add(Observable.interval(0, 1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long count) {
                        if(UserDataCacheManager.getInstance().getMuYuAutoSwitch()) {
                            playClcik();
                            objectAnimatorMuYu.start();
                            objectAnimatorGongDe.start();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Releases any current player, then builds a new one for curHuxiMusic. Playback starts only
     * from onPrepared, and exceptions are printed and swallowed.
     */
    private void playBg(){
        try {
            if (this.bgMediaPlayer != null) {
                if (this.bgMediaPlayer.isPlaying()) this.bgMediaPlayer.stop();
                this.bgMediaPlayer.release();
                this.bgMediaPlayer = null;
            }
            if(bgMediaPlayer == null) {
                this.bgMediaPlayer = new MediaPlayer();
                this.bgMediaPlayer.setLooping(true);
                this.bgMediaPlayer.setDataSource(curHuxiMusic.audioUrl);
                this.bgMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                this.bgMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        playMediaBg();
                    }
                });
                // Asynchronous prepare keeps a network track from blocking the main thread;
                // playMediaBg runs when it is ready.
                this.bgMediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The id must be a decimal integer string, or parseInt throws. For example, "3" selects the
     * third entry, and an id with no match keeps the current track but still restarts it.
     */
    public void onMusicSelectCallBack(String id){
        for(HuxiMusic huxiMusic:huxiMusics){
            if(huxiMusic.id == Integer.parseInt(id)){
                curHuxiMusic = huxiMusic;
                break;
            }
        }

        // Waits 300 ms and then calls playBg on the main thread; the subscription is tracked so
        // onDestroy can cancel it.
        mSubscriptions.add(Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long count) {
                        playBg();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Handles the same three ids as the listeners set in initview, with the same auto-mode check
     * before a tap.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_muyu_iv_back:
                finish();
                break;
            case R.id.act_muyu_llClick:
                if(UserDataCacheManager.getInstance().getMuYuAutoSwitch()){
                    return;
                }
                playClcik();
                objectAnimatorMuYu.start();
                objectAnimatorGongDe.start();
                break;
            case R.id.act_muyu_iv_setting:
                MuYuSettingControllerDialogView muYuSettingControllerDialogView = new MuYuSettingControllerDialogView(mContext);
                new XPopup.Builder(this)
                        .asCustom(muYuSettingControllerDialogView)
                        .show();
                break;
        }
    }

    private void playClcik() {

        // The count and label update before any audio work, so a failed sound still counts the
        // tap.
        MyApplication.getInstance().mus += 1;
        act_muyu_tvTitle.setText("功德："+MyApplication.getInstance().mus);

        try {
            if (this.clcikMediaPlayer != null) {
                this.clcikMediaPlayer.stop();
                this.clcikMediaPlayer.release();
                this.clcikMediaPlayer = null;
            }
            if(clcikMediaPlayer == null) {
                this.clcikMediaPlayer = new MediaPlayer();
                this.clcikMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Reads the click sound from the app assets on every tap.
                AssetFileDescriptor fileDescriptor = mContext.getAssets().openFd("muyu_0.wav");
                this.clcikMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                // Synchronous prepare, so the short asset is ready before this call returns.
                this.clcikMediaPlayer.prepare();
                this.clcikMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        playMediaClick();
                    }
                });
                // setDataSource lets the caller close the descriptor once the call has returned.
                fileDescriptor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playMediaClick() {
        // Null check covers a tap that arrives after the player was released or whose setup
        // failed.
        if (clcikMediaPlayer != null) {
            clcikMediaPlayer.start();
        }
    }

    public void playMediaBg() {
        if (bgMediaPlayer != null) {
            bgMediaPlayer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停止自动敲击与延时播放的订阅
        for (Disposable subscription : mSubscriptions) {
            subscription.dispose();
        }
        mSubscriptions.clear();
        // Persists the count so the next launch continues from it.
        UserDataCacheManager.getInstance().setMuYus(MyApplication.getInstance().mus);
        if (this.clcikMediaPlayer != null) {
            this.clcikMediaPlayer.stop();
            this.clcikMediaPlayer.release();
            this.clcikMediaPlayer = null;
        }
        if (this.bgMediaPlayer != null) {
            // Stops only if playing, then releases even a player still preparing.
            if (this.bgMediaPlayer.isPlaying()) this.bgMediaPlayer.stop();
            this.bgMediaPlayer.release();
            this.bgMediaPlayer = null;
        }
    }
}
