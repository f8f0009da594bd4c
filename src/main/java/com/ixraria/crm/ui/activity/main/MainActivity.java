/*
 * Shows a full-screen advert image with a six-second skip countdown, then opens the home screen
 * for a logged-in user or the login screen otherwise. The image URLs are cached in the private
 * "advert" preferences as a day entry and a night entry. initData shows the cached image at once
 * and, when the user is logged in, fetches the advert list; on success it stores the first entry's
 * URLs and reloads the image. The countdown starts in onResume and is cancelled in onPause, so
 * returning to the screen restarts it from six seconds.
 */
package com.ixraria.crm.ui.activity.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.ixraria.crm.R;
import com.ixraria.crm.bean.Advertising;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.home.HomeActivity;
import com.ixraria.crm.ui.activity.user.login.LoginActivity;
import com.ixraria.crm.util.GlideUtil;
import com.ixraria.crm.util.MyHttpUtil;
import com.ixraria.crm.util.Util;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

//广告

public class MainActivity extends BaseActivity {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    private CountDownTimer countDownTimer;

    private RequestOptions optionsMe;
    private SharedPreferences advert;
    private Calendar currentCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.startStickyImmersiveMode(getWindow());

        countDownTimer = new CountDownTimer(6000, 1000) {
            @SuppressLint("StringFormatInvalid")
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so a tick with 5999 ms left shows 5 in the skip
                // text.
                tvSkip.setText(String.format(getString(R.string.advert_skip), millisUntilFinished / 1000 + ""));
            }

            @Override
            public void onFinish() {
                toHomeOrLogin();
            }
        };
    }

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.activity_main)
                .build();
        statusLayoutManager.showContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Util.startStickyImmersiveMode(getWindow());
        countDownTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        countDownTimer.cancel();
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void initData() {
        super.initData();

        // Binding must come before advertisingImg below, which loads into imageView.
        ButterKnife.bind(this);

        // Failed loads fall back to the bundled main drawable. RGB_565 uses two bytes per pixel,
        // half of ARGB_8888, and ALL keeps the image in the disk cache for later launches.
        optionsMe = new RequestOptions().error(R.drawable.main)
                .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                .priority(Priority.LOW)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        advert = getSharedPreferences("advert", Context.MODE_PRIVATE);
        // The time is read once here, so the day or night choice stays fixed for this screen's
        // lifetime even if the hour changes while it is open.
        currentCalendar = Calendar.getInstance();
        advertisingImg(advert.getString(advertisingDay, ""), advert.getString(advertisingNight, ""));
        getAdvertising();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected int titleLayoutId() {
        return 0;
    }

    @Override
    protected String titleString() {
        return null;
    }

    private void toHomeOrLogin() {
        // finish() keeps the advert out of the back stack, so Back from the next screen does not
        // return here.
        startActivity(new Intent(this, Util.getLogin(this) ? HomeActivity.class : LoginActivity.class));
        finish();
    }

    final String advertisingDay = "advertisingDay";
    final String advertisingNight = "advertisingNight";

    public void getAdvertising() {
        // 未登录，不获取
        if (!Util.getLogin(this)) return;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentPage", "1");
            jsonObject.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new MyHttpUtil().getDataNotSame(false, MainActivity.this, "/app_manage/image/advertising_list", "/app_manage/advertising/list", jsonObject, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String t) {

                Advertising advertising = new Gson().fromJson(t, Advertising.class);

                // Only the first entry of the returned list is used; an empty or missing list
                // leaves the cached URLs unchanged.
                if (advertising.getDatas() != null && advertising.getDatas().size() > 0) {
                    SharedPreferences.Editor editor = advert.edit();
                    editor.putString(advertisingDay, advertising.getDatas().get(0).getEncloseUrl()).apply();
                    editor.putString(advertisingNight, advertising.getDatas().get(0).getEncloseNightUrl()).apply();
                    advertisingImg(advert.getString(advertisingDay, ""), advert.getString(advertisingNight, ""));
                }
            }

            // Failures are ignored, so the cached image already shown in initData stays.
            @Override
            public void onFail(String msg) {

            }
        });
    }

    @OnClick(R.id.tv_skip)
    public void onViewClicked() {
        // Calling onFinish directly skips the rest of the countdown and leaves the screen at once.
        countDownTimer.onFinish();
    }

    /**
     * Hours 8 through 18 use the day URL. For example, 7:30 gives hour 7 and 19:05 gives hour 19,
     * and both pick the night URL. The isDestroyed checks skip loading when the network callback
     * arrives after the activity has been destroyed.
     */
    public void advertisingImg(String advert, String advertNight) {
        //获取系统时间
        if (7 < currentCalendar.get(Calendar.HOUR_OF_DAY) && currentCalendar.get(Calendar.HOUR_OF_DAY) < 19) {
            if (!isDestroyed())
                GlideUtil.load(this, advert, imageView, optionsMe);
        } else {
            if (!isDestroyed())
                GlideUtil.load(this, advertNight, imageView, optionsMe);
        }
    }
}
