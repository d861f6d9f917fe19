/*
 * Base for login and sign-up screens that decides what the back action does from three inputs:
 * whether the app config requires login, whether the user is logged in, and the current Mode.
 * Subclasses switch Mode with setMode and supply moveToLoginPage and moveToSignUpPage; a confirmed
 * sign-up exit calls moveToLoginPage.
 */
package com.fenneno.activity;

import android.support.annotation.CallSuper;
import android.view.View;

import com.fenneno.m.M;
import com.fenneno.view.YesNoDialog;
import com.fenneno.viewholder.BaseLoginActivityViewHolder;

/**
 * 新規登録時確認ダイアログ作成
 **/
public abstract class BaseLoginActivity<T extends BaseLoginActivityViewHolder> extends BaseActivity<T> {

    public enum Mode {LOGIN, SIGNUP}

    /**
     * Starts as LOGIN, so a subclass that never calls setMode gets login-mode back behaviour.
     */
    private Mode mode = Mode.LOGIN;

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        // When login is mandatory the caution text is replaced and the close control is hidden
        // with INVISIBLE, which keeps its layout space.
        if (getConfig().isRequiredLoginApp) {
            holder.caution_require_signin.setText(M.string.login_caution_required_app);
            holder.login_close.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void doBack() {
        // Back is ignored while a progress dialog is up.
        if (isShowProgressDialog()) {
            return;
        }

        if (getConfig().isRequiredLoginApp) {
            if (isLogin()) {
                finish();
            } else {
                // Not logged in with login required: LOGIN mode shows the exit dialog instead of
                // finishing. The optional-login branch below differs only in that LOGIN mode
                // finishes; SIGNUP mode asks for confirmation in both.
                switch (mode) {
                    case LOGIN:
                        showExitDialog();
                        break;
                    case SIGNUP:
                        showYesNoDialog(getString(M.string.caution_clear_data), new YesNoDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                moveToLoginPage();
                            }
                        });
                        break;
                }
            }
        } else {
            if (isLogin()) {
                finish();
            } else {
                switch (mode) {
                    case LOGIN:
                        finish();
                        break;
                    case SIGNUP:
                        showYesNoDialog(getString(M.string.caution_clear_data), new YesNoDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                moveToLoginPage();
                            }
                        });
                        break;
                }
            }
        }
    }

    protected abstract void moveToLoginPage();

    protected abstract void moveToSignUpPage();

    protected final void setMode(Mode mode) {
        this.mode = mode;
    }

    protected final Mode getMode() {
        return mode;
    }
}
