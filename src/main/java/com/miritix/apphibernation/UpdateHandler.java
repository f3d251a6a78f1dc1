/*
 * Receives the download result from DownloadRunnable on the thread the handler was created on and
 * replaces the progress notification with a finished or failed one. Code 1 points the notification
 * at the downloaded file and starts the installer; code 0 keeps the earlier content intent. Every
 * branch stops UpdateService.
 */
package com.miritix.apphibernation;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.anzhuodongmiandashi.xt.R;

import java.io.File;

final class UpdateHandler extends Handler {


	final UpdateService service;
	
	UpdateHandler(UpdateService service) {
		super();
		this.service = service;
	}

	/**
	 * A plain notification with this title, text and intent, as the platform's former
	 * Notification.setLatestEventInfo made it.
	 */
	static Notification latestEventInfo(Context context, CharSequence title,
			CharSequence text, PendingIntent intent) {
		return new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title).setContentText(text)
				.setContentIntent(intent).build();
	}

	@Override
	public final void handleMessage(final Message msg) {
		// Codes 1 and 0 match UpdateService.successCode and failCode.
		switch (msg.what) {
		case 1:// 下载成功,通知安装
			// This path must match the one DownloadRunnable wrote to, or the install intent points
			// at a file that was never written.
			String dirStr="";
			// 判断是否挂载了SD卡
			boolean isExitSdcard = Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED);
			if (!isExitSdcard) {
				dirStr = "/data/data/" + service.getPackageName() + "/temp";
			} else {
				dirStr = Environment.getExternalStorageDirectory().getPath()
						+ "/temp/" + "apphibernation";
			}
			// apk文件下载目录
			File dir = new File(dirStr);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// apk 文件名
			File apk = new File(dir, service.apkName);
			Uri intentUri = Uri.fromFile(apk);
			Intent intentFor = new Intent(Intent.ACTION_VIEW);
			intentFor.setDataAndType(intentUri,
					"application/vnd.android.package-archive");
			// The notification's tap target becomes the installer for the downloaded file,
			// replacing the MainActivity intent set in onStartCommand.
			service.contentIntent = PendingIntent.getActivity(
					service, 0, intentFor, 0);
			service.notification = latestEventInfo(
					service, service.appName,
					service.getResources().getString(
							R.string.update_down_finish),
					service.contentIntent);
			service.notificationManager.notify(service.notifyId,
					service.notification);
			// The new-task flag is added only for this direct start from the service; the
			// PendingIntent above was built before the flag was added.
			intentFor.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(intentFor);
			service.stopSelf();
			break;
		case 0: // 下载失败
			// The fail notice reuses the content intent set in onStartCommand, so tapping it opens
			// MainActivity.
			service.notification = latestEventInfo(
					service,
					service.appName,
					service.getResources().getString(
							R.string.update_down_failar),
					service.contentIntent);
			service.notificationManager.notify(service.notifyId,
					service.notification);
			service.stopSelf();
			break;
		default:
			service.stopSelf();
			break;
		}
	}
}
