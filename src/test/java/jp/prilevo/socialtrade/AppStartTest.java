/*
 * Under Robolectric, checks that the package's launch intent opens MainActivity inside the
 * AppApplication that getInstance returns, and that this application yields a BindParamManager. It
 * also checks that DownloadUrl keeps only the hash attribute given through setAttribute.
 */
package jp.prilevo.socialtrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.prilevo.socialtrade.activity.MainActivity;
import jp.prilevo.socialtrade.application.AppApplication;
import jp.prilevo.socialtrade.datacontainer.versioninfo.DownloadUrl;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherActivityStartsInAppApplication() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry points at another activity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // assertSame proves that onCreate ran on the very application object the activity belongs
        // to.
        assertSame(AppApplication.getInstance(), activity.getApplication());
        assertNotNull(AppApplication.getInstance().getBindParamManager());
    }

    @Test
    public void downloadUrlKeepsOnlyHashAttribute() {
        DownloadUrl url = new DownloadUrl();
        // An attribute other than hash must leave the field null.
        url.setAttribute("size", "10");
        assertNull(url.hash);
        url.setAttribute("hash", "abc");
        assertEquals("abc", url.hash);
    }
}
