/*
 * Shows the web login page and gives its scripts a bridge named "app". The login call posts the
 * entered username and password to the login endpoint; on success it stores the returned user
 * through UserProvider and opens MainActivity, and otherwise it reports a message back by calling
 * the page's showMsg function. goBack also leads to MainActivity rather than closing this screen.
 * The account, invest, more and recharge screens read the user stored here to build their token
 * URLs.
 */
package ccjy.com.bxp2p.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import ccjy.com.bxp2p.MainActivity;
import ccjy.com.bxp2p.R;
import ccjy.com.bxp2p.bean.BaseBean;
import ccjy.com.bxp2p.bean.home.User;
import ccjy.com.bxp2p.util.StringUtil;
import ccjy.com.bxp2p.util.UserProvider;
import ccjy.com.bxp2p.util.WebViewUtil;
import ccjy.com.bxp2p.util.http.OkHttpHelper;
import ccjy.com.bxp2p.util.http.SpotsCallBack;

import com.squareup.okhttp.Response;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity {

    private WebView mWebView;
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mWebView = findViewById(R.id.webview);
        //加载登陆页面
        WebViewUtil.open(mWebView, "https://www.lender.example/aos/home/toLogin.ccjy");
        mWebView.addJavascriptInterface(new WebAppInterface(this), "app");
    }

    class WebAppInterface {
        private Context context;

        public WebAppInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void login(String username, String pwd){
            //用户登陆
            Map<String, String> param = new HashMap<>();
            param.put("username", username);
            param.put("password", pwd);

            // POST /api/login ccjy
            httpHelper.post("https://www.lender.example/api/login.ccjy", param, new SpotsCallBack<BaseBean<User>>(context) {
                @Override
                public void onSuccess(Response response, BaseBean<User> userBaseBean) {
                    // Success is signalled by the string "true", not a boolean; a success with
                    // null data does nothing, leaving the page as it was.
                    if ("true".equals(userBaseBean.getSuccess())) {
                        UserProvider userProvider = new UserProvider(WebAppInterface.this.context);
                        User user = userBaseBean.getData();
                        if (user != null) {
                            userProvider.put(user);
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                    } else if (StringUtil.isNotEmpty(userBaseBean.getErrorCode())) {
                        switch (userBaseBean.getErrorCode()) {
                            case "233":
                                showMsg("登录信息无效");
                                break;
                            case "1000":
                                showMsg("银行卡未绑定");
                                break;
                            case "1010":
                                showMsg("未申请实名认证");
                                break;
                            case "1011":
                                showMsg("未通过实名认证");
                                break;
                            default:
                                showMsg(StringUtil.isNotEmpty(userBaseBean.getMsg()) ? userBaseBean.getMsg() : "网络异常，请重新登录");
                                break;
                        }
                    } else if (StringUtil.isNotEmpty(userBaseBean.getMsg())) {
                        showMsg(userBaseBean.getMsg());
                    } else {
                        showMsg("网络异常，请重新登录");
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    // Only the numeric code reaches the user, as a toast; the page gets no showMsg
                    // call in this case.
                    Toast.makeText(WebAppInterface.this.context, "code=" + code, Toast.LENGTH_LONG).show();
                }
            });
        }

        /**
         * JSONObject.quote wraps the message in double quotes and escapes quotes and backslashes,
         * so a message such as it's "bad" still forms a valid JavaScript string argument.
         */
        public void showMsg(final String msg){
            // Posted to the UI thread because WebView calls must run there, whatever thread the
            // HTTP callback arrives on.
            LoginActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 此处为 android 、js 交互回调
                    mWebView.loadUrl("javascript:showMsg(" + JSONObject.quote(msg) + ")");
                }
            });
        }

        @JavascriptInterface
        public void goBack() {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
        }
    }

}
