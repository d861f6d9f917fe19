package com.jaldaza.NA1800011.viewholder;

import android.webkit.WebView;

import com.jaldaza.NA1800011.activity.EparkWebViewActivity;
import com.fenneno.viewholder.BaseActivityViewHolder;

/**
 * The webView field starts null and is not set by this constructor; the activity sets it to null
 * again in onDestroy.
 */
public class EparkWebVIewActivityViewHolder extends BaseActivityViewHolder<EparkWebViewActivity> {

    public WebView webView;

    public EparkWebVIewActivityViewHolder(EparkWebViewActivity root) {
        super(root);
    }
}
