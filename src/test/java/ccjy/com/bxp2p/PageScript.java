package ccjy.com.bxp2p;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Plays the page: reads what a screen's WebView loaded and calls the "app" object it registered. */
public class PageScript {

    public static String url(Activity activity, int webViewId) {
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** Calls app.method(args) as page script does: only methods marked @JavascriptInterface. */
    public static void call(Activity activity, int webViewId, String method, String... args) throws Exception {
        Object app = shadowOf((WebView) activity.findViewById(webViewId)).getJavascriptInterface("app");
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = app.getClass().getMethod(method, types);
        assertNotNull(method + " is not callable from the page", m.getAnnotation(JavascriptInterface.class));
        m.setAccessible(true);
        m.invoke(app, (Object[]) args);
    }

    /** The class name of the screen that was started last, or null. */
    public static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
