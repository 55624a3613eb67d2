package ccjy.com.bxp2p;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app on Robolectric as the launcher does and prints what the main screen shows.
 * Not named like a test, so the test run skips it: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ccjy.com.bxp2p");
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(screen, launch).setup().get();
        for (int tab : new int[] {R.id.tab_invest, R.id.tab_account, R.id.tab_more}) {
            System.out.println("tab: " + ((Button) main.findViewById(tab)).getText());
        }
        System.out.println("shown: " + PageScript.url(main, R.id.webview));
    }
}
