/*
 * Shows the recharge page with the stored user's token in the URL. Page scripts get a bridge named
 * "app" to close the screen, open login, or request the device IMEI, which is returned by calling
 * the page's setIMEI function.
 */
package ccjy.com.bxp2p.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import ccjy.com.bxp2p.R;
import ccjy.com.bxp2p.bean.home.User;
import ccjy.com.bxp2p.util.UserProvider;
import ccjy.com.bxp2p.util.WebViewUtil;

public class RechargeActivity extends Activity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);

        UserProvider userProvider = new UserProvider(this);
        User user = userProvider.get();
        //获取AOS_TOKEN
        mWebView = findViewById(R.id.webview);
        String url = "https://www.lender.example/aos/account/toRecharge.ccjy?aos_token={AOS_TOKEN}";
        // With no stored user the literal "0" is sent in place of a token.
        if (user != null) {
            url = url.replace("{AOS_TOKEN}", user.getToken());
        } else {
            url = url.replace("{AOS_TOKEN}", "0");
        }
        WebViewUtil.open(mWebView, url);
        mWebView.addJavascriptInterface(new WebAppInterface(this), "app");
    }

    class WebAppInterface {
        private Activity activity;

        public WebAppInterface(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void goBack() {
            // Closing returns to the screen that started recharge, such as the account fragment
            // through its toRecharge call.
            RechargeActivity.this.finish();
        }

        @JavascriptInterface
        public void toLogin() {
            Intent intent = new Intent(activity, LoginActivity.class);
            RechargeActivity.this.startActivity(intent);
        }


        @JavascriptInterface
        public void getIMEI() {
            //获取手机 IMEI
            TelephonyManager mTm = (TelephonyManager) activity.getSystemService(TELEPHONY_SERVICE);
            String imei = mTm.getDeviceId();
            setIMEI(imei);
        }

        public void setIMEI(final String imei) {
            // The value is handed back on the UI thread, since the WebView may only be driven from
            // there. The IMEI is placed inside single quotes as the one argument of setIMEI.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 此处为 android 、js 交互回调
                    mWebView.loadUrl("javascript:setIMEI('" + imei + "')");
                }
            });
        }
    }
}
