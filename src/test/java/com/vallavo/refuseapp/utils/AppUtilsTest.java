/*
 * Tests AppUtils' version check against the installed version code 101, its package queries, store
 * link and signature fingerprint, and ActivityCollector's static registry of running activities.
 * Activities are taken through their real lifecycle, so they register and unregister themselves in
 * the registry as they are created and destroyed.
 */
package com.vallavo.refuseapp.utils;

import android.app.*;
import android.view.View;
import android.widget.TextView;
import com.vallavo.refuseapp.*;
import com.vallavo.refuseapp.bean.CheckedUpdateBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import static com.vallavo.refuseapp.utils.ActivityCollector.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private static Activity start(Class<? extends Activity> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Builds the bean a server reply would yield, with version name "v" plus the code and empty
     * notes, and returns whether checkAppVersion reported an update.
     */
    private static boolean check(Activity a, int buildVersion, int minVersion) {
        CheckedUpdateBean bean = new CheckedUpdateBean();
        bean.setBuildVersion(buildVersion);
        bean.setMinVersion(minVersion);
        bean.setVersion("v" + buildVersion);
        bean.setUpdateContent("");
        return AppUtils.checkAppVersion(a, bean);
    }

    @Test
    public void checkAppVersionAndForceUpdateAgainstVersionCode101() {
        Activity a = start(GnjsActivity.class);
        // Offering 101 equals the installed code, so the check returns false, toasts, and shows no
        // dialog.
        assertFalse(check(a, 101, 0));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // minVersion 101 offers 102 as an optional update with the cancel button visible.
        // minVersion 102 offers 103 and forces it, because 102 is above the installed 101.
        for (int minVersion = 101; minVersion <= 102; minVersion++) {
            assertTrue(check(a, minVersion + 1, minVersion));
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals("给你惊喜v" + (minVersion + 1), ((TextView) d.findViewById(R.id.tv_version_name)).getText().toString());
            assertEquals(minVersion > 101 ? View.GONE : View.VISIBLE, d.findViewById(R.id.update_cancel).getVisibility());
            assertEquals(minVersion > 101, AppUtils.isForceUpdate(a));
        }
    }

    @Test
    public void versionInstalledAppsStoreLinkAndSignature() {
        Activity a = start(GnjsActivity.class);
        assertEquals("1.0.1 101", AppUtils.getVersionName(a) + " " + AppUtils.getVersionCode(a));
        android.content.pm.PackageInfo other = new android.content.pm.PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(a.getPackageManager()).installPackage(other);
        assertTrue(AppUtils.isAppInstall(a, "com.example.other"));
        assertFalse(AppUtils.isAppInstall(a, "com.example.missing"));

        // An empty package name starts nothing.
        AppUtils.launchAppDetail(a, "", "com.store");
        assertNull(shadowOf(a).getNextStartedActivity());
        AppUtils.launchAppDetail(a, "com.example.other", "com.store");
        android.content.Intent store = shadowOf(a).getNextStartedActivity();
        // The market URI names the app, and the intent's package is the store, so only that store
        // handles it.
        assertEquals("market://details?id=com.example.other com.store", store.getData() + " " + store.getPackage());

        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature(new byte[]{1, 2, 3})};
        // The single signature becomes a 20-byte digest, written as upper-case hex pairs joined by
        // colons.
        assertEquals("70:37:80:71:98:C2:2A:7D:2B:08:07:37:1D:76:37:79:A8:4F:DF:CF", AppUtils.sHA1(a));
    }

    @Test
    public void activityCollectorFinishAndRemoveRules() {
        // The registry is static and outlives each test, so it is emptied first. Its keys print as
        // classes, one entry per activity class.
        activities.clear();
        ActivityController<GnjsActivity> first = Robolectric.buildActivity(GnjsActivity.class).setup();
        Activity second = start(GnjsActivity.class);
        first.destroy(); // finished when replaced, its destroy leaves the newer entry alone
        assertTrue(first.get().isFinishing() && isActivityExist(GnjsActivity.class));
        Activity search = start(SearchActivity.class);
        // Finishes every registered activity except the named class, and keeps only that class's
        // entry.
        removeAllActivity(SearchActivity.class);
        assertTrue(second.isFinishing() && !search.isFinishing());
        assertEquals("[" + SearchActivity.class + "]", "" + activities.keySet());
        // Finishes the activity registered for the class and removes its entry.
        finishActivity(SearchActivity.class);
        assertTrue(search.isFinishing() && activities.isEmpty());
        // An activity that is created and destroyed removes its own entry.
        Robolectric.buildActivity(GnjsActivity.class).setup().destroy();
        assertTrue(activities.isEmpty());
        Activity gnjs = start(GnjsActivity.class);
        removeAllActivity(SearchActivity.class); // not registered: every activity goes
        // With no argument, every registered activity is finished and removed.
        removeAllActivity();
        assertTrue(gnjs.isFinishing() && activities.isEmpty());
    }
}
