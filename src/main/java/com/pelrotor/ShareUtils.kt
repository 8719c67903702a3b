/*
 * Starts Android share intents for a bitmap, a text or a list of files. Each bitmap method first
 * checks by package name that the target app is installed through AppInstallChecker, and if it is
 * not, shows a toast and returns. Otherwise it saves the bitmap through ImageSaver.saveBitmap
 * under a name per target and passes the result as EXTRA_STREAM. The QQ, QQ Lite, WeChat and QZone
 * paths name an exact activity, while shareToSystem and shareText open a chooser.
 */
package com.pelrotor

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.content.FileProvider
import com.pelrotor.util.AppInstallChecker
import com.pelrotor.util.ImageSaver
import com.pelrotor.util.ToastUtil
import java.io.File

/**
 * A singleton, so the package-name fields are shared by every call; they are vars but are only
 * read here.
 */
object ShareUtils {
    //QQ包名
    private var qqPackageName = "com.tencent.mobileqq"
    private var qqLitePackageName = "com.tencent.qqlite"

    //微信包名
    private var wechatPackageName = "com.tencent.mm"

    /**
     * 分享图片内容给微信好友
     *
     * @param context 传入Activity 对象
     * @param bitmap  要分享的图片
     */
    @JvmStatic
     fun shareToWechat(context: Activity, bitmap: Bitmap) {
        // The check comes first because startActivity with an explicit component throws
        // ActivityNotFoundException when that package is missing.
        if (!AppInstallChecker.isAppInstalled(context, wechatPackageName)) {
            ToastUtil.showToast(context, "未安装微信")
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
        val comp = ComponentName(
            wechatPackageName,
            "com.tencent.mm.ui.tools.ShareImgUI"
        )
        // The explicit component skips the chooser and opens the named activity straight away.
        intent.component = comp
        //添加要分享的图片
        intent.putExtra(Intent.EXTRA_STREAM, ImageSaver.saveBitmap(context, bitmap, "shareWX"))
        intent.type = "image/*"
        //添加要分享的文字
        intent.putExtra(Intent.EXTRA_TEXT,"分享给微信好友")
        context.startActivity(intent)
    }

    /**
     * 分享内容到朋友圈
     */
    @JvmStatic
     fun shareToMoments(context: Activity, bitmap: Bitmap) {
        if (!AppInstallChecker.isAppInstalled(context, wechatPackageName)) {
            ToastUtil.showToast(context, "未安装微信")
            return
        }
        val intent = Intent()
        val comp = ComponentName(
            wechatPackageName,
            "com.tencent.mm.ui.tools.ShareToTimeLineUI"
        )
        intent.component = comp
        intent.action = Intent.ACTION_SEND
        intent.type = "image/*"
        intent.putExtra("Kdescription", "")
        intent.putExtra(Intent.EXTRA_STREAM, ImageSaver.saveBitmap(context, bitmap, "shareMoment"))
        // Only the Moments path sets FLAG_ACTIVITY_NEW_TASK, so the target starts in a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }


    /**
     * 分享多张图片
     *
     * @param context
     * @param fileList
     */
     fun shareMultipleImages(context: Activity, fileList: ArrayList<File>) {
        val uriList = arrayListOf<Uri>()
        for (file in fileList) {
            // FileProvider.getUriForFile throws IllegalArgumentException if a file lies outside
            // the paths configured for that authority, which stops the whole loop.
            val uri = FileProvider.getUriForFile(context, "com.pelrotor", file)
            uriList.add(uri)
        }
        // The list is handed to ShareSendTask, which builds one ACTION_SEND_MULTIPLE chooser;
        // runOnUiThread runs it at once when already on the UI thread and otherwise posts it.
        context.runOnUiThread(ShareSendTask(uriList, context))
    }

    /*
     分享到QQ空间
     */
     fun shareToQzone(mContext: Activity, bitmap: Bitmap) {
        // Same install-then-toast guard as the WeChat methods, keyed on the QZone package.
        if (!AppInstallChecker.isAppInstalled(mContext, "com.qzone")) {
            ToastUtil.showToast(mContext, "未安装QQ空间APP")
            return
        }
        val intent1 = Intent()
        val comp = ComponentName(
            "com.qzone",
            "com.qzonex.module.operation.ui.QZonePublishMoodActivity"
        )
        intent1.component = comp
        intent1.action = Intent.ACTION_SEND
        intent1.type = "image/*"
        intent1.putExtra(Intent.EXTRA_TEXT, "分享到QQ空间")
        intent1.putExtra(Intent.EXTRA_STREAM, ImageSaver.saveBitmap(mContext, bitmap, "shareQzone"))
        mContext.startActivity(intent1)
    }

    /**
     * 调用系统选择分享
     *
     * @param context
     * @param bitmap
     */
     fun shareToSystem(context: Activity, bitmap: Bitmap) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_STREAM, ImageSaver.saveBitmap(context, bitmap, "shareSys"))
        intent.type = "image/*"
        context.startActivity(Intent.createChooser(intent, "分享给好友"))
    }

     /**
     * 调用系统方法分享文本
     *
     * @param context
     * @param text
     */
    @JvmStatic
     fun shareText(context: Activity, text: String) {
        // Sends plain text only; no bitmap is saved, so nothing is written through ImageSaver.
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.type = "text/plain"
        context.startActivity(Intent.createChooser(intent, "分享给好友"))
    }



    /**
     * 分享图片内容给QQ好友
     *
     * @param context 传入Activity 对象
     * @param bitmap  要分享的图片
     */
    @JvmStatic
     fun shareToQQ(context: Activity, bitmap: Bitmap) {
        // The outer check passes if either QQ or QQ Lite is installed.
        if (AppInstallChecker.isAppInstalled(context, qqPackageName)
            || AppInstallChecker.isAppInstalled(context, qqLitePackageName)
        ) {
            val intent = Intent(Intent.ACTION_SEND)
            // Full QQ wins when both are present; for example, with both installed the intent
            // targets the full QQ package, and QQ Lite is used only when full QQ is absent. Both
            // use the same activity class name.
            if (AppInstallChecker.isAppInstalled(context, qqPackageName)) {
                val comp = ComponentName(
                    qqPackageName,
                    "com.tencent.mobileqq.activity.JumpActivity"
                )
                intent.component = comp
            } else if (AppInstallChecker.isAppInstalled(context, qqLitePackageName)) {
                val comp = ComponentName(
                    qqLitePackageName,
                    "com.tencent.mobileqq.activity.JumpActivity"
                )
                intent.component = comp
            } else {
                ToastUtil.showToast(context, "未安装QQ")
                return
            }
            intent.putExtra(Intent.EXTRA_STREAM, ImageSaver.saveBitmap(context, bitmap, "shareQQ"))
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_TEXT,"分享给QQ好友")
            context.startActivity(intent)
        } else {
            // Reached when neither QQ package is installed, so no bitmap is saved.
            ToastUtil.showToast(context, "未安装QQ")
        }
    }

}
