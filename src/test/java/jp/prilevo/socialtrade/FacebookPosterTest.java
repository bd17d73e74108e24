/*
 * Drives FacebookPoster through the Facebook SDK classes inside a Robolectric MainActivity.
 * loginAndPost starts a login request when logged out and posts once RESULT_OK comes back, while
 * loginAndPost2 opens the share dialog only after the main looper runs. Each request is answered
 * by hand and reaches the poster through MainActivity.onActivityResult. Posts are counted from
 * ShareApi's "Facebook" log lines, and every Terminate call appends its exception, with null
 * meaning success.
 */
package jp.prilevo.socialtrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import jp.prilevo.socialtrade.activity.MainActivity;
import jp.prilevo.socialtrade.facebook.FacebookPoster;

@RunWith(RobolectricTestRunner.class)
public class FacebookPosterTest {

    private static final String LINK = "http://link.example/item";

    private ShadowActivity activity;
    private FacebookPoster poster;
    private final List<FacebookException> results = new ArrayList<FacebookException>();
    /**
     * results.get(i) is therefore the outcome of the i-th finished call.
     */
    private final FacebookPoster.Terminate terminate = results::add;

    @Before
    public void setUp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity = shadowOf(main);
        poster = new FacebookPoster();
        poster.initiate(main);
        // Clears any login left over, so each test starts logged out.
        poster.logout();
    }

    /** Answers the next request the activity started, as the Facebook app would. */
    private void answer(int resultCode) {
        // Removes the oldest pending request; receiveResult delivers resultCode under that
        // request's code, with null data.
        ShadowActivity.IntentForResult request = activity.getNextStartedActivityForResult();
        activity.receiveResult(request.intent, resultCode, null);
    }

    private long posts() {
        return ShadowLog.getLogsForTag("Facebook").stream()
                .filter(log -> log.msg.contains(LINK) && log.msg.contains("nice")).count();
    }

    @Test
    public void loginAndPostLogsInThenPosts() {
        poster.loginAndPost("nice", LINK, terminate);
        // Nothing is posted until the login request is answered.
        assertEquals(0, posts());
        answer(Activity.RESULT_OK);
        assertEquals(1, results.size());
        assertNull(results.get(0));
        assertEquals(1, posts());
        assertTrue(poster.isLogin());

        poster.loginAndPost("nice", LINK, terminate);
        // Once logged in, a second call posts at once without starting a new login request.
        assertNull(activity.getNextStartedActivityForResult());
        assertEquals(2, posts());
        assertNull(results.get(1));

        poster.logout();
        assertFalse(poster.isLogin());
    }

    @Test
    public void cancelledLoginPostsNothing() {
        poster.loginAndPost("nice", LINK, terminate);
        answer(Activity.RESULT_CANCELED);
        // A cancelled login ends with a FacebookException whose message is "canceled".
        assertEquals("canceled", results.get(0).getMessage());
        assertEquals(0, posts());
        assertFalse(poster.isLogin());
    }

    @Test
    public void shareDialogReportsItsResult() {
        poster.loginAndPost2("nice", LINK, terminate);
        // No request is started synchronously; it appears only after the idle below runs the
        // queued main-looper task.
        assertNull(activity.getNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idle();
        answer(Activity.RESULT_OK);
        assertNull(results.get(0));

        poster.loginAndPost2("nice", LINK, terminate);
        shadowOf(Looper.getMainLooper()).idle();
        answer(Activity.RESULT_CANCELED);
        assertEquals("canceled", results.get(1).getMessage());
    }
}
