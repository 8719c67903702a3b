package app.ext

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.support.annotation.DimenRes
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/*
* dp 转 px
* @param dp dp的大小
* @receiver Context
* @return 返回像素
*/
fun Context.dp2px(dp: Float): Int {
    // The cast to Int truncates toward zero: 1.5dp at density 2.75 gives 4.125, returned as 4.
    return (dp * resources.displayMetrics.density).toInt()
}

/*
* dp 转 px
* @param dp dp的大小
* @receiver Context
* @return 返回像素
*/
fun Context.dp2px(dp: Int): Int {
    // The Int input still multiplies by the Float density, so 3dp at density 1.5 gives 4.5,
    // truncated to 4.
    return (dp * resources.displayMetrics.density).toInt()
}

/*
* px 转 dp
* @param px px的大小
* @receiver Context
* @return 返回dp
*/
fun Context.px2dp(px: Int): Float {
    // No rounding is applied; 10px at density 3.0 gives about 3.33dp.
    return px / resources.displayMetrics.density
}

/*
* 获取屏幕高度
* @receiver Context
* @return 返回屏幕高度（像素）
*/
fun Context.screenHeight(): Int {
    return resources.displayMetrics.heightPixels
}

/*
* 获取屏幕宽度
* @receiver Context
* @return 返回屏幕宽度（像素）
*/
fun Context.screenWidth(): Int {
    return resources.displayMetrics.widthPixels
}

/*
* 是否有网络连接
*/
@SuppressLint("MissingPermission")
fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = connectivityManager.activeNetworkInfo
    // With no active network, activeNetworkInfo is null and this returns false. A network that is
    // still connecting counts as available.
    return activeNetworkInfo?.isConnectedOrConnecting ?: false
}

/**
 * 尺寸资源转像素
 * @param id  尺寸资源id
 * @return 返回像素大小
 */
fun Context.dimen2px(@DimenRes  id: Int): Int {
    return resources.getDimensionPixelSize(id)
}

/*
* sp 转 px
* @param sp sp的大小
* @receiver Context
* @return 返回px大小
*/
fun Context.sp2px(sp: Float): Int {
    // scaledDensity includes the user's font-size setting, so the same sp value gives more pixels
    // when system text is enlarged.
    return (sp * resources.displayMetrics.scaledDensity).toInt()
}

//获取应用包名
fun Context.getPackageName(): String {
    return packageName
}

/*
* px 转 sp
* @param px px的大小
* @receiver Context
* @return 返回sp
*/
fun Context.px2sp(px: Int): Float {
    return px / resources.displayMetrics.scaledDensity
}

/*
* sp 转 px
* @param sp sp的大小
* @receiver Context
* @return 返回px大小
*/
fun Context.sp2px(sp: Int): Int {
    return (sp * resources.displayMetrics.scaledDensity).toInt()
}

/**
 * 获取App版本号
 */
fun Context.getAppVersionCode(): Int {
    applicationContext.let {
        val pm = it.packageManager
        try {
            // Reads the application package. If the lookup fails, the method falls through and
            // returns 0.
            val info = pm.getPackageInfo(it.packageName, 0)
            if (info != null) {
                return info.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }
    return 0
}

/**
 * 获取App版本名称
 */
fun Context.getAppVersion(): String {
    applicationContext.let {
        val pm = it.packageManager
        try {
            // If the lookup fails, the method falls through and returns an empty string.
            val info = pm.getPackageInfo(it.packageName, 0)
            if (info != null) {
                return info.versionName
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }
    return ""
}

/**
 * 获取字符串资源
 * @param id 字符串资源id
 */
fun Context.string(@StringRes  id: Int): String {
    return getString(id)
}

/**
 * 加载布局文件
 * @param layoutId  布局文件R资源id
 * @param parent   父布局
 * @param attachToRoot  是否添加到父布局
 */
fun Context.inflateLayout(@LayoutRes layoutId: Int, parent: ViewGroup? = null, attachToRoot: Boolean = false): View {
    // When attachToRoot is true, LayoutInflater returns the parent rather than the inflated view.
    // With a null parent, the root's layout params are ignored.
    return LayoutInflater.from(this).inflate(layoutId, parent, attachToRoot)
}
