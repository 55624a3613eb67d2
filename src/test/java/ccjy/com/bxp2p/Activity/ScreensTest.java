/*
 * Opens the recharge, borrow detail and account screens under Robolectric with no stored user. It
 * checks the page each one loads and how each answers the page's bridge calls.
 */
package ccjy.com.bxp2p.Activity;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;

import ccjy.com.bxp2p.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static ccjy.com.bxp2p.PageScript.call;
import static ccjy.com.bxp2p.PageScript.started;
import static ccjy.com.bxp2p.PageScript.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static final String SITE = "https://www.lender.example/aos/";

    /**
     * Sets a device id on the shadow TelephonyManager, then expects getIMEI to send it back to the
     * page in a setIMEI call.
     */
    private void assertAnswersIMEI(Activity screen) throws Exception {
        shadowOf(screen.getSystemService(TelephonyManager.class)).setDeviceId("869876543210987");
        call(screen, R.id.webview, "getIMEI");
        assertEquals("javascript:setIMEI('869876543210987')", url(screen, R.id.webview));
    }

    @Test
    public void recharge() throws Exception {
        Activity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // With no user stored, the token sent is 0.
        assertEquals(SITE + "account/toRecharge.ccjy?aos_token=0", url(recharge, R.id.webview));
        call(recharge, R.id.webview, "toLogin");
        assertEquals(LoginActivity.class.getName(), started(recharge));
        assertAnswersIMEI(recharge);
        call(recharge, R.id.webview, "goBack");
        // Here goBack finishes the screen instead of starting another one, unlike on the login
        // screen.
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void borrowDetail() throws Exception {
        // The detail screen reads its borrow id from the intent, so it is built from an intent
        // that carries the extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BorrowDetailActivity.class)
                .putExtra("borrow_id", "1024");
        Activity detail = Robolectric.buildActivity(BorrowDetailActivity.class, intent).setup().get();
        // The borrow_id extra becomes borrowId, and without a user the token stays as the literal
        // {AOS_TOKEN} text rather than 0.
        assertEquals(SITE + "borrow/investContent.ccjy?source=aos&borrowId=1024&aos_token={AOS_TOKEN}",
                url(detail, R.id.webview));
        call(detail, R.id.webview, "toLogin");
        assertEquals(LoginActivity.class.getName(), started(detail));
        call(detail, R.id.webview, "goBack");
        assertTrue(detail.isFinishing());
    }

    @Test
    public void account() throws Exception {
        Activity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals(SITE + "account/toMyAccount.ccjy?aos_token=0", url(account, R.id.webview));
        call(account, R.id.webview, "toLogin");
        assertEquals(LoginActivity.class.getName(), started(account));
        assertAnswersIMEI(account);
    }
}
