/*
 * Checks a server for a newer app build, shows an update prompt, and downloads and installs the
 * new APK. It also offers package-manager helpers for version, install and signature queries.
 * checkedUpdate posts the request, and a reply carrying a newer buildVersion than the installed
 * version code opens the prompt dialog. Confirming it opens a progress dialog and starts
 * DownloadUtil, which reports back through a listener that updates that dialog and launches the
 * installer. The open dialogs, their views and the last fetched update data are kept in static
 * fields, so only one prompt and one download dialog are tracked at a time.
 */
package com.vallavo.refuseapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ralvitra.httplibrary.RequestCallback;
import com.vallavo.refuseapp.R;
import com.vallavo.refuseapp.bean.CheckedUpdateBean;
import com.vallavo.refuseapp.bean.HttpParams;
import com.vallavo.refuseapp.dialog.ImageDialog;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

/**
 * Describe App 工具应用程序类
 */

public class AppUtils {

    /**
     * Cached after the first lookup; an empty value is looked up again on the next call.
     */
    private static String appVersionName;
    /**
     * Last update data received from the server, or null before any successful check;
     * isForceUpdate(Context) reads it.
     */
    private static CheckedUpdateBean updateBean;
    /**
     * Installed version code as a string, cached after the first lookup because it does not change
     * while the process runs.
     */
    static String appVersionCode;

    /**
     * 判断版本更新的回调接口定义
     */
    public static interface CheckedUpdateListen{
        /**
         * isUp is true only when the user confirms the update; every other outcome of a check
         * reports false.
         */
        public void updateApp(boolean isUp);
    }

