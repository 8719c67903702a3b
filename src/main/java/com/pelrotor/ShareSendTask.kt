package com.pelrotor

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Sends every URI held in the list at the time it runs, in one ACTION_SEND_MULTIPLE chooser.
 */
internal class ShareSendTask(
    private val uriList: ArrayList<Uri>,
    private val activity: Activity
) : Runnable {
    override fun run() {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND_MULTIPLE
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
            shareIntent.type = "image/*"
            activity.startActivity(Intent.createChooser(shareIntent, "分享给好友"))
    }
}
