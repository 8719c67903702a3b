/*
 * Robolectric checks at xhdpi, density 2, with native graphics so pixel reads reflect real
 * drawing: ImageUtil's watermark, mirror, circle crop, rounded corners and view sizing, then the
 * typed SharedPreferenceUtil store.
 */
package com.ralvitra.androidutils;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import static android.graphics.Color.*;
import static com.ralvitra.androidutils.SharedPreferenceUtil.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class AndroidUtilsTest {

    private static Bitmap filled(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    @Test
    public void watermarkMirrorCircleAndRoundedCorners() {
        Bitmap marked = ImageUtil.WaterMask(filled(100, 60, RED), filled(10, 10, BLUE));
        assertEquals("100x60", marked.getWidth() + "x" + marked.getHeight());
        // the mark becomes 80 x 6, centred at (10, 27)
        assertEquals(BLUE, marked.getPixel(11, 28));
        // Red just left of x 10 and just above y 27 bounds the mark's left and top edges around
        // the blue probe.
        assertEquals(RED, marked.getPixel(9, 28));
        assertEquals(RED, marked.getPixel(11, 26));

        Bitmap src = filled(4, 2, RED);
        src.setPixel(0, 0, BLUE);
        // bitmapConvert mirrors left to right: in a 4-wide image, x 0 maps to 4 - 1 - 0 = 3.
        assertEquals(BLUE, ImageUtil.bitmapConvert(src).getPixel(3, 0));

        Bitmap wide = filled(30, 20, RED);
        for (int y = 0; y < 20; y++) wide.setPixel(9, y, BLUE);
        // From 30 x 20 the crop keeps a centred 20 x 20 square, dropping 5 columns each side, so
        // the blue column 9 lands at 9 - 5 = 4.
        Bitmap circle = ImageUtil.createCircleImage(wide);
        assertEquals("20x20", circle.getWidth() + "x" + circle.getHeight());
        assertEquals(0, alpha(circle.getPixel(0, 0)));
        assertEquals(BLUE, circle.getPixel(4, 10)); // the middle is kept

        Bitmap square = filled(40, 40, GREEN);
        Bitmap rounded = ImageUtil.transform(RuntimeEnvironment.getApplication(), square, 5); // 10 px
        assertEquals("40x40", rounded.getWidth() + "x" + rounded.getHeight());
        // With a 10 px radius, (1, 1) lies about 12.7 px from the arc's centre (10, 10) and is cut
        // away, while (5, 5), about 7.1 px away, keeps the fill; the source ends up recycled, so
        // callers must not reuse it.
        assertEquals(0, alpha(rounded.getPixel(1, 1)));
        assertEquals(GREEN, rounded.getPixel(5, 5));
        assertTrue(square.isRecycled());

        LinearLayout row = new LinearLayout(RuntimeEnvironment.getApplication());
        ImageView iv = new ImageView(RuntimeEnvironment.getApplication());
        row.addView(iv, new LinearLayout.LayoutParams(0, 0));
        iv.layout(0, 0, 600, 10);
        // The view is 600 wide and the params start at 0 x 0, so both must be written: 300 × 600 /
        // 400 = 450 high.
        ImageUtil.setImageViewParams(null, filled(400, 300, RED), iv);
        assertEquals("600x450", iv.getLayoutParams().width + "x" + iv.getLayoutParams().height);
    }

    @Test
    public void preferencesKeepEachTypeAndForgetOnRemoveAndClear() {
        AndroidUtils.init(RuntimeEnvironment.getApplication());
        putBoolean("b", true);
        putDouble("d", 2.5);
        putFloat("f", 1.5f);
        putInt("i", 7);
        // 1L << 40 lies beyond int range, so only a true long round trip returns it.
        putLong("l", 1L << 40);
        putString("s", "x");
        assertTrue(getBoolean("b", false));
        assertEquals(2.5, getDouble("d", 0), 0);
        assertEquals(1.5f, getFloat("f", 0), 0);
        assertEquals(7, getInt("i", 0));
        assertEquals(1L << 40, getLong("l", 0));
        assertEquals("x", getString("s", null));
        assertEquals(9, getInt("s", 9)); // a value of another type reads as the default

        // remove drops only its key, so d falls back to -1 while i keeps 7; clear then wipes every
        // key.
        remove("d");
        assertEquals(-1, getDouble("d", -1), 0);
        assertEquals(7, getInt("i", 0));
        clear();
        assertFalse(getBoolean("b", false));
        assertNull(getString("s", null));
    }
}
