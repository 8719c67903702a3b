/*
 * Downloads a file over HTTP with resume support and reports progress, failure and success to one
 * listener. The first request only reads the total length and then closes the body. A second
 * request asks for the bytes after those already on disk and appends them to the same file.
 * Results travel as messages to a Handler, which calls the listener on that Handler's thread. The
 * listener field is shared, so a new download replaces the listener of any earlier one.
 */
package com.vallavo.refuseapp.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.Proxy;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One shared instance, made on the first getInstance call and reused after that.
 */
public class DownloadUtil {
    public static final int DOWNLOAD_FAIL = 0;
    public static final int DOWNLOAD_PROGRESS = 1;
    public static final int DOWNLOAD_SUCCESS = 2;

    private static DownloadUtil downloadUtil;
    /**
     * Every ranged call that is started is recorded here so cancel can stop all of them.
     */
    private ArrayList<Call> downLists = new ArrayList<>();

    public static DownloadUtil getInstance(){
        if (downloadUtil == null){
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private final OkHttpClient okHttpClient;

    private DownloadUtil() {
        // Proxy.NO_PROXY makes every request connect directly, ignoring the device's proxy
        // settings.
        okHttpClient = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build();
    }

    long downloadLength = 0;
    /**
     * Runs on a new thread because execute() blocks until the server answers. The full GET is used
     * only for its content length; an unsuccessful reply or an I/O error goes straight to
     * DOWNLOAD_FAIL.
     */
    public void download(final Activity context, final String url, final String fileName, final OnDownloadListener listener) {
        this.listener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(url).build();
                try {
                    Response response = okHttpClient.newCall(request).execute();
                    if (response != null && response.isSuccessful()) {
                        long contentLength = response.body().contentLength();
                        response.body().close();
                        resumeDownload(context, url, fileName, contentLength, listener);
                    } else {
                        if (response != null) response.close();
                        mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
                }
            }
        }).start();
    }

    OnDownloadListener listener;

    /**
     * Runs on the download thread. It reuses an existing file of the same name as the starting
     * offset and discards it if it is longer than the expected length, which restarts the download
     * from zero.
     */
    private void resumeDownload(final Activity context, final String url, final String fileName, final long contentLength, OnDownloadListener listener) {

        this.listener = listener;


        String dirPath = context.getExternalFilesDir("wubi_apk") + "";
        File apkFile;
        final File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        apkFile = new File(dir, fileName);
        downloadLength = 0;
        if (apkFile.exists()) {
            downloadLength = apkFile.length();
        }
        if (contentLength < downloadLength){
            apkFile.delete();
            downloadLength = 0l;
        }

        // resume from the bytes already on disk
        Request request = new Request.Builder().addHeader("RANGE", "bytes=" + downloadLength + "-").url(url).build();
        Call call = okHttpClient.newCall(request);
        downLists.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = DOWNLOAD_FAIL;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                int sum = 0;
                RandomAccessFile rfile = null;
                try {
                    // A file that is already complete is reported as a success at once, without
                    // reading the response.
                    if(contentLength == downloadLength){
                        Message message = Message.obtain();
                        message.what = DOWNLOAD_SUCCESS;
                        message.obj = apkFile.getAbsolutePath();
                        mHandler.sendMessage(message);
                        return;
                    }
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // a server that ignores the range sends the whole file
                    if (response.code() != 206) downloadLength = 0;
                    is = response.body().byteStream();
                    rfile = new RandomAccessFile(apkFile, "rw");
                    rfile.seek(downloadLength);
                    while ((len = is.read(buf)) != -1) {
                        sum += len;
                        rfile.write(buf, 0, len);
                        // Progress counts the bytes already on disk. With 300 of 1000 stored, 100
                        // more bytes give (100 + 300) * 100 / 1000 = 40. The long multiplier keeps
                        // the product from overflowing an int on large files.
                        int progress = (int) ((sum + downloadLength) * 100l / contentLength);
                        Message message = Message.obtain();
                        message.what = DOWNLOAD_PROGRESS;
                        message.obj = progress;
                        mHandler.sendMessage(message);
                    }
                    Message message = Message.obtain();
                    message.what = DOWNLOAD_SUCCESS;
                    message.obj = apkFile.getAbsolutePath();
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    Message message = Message.obtain();
                    message.what = DOWNLOAD_FAIL;
                    mHandler.sendMessage(message);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (rfile != null) {
                        try {
                            rfile.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    response.close();
                }
            }
        });
    }

    /**
     * Created without an explicit Looper, so it is bound to the thread that first builds the
     * instance; listener calls run there.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_PROGRESS:
                    listener.onDownloading((int) (msg.obj));
                    break;
                case DOWNLOAD_FAIL:
                    listener.onDownloadFailed();
                    break;
                case DOWNLOAD_SUCCESS:
                    listener.onDownloadSuccess((String) msg.obj);
                    break;
            }
            return false;
        }
    });

    /**
     * Cancelled calls end in onFailure or in a read error, so each one is reported to the listener
     * as a failure.
     */
    public void cancel() {
        for(int i=0;i<downLists.size();i++){
            downLists.get(i).cancel();
        }
    }

    /**
     * progress runs from 0 to 100, and path is the absolute path of the finished file.
     */
    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

}
