package com.android.support.exitpage.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.support.exitpage.R;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import info.hoang8f.widget.FButton;

import java.io.IOException;
import java.util.HashMap;

import unnamed.AdListener;
import unnamed.AdRequest;
import unnamed.BaseActivity;
import unnamed.InterstitialAd;
import unnamed.RewardAd;

public class WallpaperListActivity extends BaseActivity implements ViewPagerEx.OnPageChangeListener, BaseSliderView.OnSliderClickListener {
    InterstitialAd interstitialAd;

    public String getPref(String key, String value) {
        SharedPreferences pref = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        return pref.getString(key, value);
    }

    public void initAds() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getPref("IntAds","" ));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(interstitialRequest);
    }

    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    initAds();
                    finish();
                }
            });
            interstitialAd.show();
        } else {
            finish();
        }
    }

    private SliderLayout slider;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_exit_wallpaperlistactivity);

        initAds();

        slider = (SliderLayout)findViewById(R.id.slider);
        activity=this;
        rewardAd = new RewardAd(this, getPref("RewordAds",""));

        HashMap<String,Integer> file_maps = new HashMap<String, Integer>();
        file_maps.put("0", R.drawable.lib_wallpaper_bg_1);
        file_maps.put("1", R.drawable.lib_wallpaper_bg_2);
        file_maps.put("2", R.drawable.lib_wallpaper_bg_3);
        file_maps.put("3", R.drawable.lib_wallpaper_bg_4);
        file_maps.put("4", R.drawable.lib_wallpaper_bg_5);
        file_maps.put("5", R.drawable.lib_wallpaper_bg_6);


        for(String name : file_maps.keySet()){
            TextSliderView textSliderView = new TextSliderView(this);
            // configure the slide
            textSliderView
                    .description(String.valueOf(name))
                    .image((int)file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra",String.valueOf(name));

            slider.addSlider(textSliderView);
        }

        // device width
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = (metrics.widthPixels - 60)/3;

        slider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.setCustomAnimation(new DescriptionAnimation());

        FButton setBt = (FButton)findViewById(R.id.wall);
        setBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int wallpaperIndex = Integer.parseInt(slider.getCurrentSlider().getBundle().getString("extra"));
                Log.w ("msg","wallpaperIndex "+wallpaperIndex );

                if(wallpaperIndex == 0 || wallpaperIndex == 1){
                    WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                    try {
                        Log.w("popup1","popup1");
                        myWallpaperManager.setResource(wallpaperResIds[wallpaperIndex]);
                        Toast.makeText(WallpaperListActivity.this, "Wallpaper set Successfully.", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else{
                    if(rewardAd.isLoaded()){
                        Log.w("popup","popup");
                        showUnlockPopup(wallpaperIndex);
                    }else{
                        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                        try {
                            Log.w("popup1","popup1");
                            myWallpaperManager.setResource(wallpaperResIds[wallpaperIndex]);
                            Toast.makeText(WallpaperListActivity.this, "Wallpaper set Successfully.", Toast.LENGTH_LONG).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public static Activity activity;
    public static int wallpaperResIds[] ={
            R.drawable.lib_wallpaper_bg_1,
            R.drawable.lib_wallpaper_bg_2,
            R.drawable.lib_wallpaper_bg_3,
            R.drawable.lib_wallpaper_bg_4,
            R.drawable.lib_wallpaper_bg_5,
            R.drawable.lib_wallpaper_bg_6
    };

    public static AlertDialog popupDialog;
    public static void showUnlockPopup(int pos) {
        // initialize
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.layout_popup_unlock_efect, null, false);
        final FrameLayout frame_thumb = (FrameLayout)view.findViewById(R.id.frame_effect_thumb);
        ImageView thumbNail = (ImageView)view.findViewById(R.id.image_effect_thumb);
        final Button unlock = (Button)view.findViewById(R.id.button_unlock);
        ImageView close = (ImageView)view.findViewById(R.id.image_close_popup);

        //set thumbnail
        thumbNail.setImageResource(wallpaperResIds[pos]);

        // set unlock button
        final int position = pos;
        unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockWallpaper(activity, position);
                dismissUnlockPopup();
            }
        });
        // set close button
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissUnlockPopup();
            }
        });

        // show dialog
        popupDialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(true)
                .create();
        popupDialog.show();

        // get device spec
        Resources res = Resources.getSystem();
        DisplayMetrics metrics = res.getDisplayMetrics();
        int deviceHeight = metrics.heightPixels;
        int deviceWidth  = metrics.widthPixels;
        int dialogWidth = deviceWidth * 516 / 720;
        int thumbHeight = dialogWidth * 554 / 506;
        int buttonHeight = deviceHeight * 71 / 900;
        frame_thumb.getLayoutParams().height = thumbHeight;
        unlock.getLayoutParams().height = buttonHeight;

        // layout dialog
        WindowManager.LayoutParams LP = new WindowManager.LayoutParams();
        LP.width = dialogWidth;
        LP.height = WindowManager.LayoutParams.WRAP_CONTENT;
        LP.dimAmount = 0.3f;
        LP.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        popupDialog.getWindow().setAttributes(LP);

        // make dialog transparent color
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    public static void dismissUnlockPopup() {
        if (popupDialog != null) popupDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        rewardAd.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        rewardAd.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rewardAd.destroy();
    }

    public static ProgressDialog loadingDialog;
    public static RewardAd rewardAd;

    public static void unlockWallpaper(final Activity activity, final int position) {
        if(rewardAd != null && rewardAd.isLoaded()) {
            applyRewardedWallpaper(activity, position);
        } else {
            if (!isNetworkAvailable(WallpaperListActivity.activity)) {
                String msg = "message_not_connect_network";
                Toast.makeText(WallpaperListActivity.activity, msg, Toast.LENGTH_LONG).show();
            } else {
                if(loadingDialog == null) {
                    loadingDialog = new ProgressDialog(WallpaperListActivity.activity);
                    String msg = "loading..";
                    loadingDialog.setMessage(msg);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            loadingDialog =null;
                        }
                        if(rewardAd != null) {
                            if(rewardAd.isLoaded()) {
                                applyRewardedWallpaper(activity, position);
                            } else {
                                String message = "text_video_system_busy";
                                Toast.makeText(WallpaperListActivity.activity, message, Toast.LENGTH_LONG).show();
                                if(rewardAd != null) rewardAd.load();
                            }
                        }
                    }
                }, 5 * 1000); //5 sec
            }
        }
    }

    public static void applyRewardedWallpaper(final Activity activity, final int position) {
        rewardAd.show(new RewardAd.OnRewardedListener() {
            @Override public void onRewarded() {
                Log.i("msg", "onRewarded---"+position);
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(WallpaperListActivity.activity.getApplicationContext());
                try {
                    myWallpaperManager.setResource(wallpaperResIds[position]);
                    Toast.makeText(activity, "Wallpaper set Successfully.", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo[] = cm.getAllNetworkInfo();
            boolean conn_wifi = false;
            boolean conn_mobile = false;

            for (NetworkInfo networkInfo2 : networkInfo) {
                if (networkInfo2.getTypeName().equalsIgnoreCase("WIFI"))
                    if (networkInfo2.isConnected())
                        conn_wifi = true;
                if (networkInfo2.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (networkInfo2.isConnected())
                        conn_mobile = true;
            }

            available = conn_wifi || conn_mobile;
        } catch (Exception e) {
            System.err.println(e.toString());
            available = false;
        }
        return available;

    }
}
