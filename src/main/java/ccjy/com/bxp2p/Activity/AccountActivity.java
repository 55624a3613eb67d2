/*
 * Shows the account page in a WebView, with the stored user's token placed in the URL. It also
 * exposes a bridge named "app" so page scripts can open the login screen or ask for the device
 * IMEI, which is handed back by calling the page's setIMEI function.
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

//我的账户
public class AccountActivity extends Activity {
    /**
     * Kept as a field because setIMEI must reach the WebView later, from inside the bridge.
     */
    private WebView mWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        UserProvider userProvider = new UserProvider(this);
        User user = userProvider.get();
        mWebView = findViewById(R.id.webview);
        String url = "https://www.lender.example/aos/account/toMyAccount.ccjy?aos_token={AOS_TOKEN}";
        // With no stored user the literal "0" replaces the {AOS_TOKEN} placeholder, so the URL
        // never keeps the raw placeholder.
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
        public void toLogin(){
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void getIMEI() {
            //获取手机 IMEI
            TelephonyManager mTm = (TelephonyManager) activity.getSystemService(TELEPHONY_SERVICE);
            String imei = mTm.getDeviceId();
            setIMEI(imei);
        }

        public void setIMEI(final String imei){
            // Bridge methods are called off the UI thread, and WebView calls such as loadUrl must
            // run on it, so the callback is posted there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 此处为 android 、js 交互回调
                    mWebView.loadUrl("javascript:setIMEI('"+ imei +"')");
                }
            });
        }

    }

    public static String getMac() {
            return "";
	}
}
