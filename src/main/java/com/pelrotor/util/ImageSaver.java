/*
 * Saves a bitmap as a PNG in a share folder under the cache directory and returns a FileProvider
 * content Uri, so the image can be handed to other apps as a Uri rather than a path.
 */
package com.pelrotor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

    /**
     * Writes the bitmap as cache/share/<name>.png and returns its content Uri from the "com.pelrotor"
     * FileProvider, or null when the file cannot be written.
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap, String name) {
        File dir = new File(context.getCacheDir(), "share");
        dir.mkdirs();
        // One name always maps to one file, so saving again under that name overwrites the earlier
        // image.
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return FileProvider.getUriForFile(context, "com.pelrotor", file);
    }
}
