/*
 * Drives ShareUtils from a real GnjsActivity with a shadow PackageManager and reads each started
 * Intent back from the activity's shadow. Chooser shares and direct shares to installed packages
 * must carry content Uris under the com.pelrotor authority ending in the expected image name; a
 * missing package must toast and start nothing.
 */
package com.pelrotor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import com.vallavo.refuseapp.GnjsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.io.File;
import java.util.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {
    private final Activity a = Robolectric.buildActivity(GnjsActivity.class).setup().get();
    private final Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    private static final String URI = "content://com.pelrotor/share/";

    // FileProvider keeps the first test's cache dir in a static cache: one test alone shares files.
    @Test
    public void choosersAndInstalledTargetsGetContentUris() {
        ShareUtils.shareText(a, "hi");
        assertEquals("hi", chosen().getStringExtra(Intent.EXTRA_TEXT));
        ShareUtils.INSTANCE.shareToSystem(a, bmp);
        // Concatenating with "" compares the Uri as text, and a missing extra shows up as "null"
        // in the failure.
        assertEquals(URI + "shareSys.png", "" + chosen().getParcelableExtra(Intent.EXTRA_STREAM));
        File dir = new File(a.getCacheDir(), "share");
        // These files are never created; only the Uris built from their paths are checked.
        ShareUtils.INSTANCE.shareMultipleImages(a, new ArrayList<>(Arrays.asList(new File(dir, "x"), new File(dir, "y"))));
        assertEquals("[" + URI + "x, " + URI + "y]", "" + chosen().getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        for (String p : new String[]{"com.tencent.mm", "com.tencent.qqlite", "com.qzone"}) install(p);
        ShareUtils.shareToWechat(a, bmp);
        sent("com.tencent.mm", "shareWX");
        ShareUtils.shareToMoments(a, bmp);
        sent("com.tencent.mm", "shareMoment");
        ShareUtils.INSTANCE.shareToQzone(a, bmp);
        sent("com.qzone", "shareQzone");
        ShareUtils.shareToQQ(a, bmp);
        sent("com.tencent.qqlite", "shareQQ");
        install("com.tencent.mobileqq"); // preferred over the lite app
        ShareUtils.shareToQQ(a, bmp);
        sent("com.tencent.mobileqq", "shareQQ");
    }

    @Test
    public void missingTargetsToast() {
        ShareUtils.shareToMoments(a, bmp);
        assertEquals("未安装微信", getTextOfLatestToast());
        ShareUtils.shareToQQ(a, bmp);
        assertEquals("未安装QQ", getTextOfLatestToast());
        ShareUtils.INSTANCE.shareToQzone(a, bmp);
        assertEquals("未安装QQ空间APP", getTextOfLatestToast());
        ShareUtils.shareToWechat(a, bmp);
        assertEquals("未安装微信", getTextOfLatestToast());
        // None of the four calls may start an activity while its target package is missing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private Intent chosen() {
        // Chooser intents carry the real share intent in EXTRA_INTENT; reading it also consumes
        // the next started intent from the queue.
        return shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // A PackageInfo with only the package name set is enough for the shadow PackageManager to
        // report it installed.
        shadowOf(a.getPackageManager()).installPackage(info);
    }

    private void sent(String packageName, String image) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(packageName + " " + URI + image + ".png",
                i.getComponent().getPackageName() + " " + i.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
