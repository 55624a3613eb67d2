/*
 * Fragment form of the account page: it builds the account URL with the stored user's token, or
 * "0" when there is none, loads it in its WebView, and registers a bridge named "app". Page
 * scripts can use the bridge to open login or recharge, or to ask for the IMEI, which comes back
 * through the page's setIMEI function.
 */
package ccjy.com.bxp2p.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import ccjy.com.bxp2p.Activity.LoginActivity;
import ccjy.com.bxp2p.Activity.RechargeActivity;
import ccjy.com.bxp2p.R;
import ccjy.com.bxp2p.bean.home.User;
import ccjy.com.bxp2p.util.UserProvider;
import ccjy.com.bxp2p.util.WebViewUtil;

public class AccountFragment extends Fragment {
    private WebView mWebView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);

        // The user is read each time the view is created, so a token stored by LoginActivity takes
        // effect once the fragment view is rebuilt.
        UserProvider userProvider = new UserProvider(getContext());
        User user = userProvider.get();
        mWebView = view.findViewById(R.id.webview);
        String url = "https://www.lender.example/aos/account/toMyAccount.ccjy?aos_token={AOS_TOKEN}";
        if (user != null) {
            url = url.replace("{AOS_TOKEN}", user.getToken());
        } else {
            url = url.replace("{AOS_TOKEN}", "0");
        }
        WebViewUtil.open(mWebView, url);
        // getContext() and getActivity() are read at view creation; the bridge keeps the activity
        // for intents, the telephony service lookup and UI-thread posting.
        mWebView.addJavascriptInterface(new WebAppInterface(getContext(), getActivity()), "app");
        return view;
    }

    class WebAppInterface {
        private Context context;
        private Activity activity;

        public WebAppInterface(Context context, Activity activity) {
            this.context = context;
            this.activity = activity;
        }

        @JavascriptInterface
        public void toLogin(){
            Intent intent = new Intent(activity, LoginActivity.class);
            // startActivity here is the fragment's own method, reached from the inner class.
            startActivity(intent);
        }

        @JavascriptInterface
        public void toRecharge(){
            Intent intent = new Intent(activity, RechargeActivity.class);
            startActivity(intent);
        }


        @JavascriptInterface
        public void getIMEI() {
            //获取手机 IMEI
            TelephonyManager mTm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = mTm.getDeviceId();
            setIMEI(imei);
        }

        public void setIMEI(final String imei){
            // loadUrl must run on the UI thread, while bridge calls arrive on another thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 此处为 android 、js 交互回调
                    mWebView.loadUrl("javascript:setIMEI('"+ imei +"')");
                }
            });
        }
    }
}
