/*
 * Counts the log lines under tag "Adjust" that mention each token, to see which events were sent.
 * ServiceEventTracker sends for a matching referer URL. RegisterEventTracker sends after it has
 * seen a request to behaviors_change_setting.xml with a nickname part and the action set_welcome,
 * followed by a behavior list holding both StopLoadingBehavior and PopNavBehavior. It does not
 * send again for a repeated list.
 */
package jp.prilevo.socialtrade;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.AbstractContentBody;
import org.apache.http.entity.mime.content.StringBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import jp.prilevo.socialtrade.contents.behavior.AppBehavior;
import jp.prilevo.socialtrade.contents.behavior.PopNavBehavior;
import jp.prilevo.socialtrade.contents.behavior.StopLoadingBehavior;
import jp.prilevo.socialtrade.eventtracker.RegisterEventTracker;
import jp.prilevo.socialtrade.eventtracker.ServiceEventTracker;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    private static final String URL = "https://host.example/web/socialtrade/api/behaviors_change_setting.xml";

    private static long sent(String token) {
        return ShadowLog.getLogsForTag("Adjust").stream().filter(log -> log.msg.contains(token)).count();
    }

    /**
     * Builds the multipart parts of the watched request; the nickname part is added only when
     * nickname is true.
     */
    private static Map<String, AbstractContentBody> bodies(boolean nickname, String action) {
        Map<String, AbstractContentBody> bodies = new LinkedHashMap<String, AbstractContentBody>();
        if (nickname) {
            bodies.put("FRONT_SETTING_NICKNAME", new StringBody("Taro", ContentType.TEXT_PLAIN));
        }
        bodies.put("ACTION", new StringBody(action, ContentType.TEXT_PLAIN));
        return bodies;
    }

    @Test
    public void serviceEventSentOnlyForTargetReferer() {
        ServiceEventTracker tracker = ServiceEventTracker.getInstance();
        // Only this referer matches; another host and a null URL must send nothing and must not
        // throw.
        tracker.trackEvent("http://service.example/app/lp.html?from=top");
        tracker.trackEvent("http://other.example/");
        tracker.trackEvent(null);
        assertEquals(1, sent("ADJUST_SERVICE_EVENT_TOKEN"));
    }

    @Test
    public void registerEventSentOnceAfterNicknameAndWelcome() {
        RegisterEventTracker tracker = RegisterEventTracker.getInstance();
        tracker.checkTargetUrl(URL, bodies(true, "set_welcome"));
        tracker.trackEvent(Arrays.<AppBehavior>asList(new StopLoadingBehavior(), new PopNavBehavior()));
        // Repeating the same behaviors must not send a second event.
        tracker.trackEvent(Arrays.<AppBehavior>asList(new StopLoadingBehavior(), new PopNavBehavior()));
        assertEquals(1, sent("ADJUST_REGISTER_EVENT_TOKEN"));
    }

    @Test
    public void registerEventNeedsEveryCondition() {
        RegisterEventTracker tracker = RegisterEventTracker.getInstance();
        // The order here is the reverse of the other test, so both orders must count.
        AppBehavior[] full = {new PopNavBehavior(), new StopLoadingBehavior()};
        // Each round below lacks one condition: first no nickname part, then a wrong action, then
        // a request to another URL between the match and the behaviors, which must cancel the
        // pending match.
        tracker.checkTargetUrl(URL, bodies(false, "set_welcome"));
        tracker.trackEvent(Arrays.asList(full));
        tracker.checkTargetUrl(URL, bodies(true, "set_other"));
        tracker.trackEvent(Arrays.asList(full));
        tracker.checkTargetUrl(URL, bodies(true, "set_welcome"));
        tracker.checkTargetUrl("https://host.example/web/other.xml", null);
        tracker.trackEvent(Arrays.asList(full));
        assertEquals(0, sent("ADJUST_REGISTER_EVENT_TOKEN"));

        tracker.checkTargetUrl(URL, bodies(true, "set_welcome"));
        // StopLoadingBehavior alone does not send and does not use up the match, since the full
        // list that follows still sends one event.
        tracker.trackEvent(Arrays.<AppBehavior>asList(new StopLoadingBehavior()));
        assertEquals(0, sent("ADJUST_REGISTER_EVENT_TOKEN"));
        tracker.trackEvent(Arrays.asList(full));
        assertEquals(1, sent("ADJUST_REGISTER_EVENT_TOKEN"));
    }
}
