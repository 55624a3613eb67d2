/*
 * Builds MainActivity under Robolectric and checks three things: each tab loads its own page, each
 * tab's page can open the login screen, and the account page opens recharge and answers getIMEI.
 */
package ccjy.com.bxp2p;

import android.os.Looper;
import android.telephony.TelephonyManager;

import ccjy.com.bxp2p.Activity.LoginActivity;
import ccjy.com.bxp2p.Activity.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static ccjy.com.bxp2p.PageScript.call;
import static ccjy.com.bxp2p.PageScript.started;
import static ccjy.com.bxp2p.PageScript.url;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String SITE = "https://www.lender.example/aos/";

    /**
     * JUnit makes a new test instance for each test, so each test gets a freshly created activity
     * with the invest tab shown.
     */
    private MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private void tap(int tab) {
        main.findViewById(tab).performClick();
        // Fragment commits run later on the main looper; idling runs the replace before the
        // WebView is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTabShowsItsPage() {
        assertEquals(SITE + "borrow/toAllInvest.ccjy?aos_token=0", url(main, R.id.webview));
        tap(R.id.tab_account);
        assertEquals(SITE + "account/toMyAccount.ccjy?aos_token=0", url(main, R.id.webview));
        tap(R.id.tab_more);
        // The more tab's page sits in a WebView with its own id.
        assertEquals(SITE + "more/more.ccjy?aos_token=0", url(main, R.id.more_webview));
        tap(R.id.tab_invest);
        assertEquals(SITE + "borrow/toAllInvest.ccjy?aos_token=0", url(main, R.id.webview));
    }

    @Test
    public void eachTabsToLoginOpensLogin() throws Exception {
        // Runs on the invest page before any tap, then on each other tab's page in turn.
        call(main, R.id.webview, "toLogin");
        assertEquals(LoginActivity.class.getName(), started(main));
        tap(R.id.tab_account);
        call(main, R.id.webview, "toLogin");
        assertEquals(LoginActivity.class.getName(), started(main));
        tap(R.id.tab_more);
        call(main, R.id.more_webview, "toLogin");
        assertEquals(LoginActivity.class.getName(), started(main));
    }

    @Test
    public void accountTabOpensRechargeAndAnswersIMEI() throws Exception {
        // This is the id the page expects back from getIMEI.
        shadowOf(main.getSystemService(TelephonyManager.class)).setDeviceId("861234567890123");
        tap(R.id.tab_account);
        call(main, R.id.webview, "toRecharge");
        assertEquals(RechargeActivity.class.getName(), started(main));
        call(main, R.id.webview, "getIMEI");
        assertEquals("javascript:setIMEI('861234567890123')", url(main, R.id.webview));
    }
}
