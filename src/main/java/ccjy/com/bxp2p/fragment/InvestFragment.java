/*
 * Loads the page listing all investments in a WebView, with the stored user's token or "0" when
 * none is stored. The page can open the login screen through a bridge named "app".
 */
package ccjy.com.bxp2p.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import ccjy.com.bxp2p.Activity.LoginActivity;
import ccjy.com.bxp2p.R;
import ccjy.com.bxp2p.bean.home.User;
import ccjy.com.bxp2p.util.UserProvider;
import ccjy.com.bxp2p.util.WebViewUtil;

public class InvestFragment extends Fragment {
    private WebView mWebView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invest, container, false);
        mWebView = view.findViewById(R.id.webview);

        UserProvider userProvider = new UserProvider(getContext());
        // Read on every onCreateView, so the token reflects the user stored at the time the view
        // is built.
        User user = userProvider.get();
        String url = "https://www.lender.example/aos/borrow/toAllInvest.ccjy?aos_token={AOS_TOKEN}";
        if (user != null) {
            url = url.replace("{AOS_TOKEN}", user.getToken());
        } else {
            url = url.replace("{AOS_TOKEN}", "0");
        }
        WebViewUtil.open(mWebView, url);
        // Page scripts reach this object as window.app.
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
            // Resolves to the fragment's startActivity, with the intent built from the activity
            // held since view creation.
            startActivity(intent);
        }
    }
}
