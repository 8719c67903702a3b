/*
 * Empty input becomes null, so callers need one null check; text of only spaces is not empty and
 * comes back unchanged.
 */
package com.vallavo.refuseapp.utils;

import android.widget.EditText;

public class TextUtil {

    /**
     * The field's text, or null when it is empty.
     */
    public static String getEditText(EditText editText) {
        String text = editText.getText().toString();
        return text.isEmpty() ? null : text;
    }
}
