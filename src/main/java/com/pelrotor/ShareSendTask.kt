package com.pelrotor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import kotlin.jvm.internal.Ref

/**
 * Sends every URI held in the wrapped list at the time it runs, in one ACTION_SEND_MULTIPLE
 * chooser.
 */
internal class ShareSendTask(
    private val uriList: Ref.ObjectRef<ArrayList<Uri>>,
    private val activity: Activity
) : Runnable {
    override fun run() {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND_MULTIPLE
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList.element)
            shareIntent.type = "image/*"
            activity.startActivity(Intent.createChooser(shareIntent, "分享给好友"))
    }
}
