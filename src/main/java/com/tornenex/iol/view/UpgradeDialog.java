/*
 * Reuses the tips layout with fixed update texts. OK dismisses the dialog and uses DownloadManager
 * to download upgrade.apk into the app's external downloads folder, from the URL stored under
 * "downloadUrl" in AppPrefs. A one-shot receiver waits for the completion broadcast that carries
 * this download's id. It then posts an EventBusBean with the request message and the file path, so
 * the install is done by whatever subscriber handles that message.
 */
package com.tornenex.iol.view;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import cn.tornenex.login.AppPrefs;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.EventBusBean;
import com.tornenex.iol.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Offers the newer version saved with the upgrade info. Update downloads the APK from its
 * downloadUrl with the system downloader (shown in the notification bar); when it is done,
 * "requestPakageInstall" with the file's path asks MainActivity to install it.
 */
public class UpgradeDialog extends Dialog {

    public UpgradeDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_tips);
        ((TextView) findViewById(R.id.tv_message)).setText("发现新版本，是否立即更新？");
        ((TextView) findViewById(R.id.tv_cancel)).setText("以后再说");
        ((TextView) findViewById(R.id.tv_ok)).setText("立即更新");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dismiss();
            // The application context is passed so that the receiver registered in download
            // outlives this dialog and the activity that showed it.
            download(context.getApplicationContext());
        });
    }

    private void download(Context context) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "upgrade.apk");
        // Removes an earlier upgrade.apk so a leftover file from a previous update is not what
        // gets installed.
        file.delete();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(AppPrefs.getInstance().get("downloadUrl", "")));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(file));
        long id = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // The completion broadcast can also arrive for other downloads. Only the id
                // returned by enqueue is handled, and the default -1 matches no enqueued id.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == id) {
                    // Unregistering on the first match makes the receiver fire only once.
                    ctx.unregisterReceiver(this);
                    EventBusBean<String> bean = new EventBusBean<>();
                    bean.setMessage("requestPakageInstall");
                    bean.setData(file.getPath());
                    EventBus.getDefault().post(bean);
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ToastUtils.showToast(context, "正在下载新版本");
    }
}
