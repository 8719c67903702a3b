/*
 * Exercises the update check that MainActivity runs at launch, and DownloadUtil's resumable
 * downloads, against a local UpdateServer and MockWebServer. Each test points the app at a server
 * by setting the refuseapp.baseUrl system property before launching through Screens.main. tearDown
 * puts back the value read when the class loaded and stops the server. Replies arrive on worker
 * threads, so every wait goes through waitFor, which alternates real sleeps with advancing the
 * main looper until a condition holds. The installed version code is 101, so an offered build of
 * 102 is newer.
 */
package com.vallavo.refuseapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallavo.refuseapp.utils.AppUtils;
import com.vallavo.refuseapp.utils.DownloadUtil;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import updateserver.UpdateServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check that MainActivity starts, against the update server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the resumed download runs before a fresh one
public class UpdateCheckTest {
    /**
     * The fake package is 48 KiB of pseudo-random bytes from a fixed seed, identical in every run.
     * Any misplaced, dropped or zeroed range then shows up in an array comparison.
     */
    private static final byte[] APK = new byte[48 * 1024];
    /**
     * Saved at class load so tearDown can restore whatever base URL the build supplied after a
     * test has pointed the app elsewhere.
     */
    private static final String TESTS_BASE_URL = System.getProperty("refuseapp.baseUrl");

    static {
        new Random(7).nextBytes(APK);
    }

    private UpdateServer server;

    /**
     * buildVersion is the version the server offers, and minVersion is the lowest it still
     * accepts. Against the installed 101, (102, 100) offers an optional update and (102, 102) a
     * forced one.
     */
    private MainActivity startApp(int buildVersion, int minVersion) throws Exception {
        // FileProvider caches its roots in a static map, and each test has other data folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // The update notes contain a </br> that the dialog shows as a line break, as
        // newerVersionShowsDialogWithCancel asserts.
        server = new UpdateServer(0, "1.0.2", buildVersion, minVersion, "修复问题</br>新增分类", APK);
        // The check starts during MainActivity's launch, so the property must be set before
        // Screens.main.
        System.setProperty("refuseapp.baseUrl", server.baseUrl());
        return Screens.main();
    }

    /**
     * Fails with "timed out" after 10 s. Each round sleeps 20 ms so worker threads progress, then
     * advances the main looper by 50 ms so callbacks they posted, and any delayed messages now
     * due, run.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static Dialog waitForDialog() throws InterruptedException {
        // The latest dialog stays recorded after it is dismissed, so isShowing is checked as well.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Runs the check again with a listener, which is told once the reply has been handled.
     */
    private static void checkAndWait(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda store the reply. null means the listener has not
        // been called yet.
        Boolean[] result = new Boolean[1];
        // Every caller expects the listener to report false: an equal version, an error reply and
        // a failed call all report it, and none shows a dialog.
        AppUtils.checkedUpdate(activity, false, isUp -> result[0] = isUp);
        waitFor(() -> result[0] != null);
        assertFalse(result[0]);
    }

