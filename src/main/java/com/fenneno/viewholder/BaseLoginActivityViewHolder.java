/*
 * Login-screen holder whose base constructor fills caution_require_signin and login_close from the
 * ids with those names.
 */
package com.fenneno.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public class BaseLoginActivityViewHolder extends BaseActivityViewHolder<Activity> {

    public TextView caution_require_signin;
    public View login_close;

    public BaseLoginActivityViewHolder(Activity root) {
        super(root);
    }
}
