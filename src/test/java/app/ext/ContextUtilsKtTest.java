/*
 * Robolectric checks of the Kotlin context extensions at hdpi, where density is 1.5: unit
 * conversions, version lookups and the network check.
 */
package app.ext;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import static app.ext.ContextUtilsKt.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class ContextUtilsKtTest {
    private final Context c = RuntimeEnvironment.getApplication();

    @Test
    public void conversionsAtDensityOneAndAHalf() {
        assertEquals(4, dp2px(c, 3f)); // 4.5 truncated
        assertEquals(4, dp2px(c, 3));
        // The reverse conversions divide by density, 3 / 1.5 = 2, and are asserted exactly with
        // zero tolerance.
        assertEquals(2f, px2dp(c, 3), 0);
        assertEquals(4, sp2px(c, 3f));
        assertEquals(4, sp2px(c, 3));
        assertEquals(2f, px2sp(c, 3), 0);
        // These expect the test build's versionCode 101 and versionName "1.0.1", so changing the
        // build's version breaks them.
        assertEquals(101, getAppVersionCode(c));
        assertEquals("1.0.1", getAppVersion(c));
    }

    @Test
    public void networkOnAndOff() {
        assertTrue(isNetworkAvailable(c));
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marking the active network disconnected and then removing it reaches both paths to
        // false: not connected, and no network info at all.
        shadowOf(cm.getActiveNetworkInfo()).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        assertFalse(isNetworkAvailable(c));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(isNetworkAvailable(c));
    }
}
