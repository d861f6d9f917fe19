/*
 * Adds the login and signup panes and their buttons to the base login holder; the base constructor
 * binds each field to the id of the same name.
 */
package com.jaldaza.NA1800011.viewholder;

import android.view.View;

import com.jaldaza.NA1800011.activity.LoginActivity;
import com.fenneno.viewholder.BaseLoginActivityViewHolder;

public class LoginActivityViewHolder extends BaseLoginActivityViewHolder {

    public View login_page;
    public View login_button;
    public View signup_page_button;
    public View signup_page;
    public View signup_button;

    public LoginActivityViewHolder(LoginActivity root) {
        super(root);
    }
}