    /**
     * Non-null while the prompt is showing; checkedUpdate reads it to skip a second check, and the
     * button handlers reset it to null.
     */
    private static Dialog updataDialog;
    /**
     * Compares the server buildVersion with the installed version code and either shows the prompt
     * or reports that no update is needed. For example, server 12 against installed "11" shows the
     * prompt, while 11 against 11 toasts only when isShow is true.
     */
    private static void showUpdateDialog(final Activity context, final boolean isShow, CheckedUpdateBean updateBean, final  CheckedUpdateListen checkedUpdateListen){
        setUpdateBean(updateBean);
        final String showVerionName = updateBean.getVersion();
        final int showVersionCode = updateBean.getBuildVersion();
        int currentCode;
        try {
            String versionCode = AppUtils.getVersionCode(context);
            currentCode = Integer.parseInt(versionCode);
        } catch (NumberFormatException e) {
            // An unparsable installed code becomes the largest int, so no server build can be
            // greater and no prompt is shown.
            currentCode = Integer.MAX_VALUE;
        }

        if(showVersionCode > currentCode){
            final boolean mustUpdate = isForceUpdate(context, updateBean);
            final String title = "发现"+showVerionName+"新版本";
            String updateContent = updateBean.getUpdateContent();
            // Turns the HTML line breaks in the server text into newlines for the TextView.
            updateContent = updateContent.replace("</br>","\n");
            final String url = updateBean.getUrl();
            // 显示提示更新Dialog
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_checked_update, null);
            updataDialog = new ImageDialog.Builder(context).setContentView(view)
                    .setCancelable(false).setCanceledOnTouchOutside(false)
                    .setDialogListener(null)
                    .create();
            updataDialog.show();
            TextView tv_content = view.findViewById(R.id.update_content);
            TextView update_cancel = view.findViewById(R.id.update_cancel);
            TextView update_sure = view.findViewById(R.id.update_sure);
            TextView tv_version_name = view.findViewById(R.id.tv_version_name);
            tv_version_name.setText("给你惊喜"+showVerionName);

            tv_content.setText(updateContent);
            // A forced update hides the cancel button, so confirming is the only way to close the
            // non-cancelable dialog.
            if(mustUpdate){
                update_cancel.setVisibility(View.GONE);
            }else {
                update_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updataDialog.dismiss();
                        if(checkedUpdateListen != null){
                            checkedUpdateListen.updateApp(false);
                        }

                        // Cleared so the next checkedUpdate is not blocked by a stale reference.
                        updataDialog = null;

                    }
                });
            }
            update_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(checkedUpdateListen != null){
                        checkedUpdateListen.updateApp(true);
                    }
                    updataDialog.dismiss();
                    // The listener is told true before the download dialog opens; mustUpdate
                    // carries over so the download cannot be cancelled either.
                    downDialog(context, mustUpdate, title, showVersionCode, url);
                    updataDialog = null;

                }
            });
        }else {
            if(isShow) toast(context, "当前已是最新版本");

            if(checkedUpdateListen != null){
                checkedUpdateListen.updateApp(false);
            }
            return;
        }
    }


    private static void startWeb(Activity context, String webUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(webUrl));
        intent.setAction("android.intent.action.VIEW");
        context.startActivity(intent);
    }

    /**
     * Kept statically so isForceUpdate(Context) can answer later without a new request.
     */
    private static void setUpdateBean(CheckedUpdateBean updateBean) {
        AppUtils.updateBean = updateBean;
    }

    /**
     * Forced when the server's minimum supported build is above the installed code, e.g.
     * minVersion 10 with installed "9" is forced, while "10" is not. An unparsable installed code
     * never counts as forced.
     */
    private static boolean isForceUpdate(Context context, CheckedUpdateBean updateBean) {
        int minVersion = updateBean.getMinVersion();
        int currentCode;
        try {
            String versionCode = AppUtils.getVersionCode(context);
            currentCode = Integer.parseInt(versionCode);
        } catch (NumberFormatException e) {
            currentCode = Integer.MAX_VALUE;
        }
        return minVersion > currentCode;
    }

    /**
     * False until a check has stored update data.
     */
    public static boolean isForceUpdate(Context context) {
        return getUpdateBean() != null && isForceUpdate(context, getUpdateBean());
    }

    public static CheckedUpdateBean getUpdateBean() {
        return updateBean;
    }

    /**
     * Asks the server for the latest version of client type 2 and hands the reply to
     * showUpdateDialog. isShow decides whether the "already latest" toast appears, and the
     * listener is told false on every path that does not end in the prompt.
     */
    public static void checkedUpdate(final Activity context, final boolean isShow, final CheckedUpdateListen checkedUpdateListen){

        // Skips the request while a prompt is already on screen, so repeated calls cannot stack
        // dialogs.
        if(updataDialog!=null && updataDialog.isShowing()){
            return;
        }

        ParamsMap<String, String> body = new ParamsMap<>();
        JSONObject other = new JSONObject();
        other.put("clientType",2);
        body.put("data", other);
        HttpParams params = new HttpParams(body, ApiUrl.getAppVersion);
        Okhttp.getInstance().doPost(context, params, new RequestCallback() {
            @Override
            public void onSuccess(int code, JSONObject data) {
                // Only this reply code is parsed; any other code is reported as no update.
                if(code == 2100800) {

                    try {
                        JSONObject d = data.getJSONObject("data");
                        CheckedUpdateBean updateBean = d.toJavaObject(CheckedUpdateBean.class);
                        showUpdateDialog(context, isShow, updateBean, checkedUpdateListen);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (checkedUpdateListen != null) checkedUpdateListen.updateApp(false);
                    }

                }else{
                    if (checkedUpdateListen!= null ){
                        checkedUpdateListen.updateApp(false);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (checkedUpdateListen!= null ){
                    checkedUpdateListen.updateApp(false);
                }
            }
        });
    }

    /**
     * Looks up this app's own package info through the application context and returns null if the
     * lookup throws.
     */
    private static PackageInfo getVersion(Context context) {
        PackageInfo pi = null;
        PackageManager pm = context.getApplicationContext().getPackageManager();
        try {
            pi = pm.getPackageInfo(context.getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }


    public static String getVersionName(Context context){
        if( TextUtils.isEmpty(appVersionName)){
            appVersionName = getVersion(context).versionName;
        }
        return appVersionName;
    }

    public static String getVersionCode(Context context){
        if(appVersionCode==null){
            appVersionCode = String.valueOf(getVersion(context).versionCode);
        }
        return appVersionCode;
    }

    /**
     * Runs the same comparison as showUpdateDialog on update data the caller already holds and
     * returns whether a newer build exists. The prompt always toasts when there is no update and
     * is shown without a listener.
     */
    public static boolean checkAppVersion(final Activity activity, CheckedUpdateBean checkedUpdateBean) {
        int buildVersion = checkedUpdateBean.getBuildVersion();
        int currentCode;
        try {
            String versionCode = AppUtils.getVersionCode(activity);
            currentCode = Integer.parseInt(versionCode);
        } catch (NumberFormatException e) {
            currentCode = Integer.MAX_VALUE;
        }
        if(buildVersion > currentCode){
            showUpdateDialog(activity, true, checkedUpdateBean, null);
            return true;
        }else {
            AppUtils.toast(activity,"当前已是最新版本");
            return false;
        }
    }


    /**
     * Views of the open download dialog, kept statically so the download callbacks can update
     * them; downloadingDismiss sets them back to null.
     */
    static TextView update_size;
    static TextView update_cancel;
    static TextView tv_install;
    static ProgressBar update_progress;
    static Dialog dialog;
    /**
     * Starts the download before building the dialog, so the progress callbacks can arrive while
     * these view fields are still null; every callback checks for null first. In a forced update
     * the cancel text changes to a waiting message and gets no click handler, so the dialog cannot
     * be closed.
     */
    public static void downDialog(final Activity context, final boolean forceUpdate, String title, final int buildVersion, String url){

        onDownloading(context, buildVersion, url);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_apk_download, null);
        dialog = new ImageDialog.Builder(context).setContentView(view)
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .setDialogListener(null)
                .create();
        dialog.show();
        TextView tv_title = view.findViewById(R.id.update_title);
        update_size = view.findViewById(R.id.update_size);
        update_progress = view.findViewById(R.id.update_progress);
        update_progress.setMax(100);
        update_cancel = view.findViewById(R.id.update_cancel);
        tv_install = view.findViewById(R.id.tv_install);
        tv_title.setText(title);
        if(forceUpdate){
            update_cancel.setText("下载中,请稍候");
        }else {
            update_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Cancelling the calls makes DownloadUtil report a failure, and the partial
                    // file stays on disk for a later resume.
                    DownloadUtil.getInstance().cancel();
                    if(forceUpdate){
                        AppUtils.toast(context,"当前版本过低，请先更新");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                downloadingDismiss();
                                context.finish();
                            }
                        },1000);


                    }else {

                        toast(context, "已取消");
                        downloadingDismiss();
                    }
                }
            });
        }
    }

    /**
     * Nulling the view fields tells any later download callback that the dialog is gone, so it
     * installs without touching views.
     */
    private static void downloadingDismiss() {
        if (dialog!=null) dialog.dismiss();
        update_progress = null;
        update_size= null;
        update_cancel = null;
        tv_install = null;
        dialog = null;
    }

    /**
     * The file name carries the build number, e.g. build 12 gives "laji_app12.apk", so a retry of
     * the same build finds its partial file and resumes it.
     */
    private static void onDownloading(final Activity context, final int buildVersion, String url) {
        final String fileName = "laji_app"+buildVersion+".apk";
        DownloadUtil.getInstance().download(context, url, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final String path) {
                if (update_progress!= null) update_progress.setProgress(100);
                if (update_size!= null) update_size.setText("100%");

                // With the dialog open, the installer starts 400 ms later, posted on a dialog view
                // after 100% has been set; with it closed, the installer starts right away.
                if (update_size!= null) {
                    update_size.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            File file = new File(path);
                            installApk(context, file);
                        }
                    },400);
                } else{
                    File file = new File(path);
                    installApk(context, file);
                }

                // tv_install and update_cancel are set and cleared together, so update_cancel is
                // non-null here. The install button lets the user start the installer again, e.g.
                // after granting the unknown-sources permission.
                if (tv_install != null){
                    update_cancel.setVisibility(View.GONE);
                    tv_install.setVisibility(View.VISIBLE);
                    tv_install.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            File file = new File(path);
                            installApk(context, file);
                        }
                    });
                }


            }

            @Override
            public void onDownloading(int progress) {
                if (update_progress!= null) update_progress.setProgress(progress);
                if (update_size!= null) update_size.setText(""+progress+"%");
            }

            @Override
            public void onDownloadFailed() {

            }
        });
    }


    /**
     * From Android 8, installing needs the unknown-sources permission; without it the settings
     * screen opens and this call returns. The user then has to start the install again from the
     * dialog's install button.
     */
    private static void installApk(final Activity context, File apkFile) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if(!haveInstallPermission){
                toast(context, "请打开未知来源安装权限");
                Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                        Uri.parse("package:"+context.getPackageName()));
                context.startActivity(intent);
                return ;
            }

        }



        try {


            Intent intent = new Intent();

            intent.setAction(Intent.ACTION_VIEW);
            // From Android 7 a file Uri cannot be passed to another app, so the APK is shared as a
            // content Uri. The authority must match a FileProvider declared under this package
            // name plus ".fileProvider", and the read grant lets the installer open it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);

                // Granting Temporary Permissions to a URI
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }


            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "安装出错，请到官网下载最新版安装", Toast.LENGTH_LONG).show();
        }
    }



    /**
     * A null message is shown as the text "null" rather than passed on.
     */
    protected static void toast(Context context, String msg){
        if(msg==null)msg = "null";
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Scans every installed package for an exact package-name match; a null list counts as not
     * installed.
     */
    public static boolean isAppInstall(Context context, String packageName) {
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                if (installedPackages.get(i).packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 打开一个应用的商店详情页面
     *
     * @param act
     * @param appPkgName
     * @param targetPkgName
     */
    public static void launchAppDetail(Activity act, String appPkgName, String targetPkgName) {
        try {
            if (TextUtils.isEmpty(appPkgName)) return;
            Uri uri = Uri.parse("market://details?id=" + appPkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(targetPkgName)) intent.setPackage(targetPkgName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            act.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the SHA-1 of the first signing certificate as uppercase hex byte pairs joined by
     * colons, or null if the lookup or digest fails. Each byte is masked to 0..255 and padded, so
     * 0x0A becomes "0A". A 20-byte digest gives 59 characters after the trailing colon is cut off.
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Goes through installed packages, skips those flagged as system apps, and loads the icon of
     * any whose label matches the given text; all errors are ignored.
     */
    public static void scanLocalInstallAppList(Context ct){
        try{
            PackageManager packageManager = ct.getApplicationContext().getPackageManager();
            List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
            for (int i=0;i<packageInfo.size();i++){
                PackageInfo info = packageInfo.get(i);
                if((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM){
                    continue;
                }else {//customer application
                    if(info.applicationInfo.loadLabel(packageManager).toString().equals("共创森林")) {
                        Drawable drawable = info.applicationInfo.loadIcon(packageManager);
                    }
                }
            }

        }catch (Exception e){
        }
    }
}
