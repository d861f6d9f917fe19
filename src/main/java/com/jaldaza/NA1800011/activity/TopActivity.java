/*
 * On create it binds three buttons and posts device and app details through GetTopAllTask under a
 * blocking progress dialog. On success it copies the login requirement and GPS coupon settings
 * into the shared Jaldaza2Config, and opens login when login is required and nobody is logged in;
 * on failure it shows a toast. The buttons open login or EparkWebViewActivity.
 */
package com.jaldaza.NA1800011.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.model.Jaldaza2Config;
import com.jaldaza.NA1800011.viewholder.TopActivityViewHolder;
import com.fenneno.activity.BaseActivity;
import com.fenneno.enums.Function;
import com.fenneno.task.ApiListener;
import com.fenneno.task.ApiTask;
import com.fenneno.task.GetTopAllTask;

// 起動画面
public class TopActivity extends BaseActivity<TopActivityViewHolder> implements View.OnClickListener, ApiListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top);
        setViewHolder(new TopActivityViewHolder(this));
        holder.login_button.setOnClickListener(this);
        holder.epark_edit_button.setOnClickListener(this);
        holder.epark_taikai_button.setOnClickListener(this);

        // Stays empty if the package lookup fails.
        String appVersion = "";
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The dialog cannot be cancelled, so the screen waits until onSuccess or onFailure
        // dismisses it.
        showProgressDialog();
        new GetTopAllTask.Builder(this)
                .setDeviceName(Build.MODEL)
                .setOsVersion(Build.VERSION.RELEASE)
                .setAppVersion(appVersion)
                .setDeviceUUID(getAndroidId())
                .build()
                .execute();
    }

    @Override
    public void onSuccess(ApiTask apiTask) {
        dismissProgressDialog();
        GetTopAllTask task = (GetTopAllTask) apiTask;
        // The cast holds because JaldazaApplication supplies a Jaldaza2Config.
        Jaldaza2Config config = (Jaldaza2Config) getConfig();
        // The config is shared through BaseApplication, so screens opened later read these values;
        // LoginActivityTest shows the login screen reacting to this flag.
        config.isRequiredLoginApp = task.isRequiredLoginApp();
        config.isEnableGpsCoupon = task.isEnableGPSCoupon();
        config.gpsCouponAboutText = task.getGpsCouponAboutText();
        config.gpsCouponCautionsText = task.getGpsCouponCautionsText();
        // For example, a true flag with member number 0 opens LoginActivity, as TopDataTest
        // expects.
        if (config.isRequiredLoginApp && !isLogin()) {
            gotoFunction(Function.LOGIN);
        }
    }

    @Override
    public void onFailure(ApiTask task) {
        dismissProgressDialog();
        Toast.makeText(this, R.string.top_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View view) {
        if (view == holder.login_button) {
            gotoFunction(Function.LOGIN);
        } else {
            // Any other view is one of the two remaining buttons: the edit button maps to
            // TYPE_EDIT and the other to TYPE_TAIKAI.
            int type = view == holder.epark_edit_button ? EparkWebViewActivity.TYPE_EDIT : EparkWebViewActivity.TYPE_TAIKAI;
            startActivity(new Intent(this, EparkWebViewActivity.class).putExtra("type", type));
        }
    }
}
