/*
 * Loads the "more" page in the WebView with id more_webview, adding the stored user's token or "0"
 * when none is stored. It exposes a bridge named "app" whose only call opens the login screen.
 */
package ccjy.com.bxp2p.fragment;

import android.app.Activity;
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

public class MoreFragment extends Fragment {
    private WebView mWebView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // The token is fetched as the view is built, so a login elsewhere takes effect the next
        // time this view is created.
        UserProvider userProvider = new UserProvider(getContext());
        User user = userProvider.get();
        mWebView = view.findViewById(R.id.more_webview);
        String url = "https://www.lender.example/aos/more/more.ccjy?aos_token={AOS_TOKEN}";
        if (user != null) {
            url = url.replace("{AOS_TOKEN}", user.getToken());
        } else {
            url = url.replace("{AOS_TOKEN}", "0");
        }
        WebViewUtil.open(mWebView, url);
        // Only the activity is handed over; it becomes the source context of the login intent.
        mWebView.addJavascriptInterface(new WebAppInterface(getActivity()), "app");
        return view;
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
    }
}
