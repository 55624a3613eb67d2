/*
 * Runs LoginActivity under Robolectric against a local HTTPS login server that knows one account.
 * It plays the page's bridge calls through PageScript and checks the outcome through the WebView's
 * last URL, the stored user, the next started screen and the latest toast.
 */
package ccjy.com.bxp2p.Activity;

import android.app.Dialog;
import android.os.Looper;

import ccjy.com.bxp2p.MainActivity;
import ccjy.com.bxp2p.R;
import ccjy.com.bxp2p.stub.LenderLoginServer;
import ccjy.com.bxp2p.util.UserProvider;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static ccjy.com.bxp2p.PageScript.call;
import static ccjy.com.bxp2p.PageScript.started;
import static ccjy.com.bxp2p.PageScript.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** A reply that the stand-in does not give, answered in its place when set. */
    private volatile MockResponse reply;

    private LenderLoginServer server = new LenderLoginServer(Collections.singletonMap("zhangsan", "pw123456")) {
        @Override
        public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
            // CONNECT always goes to the base dispatcher so the tunnel still upgrades to TLS.
            // Other requests get the set reply, or the server's own answer when none is set. The
            // field is volatile because this runs on the server's thread.
            return reply == null || "CONNECT".equals(request.getMethod()) ? super.dispatch(request) : reply;
        }
    };

    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // Starting the server sets the proxy properties that route the app's requests to it.
        server.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Calls app.login as the page does and waits until the loading dialog that it shows ends. */
    private void login(String username, String pwd) throws Exception {
        // Kept so that an older, already dismissed dialog is not taken for the end of this
        // request.
        Dialog before = ShadowDialog.getLatestDialog();
        call(login, R.id.webview, "login", username, pwd);
        // Polls up to 400 times, 25 ms apart, for about 10 seconds in all; each pass idles the
        // main looper so that work posted to it, such as the dialog, runs.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != before && !dialog.isShowing()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("the login request did not end");
    }

    /** Logs in with the reply set to the given JSON and gives what the page was last sent. */
    private String pageAfterReply(String json) throws Exception {
        // The reply stays set for every later login in the same test; each test starts with a new
        // instance, so it begins as null.
        reply = new MockResponse().setBody(json);
        login("zhangsan", "pw123456");
        return url(login, R.id.webview);
    }

    @Test
    public void loginStoresTheUserAndOpensTheMainScreen() throws Exception {
        assertEquals("https://www.lender.example/aos/home/toLogin.ccjy", url(login, R.id.webview));
        login("zhangsan", "pw123456");
        assertEquals(server.tokenOf("zhangsan"), new UserProvider(login).get().getToken());
        assertEquals(MainActivity.class.getName(), started(login));
    }

    @Test
    public void failedLoginsTellThePage() throws Exception {
        // With no reply set, the server itself rejects the wrong password with error code 233,
        // which the page is expected to show as the invalid-login message.
        login("zhangsan", "wrong");
        assertEquals("javascript:showMsg(\"登录信息无效\")", url(login, R.id.webview));
        // Code 1000 is expected to get its own message even with no msg sent. With 1001 or with no
        // code, the reply's msg is shown, and a reply with neither gets the network-error
        // fallback.
        assertEquals("javascript:showMsg(\"银行卡未绑定\")",
                pageAfterReply("{\"success\":\"false\",\"errorCode\":\"1000\"}"));
        assertEquals("javascript:showMsg(\"密码错误\")",
                pageAfterReply("{\"success\":\"false\",\"errorCode\":\"1001\",\"msg\":\"密码错误\"}"));
        // A msg with double quotes reaches the page with each quote backslash-escaped, keeping the
        // JavaScript string literal intact.
        assertEquals("javascript:showMsg(\"账户\\\"已冻结\\\"\")",
                pageAfterReply("{\"success\":\"false\",\"msg\":\"账户\\\"已冻结\\\"\"}"));
        assertEquals("javascript:showMsg(\"网络异常，请重新登录\")",
                pageAfterReply("{\"success\":\"false\"}"));
        reply = new MockResponse().setResponseCode(500);
        login("zhangsan", "pw123456");
        assertEquals("code=500", ShadowToast.getTextOfLatestToast());
        assertNull(new UserProvider(login).get());
        assertNull(started(login));
    }

    @Test
    public void goBackOpensTheMainScreen() throws Exception {
        call(login, R.id.webview, "goBack");
        assertEquals(MainActivity.class.getName(), started(login));
    }
}
