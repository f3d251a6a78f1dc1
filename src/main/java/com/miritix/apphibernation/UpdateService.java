/*
 * Service that downloads an update file and shows its progress in a notification. onStartCommand
 * reads the app name and URL, posts a notification with a progress view, then hands a
 * DownloadRunnable a shared Message and an UpdateHandler and starts it on a new thread.
 * downloadFile updates the same notification in 5% steps, and UpdateHandler finishes the flow and
 * stops the service. The notification fields are shared between these three classes and must be
 * set by onStartCommand before the thread starts.
 */
package com.miritix.apphibernation;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.anzhuodongmiandashi.xt.R;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 自动更新apk的服务
 * 
 */
public class UpdateService extends Service {

	/**
	 * File name read by DownloadRunnable and UpdateHandler to find the same file.
	 */
	final String apkName = "update.apk";

	final int successCode = 1;
	final int failCode = 0;

	NotificationManager notificationManager;
	Notification notification;
	PendingIntent contentIntent;

	/**
	 * All notifications use this one id, so each notify replaces the previous one.
	 */
	int notifyId = 111;

	private Intent mainIntent;
	private RemoteViews notificationView;

	String appName = "";
	String downloadUrl = "";

	/**
	 * 下载文件
	 */
	public final long downloadFile(final String urlStr, final String path)
			throws Exception {
		// Running count of bytes written, which is also the return value.
		int downSize = 0;
		URL url = new URL(urlStr);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setReadTimeout(5 * 1000);
		// Expected length in bytes from the response header, the divisor for the progress
		// percentage.
		int fileSize = conn.getContentLength();
		// Only a 404 response is rejected here; other codes go on to read the body.
		if (conn.getResponseCode() == 404) {
			throw new Exception("fail!");
		}
		InputStream is = conn.getInputStream();
		// The file is opened with append false, so an earlier download is overwritten.
		OutputStream os = new FileOutputStream(path, false);
		try {
			byte[] buf = new byte[1024];
			int count = 0;
			int per = 0;
			while ((count = is.read(buf)) != -1) {
				os.write(buf, 0, count);
				downSize += count;
				// 通知栏显示下载的百分比 每下载5%显示一次
				if (per == 0 || downSize * 100 / fileSize - 5 >= per) {
					per += 5;
					notificationView.setTextViewText(R.id.download_item_present,
							per + "%");
					notificationView.setProgressBar(
							R.id.download_item_progress, 100, per, false);
					notificationManager.notify(notifyId, notification);
				}
			}
		} finally {
			// The connection and both streams are closed even when a read or write fails.
			conn.disconnect();
			is.close();
			os.close();
		}
		return downSize;
	}

	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags,
			final int startId) {
		// 获取参数
		if (intent != null) {
			appName = intent.getStringExtra("app_name");
			downloadUrl = intent.getStringExtra("down_url");

			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification();
			notification.icon = R.drawable.ic_launcher;
			notification.tickerText = this.getResources().getString(
					R.string.update_down_start);
			// 显示进度条
			notificationView = new RemoteViews(this.getPackageName(),
					R.layout.download_item);

			notificationView.setTextViewText(R.id.download_item_title, this
					.getResources().getString(R.string.update_downloading));
			notificationView.setTextViewText(R.id.download_item_present, "0%");
			notificationView.setProgressBar(R.id.download_item_progress, 100,
					0, false);

			notification.contentView = notificationView;

			// 指定点击查看明细后的页面
			mainIntent = new Intent(UpdateService.this, MainActivity.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			contentIntent = PendingIntent.getActivity(UpdateService.this, 0,
					mainIntent, 0);
			notification.contentIntent = contentIntent;
			// 发送到状态栏
			notificationManager.notify(notifyId, notification);

			// 开启新的线程执行文件下载
			final UpdateHandler updateHandler = new UpdateHandler(this);
			// A single Message is shared with the download thread, which fills in its what code
			// before sending it to the handler.
			final Message msg = new Message();
			final Thread downloadThread = new Thread(new DownloadRunnable(this, msg,
					updateHandler));
			downloadThread.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
