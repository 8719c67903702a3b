/*
 * Checks the title bar helpers that GnjsActivity inherits: the right title text and its click
 * listener, the back icon, and dialling.
 */
package com.vallavo.refuseapp.base;

import android.view.View;
import com.vallavo.refuseapp.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TitleBarActivityTest {

    @Test
    public void titleBarCallsAndDialPhone() {
        GnjsActivity a = Robolectric.buildActivity(GnjsActivity.class).setup().get();
        android.widget.TextView right = a.findViewById(R.id.tv_right_title);
        int[] clicks = {0};
        a.setRightTitle("保存", v -> clicks[0]++);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("保存", right.getText().toString());
        right.performClick();
        // Passing nulls hides the right title. Because the second click still counts, a null
        // listener leaves the earlier one in place, and performClick runs it even though the view
        // is gone.
        a.setRightTitle(null, null);
        assertEquals(View.GONE, right.getVisibility());
        right.performClick();
        assertEquals(2, clicks[0]);

        android.widget.ImageView back = a.findViewById(R.id.iv_back);
        a.setBackIcon(R.mipmap.cats_2);
        assertEquals(R.mipmap.cats_2, org.robolectric.Shadows.shadowOf(back.getDrawable()).getCreatedFromResId());
        // A resource id shows that icon on the back button, and -1 hides the button.
        a.setBackIcon(-1);
        assertEquals(View.GONE, back.getVisibility());

        a.dialPhone("10086");
        android.content.Intent dial = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        // Action and data are joined into one string so a single assertion covers the ACTION_DIAL
        // action and the tel: URI.
        assertEquals(android.content.Intent.ACTION_DIAL + " tel:10086", dial.getAction() + " " + dial.getData());
    }
}