    /**
     * Downloads {@code url} to r.apk and returns the path reported, or "failed".
     */
    private static String download(Activity activity, String url) throws InterruptedException {
        String[] result = new String[1];
        // Only success and failure are recorded. The listener stores the reported path or
        // "failed", and progress is ignored.
        DownloadUtil.getInstance().download(activity, url, "r.apk", new DownloadUtil.OnDownloadListener() {
            public void onDownloadSuccess(String path) {
                result[0] = path;
            }

            public void onDownloading(int progress) {
            }

            public void onDownloadFailed() {
                result[0] = "failed";
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    @After
    public void tearDown() {
        // Dismisses any dialog the test left showing before the next test runs.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        System.setProperty("refuseapp.baseUrl", TESTS_BASE_URL);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void offlineStartOnlyToasts() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network the launch check must only toast. The 300 ms sleep and idle
        // give any stray reply a chance to show a dialog before asserting that none appeared.
        shadowOf(manager).setActiveNetworkInfo(null);
        startApp(102, 100);
        assertEquals("网络未连接！", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionShowsDialogWithCancel() throws Exception {
        startApp(102, 100);
        Dialog dialog = waitForDialog();
        // The title joins a fixed prefix to the offered version name. The cancel button stays
        // because the minimum, 100, does not exceed the installed 101.
        assertEquals("给你惊喜1.0.2", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals("修复问题\n新增分类", ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_cancel).getVisibility());
        assertFalse(AppUtils.isForceUpdate(dialog.getContext()));
    }

    @Test
    public void minVersionAboveCurrentForcesUpdate() throws Exception {
        startApp(102, 102);
        Dialog dialog = waitForDialog();
        // The minimum of 102 is above the installed 101, so the update is forced and the cancel
        // button is gone.
        assertEquals(View.GONE, dialog.findViewById(R.id.update_cancel).getVisibility());
    }

    @Test
    public void equalVersionErrorReplyAndFailedCallShowNothing() throws Exception {
        // Offering 101 equals the installed version, so no dialog appears. checkAndWait then runs
        // the check again after the one started at launch.
        MainActivity main = startApp(101, 100);
        checkAndWait(main);
        assertNull(ShadowDialog.getLatestDialog());

        MockWebServer errors = new MockWebServer();
        errors.enqueue(new MockResponse().setBody("{\"code\":9100001,\"message\":\"签名错误\"}"));
        // Relies on the app reading the base URL for each check. The next check gets a code and
        // message error body, and after shutdown the one after that fails to connect.
        System.setProperty("refuseapp.baseUrl", errors.url("/").toString());
        checkAndWait(main);
        errors.shutdown();
        checkAndWait(main);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateDownloadsAndInstallsThroughFileProvider() throws Exception {
        MainActivity main = startApp(102, 100);
        // Installs are allowed here, so the install path opens the package installer instead of
        // the settings screen.
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        waitForDialog().findViewById(R.id.update_sure).performClick();
        // Pressing update replaces the update dialog with the download dialog, which holds the
        // progress bar and install button read below.
        Dialog download = ShadowDialog.getLatestDialog();
        // peek leaves the intent queued, so the getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The package is offered through the app's FileProvider authority, with the
        // package-archive MIME type.
        assertEquals("com.vallavo.refuseapp.fileProvider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(100, ((ProgressBar) download.findViewById(R.id.update_progress)).getProgress());
        assertEquals(View.VISIBLE, download.findViewById(R.id.tv_install).getVisibility());
        // The download lands in the wubi_apk external files folder, with the offered version code
        // in its name, and must match the served bytes exactly.
        assertArrayEquals(APK, Files.readAllBytes(new File(main.getExternalFilesDir("wubi_apk"), "laji_app102.apk").toPath()));
    }

    @Test
    public void partialDownloadResumesAndUnknownSourcesOpenSettings() throws Exception {
        MainActivity main = startApp(102, 100);
        // Robolectric keeps this flag across tests.
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(false);
        // Same path that the install test checks. Writing its first half as zeros before the
        // update is pressed makes it a partial download.
        File apk = new File(main.getExternalFilesDir("wubi_apk"), "laji_app102.apk");
        // Zeros where the server has other bytes: only a resumed download keeps them.
        Files.write(apk.toPath(), new byte[APK.length / 2]);
        waitForDialog().findViewById(R.id.update_sure).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
        assertEquals("请打开未知来源安装权限", ShadowToast.getTextOfLatestToast());
        // Only the second half should have been fetched and appended: zeros first, then the
        // server's real second half.
        byte[] expected = APK.clone();
        Arrays.fill(expected, 0, APK.length / 2, (byte) 0);
        assertArrayEquals(expected, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void downloadRestartsWhenTheFileCantResumeAndReportsFailures() throws Exception {
        // GnjsActivity only supplies a context and the external files folder.
        Activity activity = Robolectric.setupActivity(GnjsActivity.class);
        File apk = new File(activity.getExternalFilesDir("wubi_apk"), "r.apk");
        MockWebServer files = new MockWebServer();
        String url = files.url("/r.apk").toString();
        String release = "new release";
        Files.write(apk.toPath(), new byte[4]); // the server ignores the range and sends it all
        // Each download here makes two requests, so two replies are queued per download.
        files.enqueue(new MockResponse().setBody(release));
        files.enqueue(new MockResponse().setBody(release));
        assertEquals(apk.getPath(), download(activity, url));
        assertEquals(release, new String(Files.readAllBytes(apk.toPath())));

        Files.write(apk.toPath(), new byte[release.length() + 5]); // longer than the release
        files.enqueue(new MockResponse().setBody(release));
        files.enqueue(new MockResponse().setBody(release));
        assertEquals(apk.getPath(), download(activity, url));
        assertEquals(release, new String(Files.readAllBytes(apk.toPath())));
        for (int i = 0; i < 3; i++) {
            // Skips the first three recorded requests. The fourth, the last one of the second
            // download, must ask from byte 0, because a local file longer than the release cannot
            // be a prefix of it.
            files.takeRequest();
        }
        assertEquals("bytes=0-", files.takeRequest().getHeader("Range"));

        apk.delete();
        files.enqueue(new MockResponse().setBody(release));
        // With no local file, an error status on the second request still ends in
        // onDownloadFailed.
        files.enqueue(new MockResponse().setResponseCode(500).setBody("error"));
        assertEquals("failed", download(activity, url));
        files.enqueue(new MockResponse().setResponseCode(404));
        assertEquals("failed", download(activity, url));
        files.shutdown();
        // After shutdown the connection itself fails, which is also reported as a failure.
        assertEquals("failed", download(activity, url));
    }
}
