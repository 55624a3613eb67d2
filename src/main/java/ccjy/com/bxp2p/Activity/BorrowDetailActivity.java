/*
 * Opens the detail page for the borrow id passed in the intent under "borrow_id", adding the
 * stored user's token. Page scripts can close the screen or open login through a bridge named
 * "app".
 */
package ccjy.com.bxp2p.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import ccjy.com.bxp2p.R;
import ccjy.com.bxp2p.bean.home.User;
import ccjy.com.bxp2p.util.UserProvider;
import ccjy.com.bxp2p.util.WebViewUtil;

public class BorrowDetailActivity extends Activity {
    private WebView mWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow_detail);

        mWebView = findViewById(R.id.webview);
        String borrowId = getIntent().getStringExtra("borrow_id");
        String url = "https://www.lender.example/aos/borrow/investContent.ccjy?source=aos&borrowId={BORROWID}&aos_token={AOS_TOKEN}";
        // The borrow id is substituted first; a missing extra gives null here, which
        // String.replace rejects with a NullPointerException.
        url = url.replace("{BORROWID}", borrowId);
        UserProvider userProvider = new UserProvider(this);
        User user = userProvider.get();
        // There is no fallback branch here: with no stored user the {AOS_TOKEN} placeholder stays
        // in the URL as written.
        if (user != null) {
            url = url.replace("{AOS_TOKEN}", user.getToken());
        }
        WebViewUtil.open(mWebView, url);
        mWebView.addJavascriptInterface(new WebAppInterface(this), "app");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    class WebAppInterface {
        private Activity activity;

        public WebAppInterface(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void goBack() {
            // Finishing returns to whatever screen started this one.
            BorrowDetailActivity.this.finish();
        }

        @JavascriptInterface
        public void toLogin(){
            Intent intent = new Intent(activity, LoginActivity.class);
            BorrowDetailActivity.this.startActivity(intent);
        }
    }
}
