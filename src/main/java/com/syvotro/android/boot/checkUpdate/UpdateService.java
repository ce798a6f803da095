/*
 * Started service that does one full update download per start. The network executor fetches the
 * bytes and writes them to UpdateUtils.apkFile. The UI executor then either launches the installer
 * through a FileProvider URI or shows a failure toast, and stops that start.
 */
package com.syvotro.android.boot.checkUpdate;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.canteen.log.singleton.Logs;
import com.melvenex.http.all.singleton.HttpTools;
import com.syvotro.android.boot.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads the package at the "updateurl" extra to the local update file, then offers it to the
 * package installer. "appname" names the download in the messages.
 */
public class UpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String appName = intent.getStringExtra("appname");
        String url = intent.getStringExtra("updateurl");
        // Runs off the main thread, since onStartCommand runs on it.
        ExecutorProvider.getInstance().networkExecutor().execute(() -> {
            ByteArrayResponse response = HttpTools.getInstance().getBytes(HttpRequest.create().url(url).build());
            File apk = UpdateUtils.apkFile(this);
            boolean saved = false;
            // Only 2xx is saved. For example, 200 writes the file, but 304 or 0 leads to the
            // failure toast.
            if (response.httpCode >= 200 && response.httpCode < 300) {
                // Overwrites any earlier update.apk; try-with-resources closes the stream even if
                // the write fails.
                try (FileOutputStream out = new FileOutputStream(apk)) {
                    out.write(response.response);
                    saved = true;
                } catch (IOException e) {
                    Logs.get().e(e);
                }
            }
            // An effectively final copy, so the UI lambda can read it.
            boolean done = saved;
            ExecutorProvider.getInstance().uiExecutor().execute(() -> {
                if (done) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    // The authority is the package name plus .fileprovider and must match a
                    // declared FileProvider that covers the cache dir.
                    install.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk),
                            "application/vnd.android.package-archive");
                    // NEW_TASK is needed because a Service has no task; the read grant lets the
                    // installer open the file.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(install);
                } else {
                    ToastUtil.showToast(this, appName + "下载失败");
                }
                // stopSelf(startId) stops the service only if no later start has arrived.
                stopSelf(startId);
            });
        });
        // Not restarted after being killed, so a lost download needs a new start.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
