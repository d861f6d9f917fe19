/*
 * Login screen with a login pane and a signup pane, shown one at a time. Its buttons switch panes,
 * open EparkWebViewActivity for login or registration, or close the screen. Holder fields come
 * from both the base login holder and LoginActivityViewHolder.
 */
package com.jaldaza.NA1800011.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.viewholder.LoginActivityViewHolder;
import com.fenneno.activity.BaseLoginActivity;

public class LoginActivity extends BaseLoginActivity<LoginActivityViewHolder> implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the holder is built, because the holder looks up its views
        // by id.
        setContentView(R.layout.activity_login);
        setViewHolder(new LoginActivityViewHolder(this));
        holder.login_close.setOnClickListener(this);
        holder.login_button.setOnClickListener(this);
        holder.signup_page_button.setOnClickListener(this);
        holder.signup_button.setOnClickListener(this);
        // The screen always opens on the login pane.
        moveToLoginPage();
    }

    @Override
    public void onClick(View view) {
        if (view == holder.login_button) {
            openEpark(EparkWebViewActivity.TYPE_LOGIN);
        } else if (view == holder.signup_page_button) {
            moveToSignUpPage();
        } else if (view == holder.signup_button) {
            openEpark(EparkWebViewActivity.TYPE_REGISTER);
        } else {
            finish();
        }
    }

    // EPARKのページは結果によってログイン画面を開き直すので、この画面は閉じる
    private void openEpark(int type) {
        startActivity(new Intent(this, EparkWebViewActivity.class).putExtra("type", type));
        finish();
    }

    @Override
    protected void moveToLoginPage() {
        setMode(Mode.LOGIN);
        // The panes swap between VISIBLE and GONE, so the hidden pane takes no space.
        holder.login_page.setVisibility(View.VISIBLE);
        holder.signup_page.setVisibility(View.GONE);
    }

    @Override
    protected void moveToSignUpPage() {
        setMode(Mode.SIGNUP);
        holder.login_page.setVisibility(View.GONE);
        holder.signup_page.setVisibility(View.VISIBLE);
    }
}
