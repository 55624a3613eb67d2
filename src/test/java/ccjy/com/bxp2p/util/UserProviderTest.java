/*
 * Stores a user through UserProvider and checks that it reads back. It also checks that the main
 * and borrow detail screens put the user's token into the pages they load.
 */
package ccjy.com.bxp2p.util;

import android.content.Context;
import android.content.Intent;

import ccjy.com.bxp2p.Activity.BorrowDetailActivity;
import ccjy.com.bxp2p.MainActivity;
import ccjy.com.bxp2p.R;
import ccjy.com.bxp2p.bean.home.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static ccjy.com.bxp2p.PageScript.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UserProviderTest {

    @Test
    public void storedUserGivesTheScreensItsToken() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric starts each test with empty preferences, so nothing is stored yet.
        assertNull(new UserProvider(context).get());

        // User has no setter, so the user is built by parsing JSON.
        new UserProvider(context).put(JSONUtil.<User>fromJson("{\"token\":\"tk-7\"}", User.class));
        // A fresh provider still reads it back from storage.
        assertEquals("tk-7", new UserProvider(context).get().getToken());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("https://www.lender.example/aos/borrow/toAllInvest.ccjy?aos_token=tk-7", url(main, R.id.webview));
        Intent intent = new Intent(context, BorrowDetailActivity.class).putExtra("borrow_id", "9");
        BorrowDetailActivity detail = Robolectric.buildActivity(BorrowDetailActivity.class, intent).setup().get();
        // The token replaces the {AOS_TOKEN} text that the detail page carries when no user is
        // stored.
        assertEquals("https://www.lender.example/aos/borrow/investContent.ccjy?source=aos&borrowId=9&aos_token=tk-7",
                url(detail, R.id.webview));
    }
}
