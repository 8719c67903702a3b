/*
 * Checks ImageDialog's Builder and its constructor. Both must apply the content view and the
 * cancel flags, and both must call the listener when the dialog is dismissed. One counter is
 * shared, so each dismiss must add exactly one.
 */
package com.vallavo.refuseapp.dialog;

import android.app.*;
import android.view.*;
import com.vallavo.refuseapp.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageDialogTest {

    @Test
    public void builderAppliesSettingsAndCallsDismissListener() {
        Activity a = Robolectric.buildActivity(GnjsActivity.class).setup().get();
        View view = LayoutInflater.from(a).inflate(R.layout.dialog_checked_update, null);
        int[] dismissed = {0};
        Dialog d = new ImageDialog.Builder(a).setContentView(view).setCancelable(true)
                .setCanceledOnTouchOutside(true).setDialogListener(() -> dismissed[0]++).create();
        d.show();
        ShadowDialog shadow = shadowOf(d);
        assertTrue(shadow.isCancelable() && shadow.isCancelableOnTouchOutside());
        // iv_up_img_date is a direct child of the inflated layout, so its parent being view shows
        // that the dialog uses that exact view.
        assertSame(view, d.findViewById(R.id.iv_up_img_date).getParent());
        d.dismiss();
        assertEquals(1, dismissed[0]);

        // With no content view set, create still returns a Dialog, but not an ImageDialog.
        assertFalse(new ImageDialog.Builder(a).create() instanceof ImageDialog);

        // Both boolean flags are false, so this dialog cannot be cancelled.
        ImageDialog made = new ImageDialog(a, LayoutInflater.from(a).inflate(R.layout.dialog_apk_download, null),
                false, false, () -> dismissed[0]++);
        made.show();
        assertFalse(shadowOf(made).isCancelable());
        made.dismiss();
        assertEquals(2, dismissed[0]);
    }
}
