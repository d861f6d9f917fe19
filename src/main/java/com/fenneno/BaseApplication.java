/*
 * Keeps process-wide state for every activity: the config passed in at construction, fixed from
 * then on, and the logged-in member number.
 */
package com.fenneno;

import android.app.Application;

import com.fenneno.model.JaldazaConfig;

public class BaseApplication extends Application {

    private final JaldazaConfig config;
    /**
     * 0 means nobody is logged in; BaseActivity.isLogin compares against it.
     */
    private int memberNo = 0;

    public BaseApplication() {
        this(new JaldazaConfig());
    }

    protected BaseApplication(JaldazaConfig config) {
        this.config = config;
    }

    public JaldazaConfig getConfig() {
        return config;
    }

    public int getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(int memberNo) {
        this.memberNo = memberNo;
    }
}
