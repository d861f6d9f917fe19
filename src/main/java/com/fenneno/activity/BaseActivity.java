/*
 * Base for the app's screens. It holds a view holder that subclasses set, sends both the
 * action-bar up button and the back key into doBack, and manages one blocking progress dialog and
 * yes/no prompts. Its getters reach the shared BaseApplication for the config and member number,
 * and gotoFunction starts screens by class name.
 */
package com.fenneno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.MenuItem;

import com.fenneno.BaseApplication;
import com.fenneno.enums.Function;
import com.fenneno.m.M;
import com.fenneno.model.JaldazaConfig;
import com.fenneno.view.YesNoDialog;
import com.fenneno.viewholder.BaseActivityViewHolder;

public class BaseActivity<T extends BaseActivityViewHolder> extends Activity {

    /**
     * Subclasses set this through setViewHolder after setContentView; it is null until then.
     */
    protected T holder;
    private ProgressDialog progressDialog;

    protected void setViewHolder(T holder) {
        this.holder = holder;
    }

    protected void setEnableTitleText(String title) {
        getActionBar().setTitle(title);
    }

    protected void setEnableBackButton(boolean enable) {
        getActionBar().setDisplayHomeAsUpEnabled(enable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up button, so it and the back key both end in doBack, and a
        // subclass overrides only that one method.
        if (item.getItemId() == android.R.id.home) {
            doBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    public void doBack() {
        finish();
    }

    // サーバ通信中に表示する
    protected void showProgressDialog() {
        // The dialog is indeterminate and not cancelable, so the user cannot close it; only
        // dismissProgressDialog does.
        progressDialog = ProgressDialog.show(this, null, null, true, false);
    }

    protected void dismissProgressDialog() {
        // The null check lets this run when no dialog is shown, or twice in a row.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected boolean isShowProgressDialog() {
        return progressDialog != null && progressDialog.isShowing();
    }

    protected void showYesNoDialog(String message, YesNoDialog.OnClickListener listener) {
        new YesNoDialog(this, message, listener).show();
    }

    protected void showExitDialog() {
        showYesNoDialog(getString(M.string.caution_exit_app), new YesNoDialog.OnClickListener() {
            @Override
            public void onClick() {
                // finishAffinity finishes this activity and the ones below it in the task that
                // share its affinity.
                finishAffinity();
            }
        });
    }

    public BaseApplication getBaseApplication() {
        // Throws ClassCastException unless the manifest's application class extends
        // BaseApplication.
        return (BaseApplication) getApplication();
    }

    public BaseActivity<T> getBaseActivity() {
        return this;
    }

    public JaldazaConfig getConfig() {
        return getBaseApplication().getConfig();
    }

    public String getAppId() {
        return getString(M.string.app_id);
    }

    public String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public int getMemberNo() {
        return getBaseApplication().getMemberNo();
    }

    public boolean isLogin() {
        return getMemberNo() != 0;
    }

    public void gotoFunction(Function function) {
        switch (function) {
            case LOGIN:
                // The class name is built from the package name, so this base class needs no link
                // to the app's own LoginActivity. For example, com.jaldaza.NA1800011 gives
                // com.jaldaza.NA1800011.activity.LoginActivity.
                startActivity(new Intent().setClassName(this, getPackageName() + ".activity.LoginActivity"));
                break;
        }
    }
}
