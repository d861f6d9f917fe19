package com.jaldaza.NA1800011.viewholder;

import android.webkit.WebView;

import com.jaldaza.NA1800011.activity.EparkWebViewActivity;
import com.fenneno.viewholder.BaseActivityViewHolder;

/**
 * BaseActivityViewHolder binds webView to the view with id webView; the activity sets it to null in
 * onDestroy.
 */
public class EparkWebViewActivityViewHolder extends BaseActivityViewHolder<EparkWebViewActivity> {

    public WebView webView;

    public EparkWebViewActivityViewHolder(EparkWebViewActivity root) {
        super(root);
    }
}
