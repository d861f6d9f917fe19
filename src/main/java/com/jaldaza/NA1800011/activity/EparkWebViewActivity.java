/*
 * Shows the server's login, register, taikai and user-edit pages in a WebView, chosen by the
 * intent's type extra, by POSTing app id, device id and member number to URL_PREFIX plus a page
 * name. For login and register, each finished page load is probed with JavaScript for an error
 * code and member id; success stores the member number, and either outcome ends in doBack, which
 * sends a still-logged-out user to the login function before finishing.
 */
package com.jaldaza.NA1800011.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.viewholder.EparkWebViewActivityViewHolder;
import com.fenneno.activity.BaseActivity;
import com.fenneno.enums.Function;
import com.fenneno.m.M;

// エパークのログインや会員登録、退会、ユーザ情報変更などのページはこのActivityで起動する
public class EparkWebViewActivity extends BaseActivity<EparkWebViewActivityViewHolder> {

    /**
     * Values for the type intent extra; each selects which page onCreate posts to.
     */
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_REGISTER = 2;
    public static final int TYPE_TAIKAI = 3;
    public static final int TYPE_EDIT = 4;

    private static String URL_PREFIX = M.constant.SCHEME + "://" + M.constant.HOST + "/" + M.constant.INDEX_PHP + "/services/epark/";
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setViewHolder(new EparkWebViewActivityViewHolder(this));
        setEnableTitleText("");
        setEnableBackButton(true);

        // A missing extra falls back to TYPE_LOGIN; a value outside 1 to 4 matches no case below,
        // so no page is loaded.
        type = getIntent().getIntExtra("type", TYPE_LOGIN);

        // ログイン, 会員登録のときのみCookieを削除
        if (type == TYPE_LOGIN || type == TYPE_REGISTER) {
            CookieManager.getInstance().removeAllCookies(null);
            holder.webView.getSettings().setJavaScriptEnabled(true);
        }

        holder.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page load in a login or register flow, not only the last, so
                // intermediate pages are probed too.
                if (type == TYPE_LOGIN || type == TYPE_REGISTER) {
                    // JSONでエラーコードとメンバーNoが返ってくるのでそれを取り出す
                    // メンバーNoがある場合はログイン, 会員登録が成功したとする
                    // ログイン, 会員登録のときのみ有効
                    String js = "(function() { return document.getElementsByName('error').item(0).value + ','" +
                            " + document.getElementsByName('app_member_id').item(0).value; })();";
                    holder.webView.evaluateJavascript(js, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String value) {
                            // Start from failure values so a parse error leaves errorCode at -1.
                            int memberNo = 0;
                            int errorCode = -1;

                            try {
                                // JSON文字列のエスケープと前後の引用符を外してから分割する
                                String[] result = value.replace("\\\"", "\"")
                                        .replace("\\\\", "\\")
                                        .replaceAll("^\"", "")
                                        .replaceAll("\"$", "").split(",");
                                // Example: evaluateJavascript returns the script's string
                                // JSON-encoded, such as "0,1234" wrapped in quotes; after
                                // unescaping and stripping the quotes the split gives errorCode 0
                                // and memberNo 1234.
                                errorCode = Integer.parseInt(result[0]);
                                memberNo = Integer.parseInt(result[1]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // エラーコードが取得できなかった場合は何もしない
                            if (errorCode == -1) {
                                return;
                            }

                            // If errorCode parsed but the member id did not, memberNo stays 0 and
                            // this reports failure.
                            if (errorCode == 0 && memberNo != 0) {
                                getBaseApplication().setMemberNo(memberNo);
                                Toast.makeText(getBaseActivity(), "ログインしました", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getBaseActivity(), "ログインできませんでした", Toast.LENGTH_LONG).show();
                            }
                            // Closing through doBack means a failed attempt leaves the user logged
                            // out and so continues to the login function.
                            doBack();
                        }
                    });
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Web and file links stay in the WebView; any other scheme is stopped and handed
                // to the system as an ACTION_VIEW intent, and returning true keeps the WebView
                // from loading it.
                if (url.startsWith("file:") || url.startsWith("http:") || url.startsWith("https:")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                holder.webView.stopLoading();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // A link that no app can handle is dropped.
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        StringBuilder queryBuilder = new StringBuilder();
        // The POST body is key=value pairs joined by &, with values appended as they are.
        queryBuilder.append("app_id").append("=").append(getAppId());
        queryBuilder.append("&").append("device_id").append("=").append(getAndroidId());
        queryBuilder.append("&").append("app_member_id").append("=").append(getMemberNo());
        switch (type) {
            case TYPE_LOGIN:
                holder.webView.postUrl(URL_PREFIX + "open_login_page", queryBuilder.toString().getBytes());
                break;
            case TYPE_REGISTER:
                holder.webView.postUrl(URL_PREFIX + "open_new_member_page", queryBuilder.toString().getBytes());
                break;
            case TYPE_TAIKAI:
                holder.webView.postUrl(URL_PREFIX + "open_taikai_page", queryBuilder.toString().getBytes());
                break;
            case TYPE_EDIT:
                holder.webView.postUrl(URL_PREFIX + "open_user_edit_page", queryBuilder.toString().getBytes());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        holder.webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        holder.webView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after destroy keeps this block from destroying the same WebView twice.
        if (holder.webView != null) {
            holder.webView.destroy();
            holder.webView = null;
        }
    }

    @Override
    public final void doBack() {
        if (isShowProgressDialog()) {
            return;
        }

        // ログイン, 会員登録のときはもし、その時点でログインしてなかった場合、ログインページにいくように
        if (type == TYPE_LOGIN || type == TYPE_REGISTER) {
            if (!isLogin()) {
                gotoFunction(Function.LOGIN);
            }
        }
        finish();
    }
}
