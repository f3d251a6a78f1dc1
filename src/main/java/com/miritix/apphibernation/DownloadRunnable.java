/*
 * Downloads the update file on its own thread and reports the outcome to UpdateHandler through one
 * shared Message. The target folder is chosen by whether external storage is mounted, and the file
 * name comes from UpdateService.apkName. A positive byte count sends the success code; any
 * exception sends the fail code.
 */
package com.miritix.apphibernation;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class DownloadRunnable implements Runnable {

	final Message message;
	final Handler handler;
	final UpdateService service;
	
	DownloadRunnable(UpdateService service, Message msg, Handler updateHandler) {
		super();
		this.service = service;
		this.message = msg;
		this.handler = updateHandler;
	}

	@Override
	public final void run() {
		try {
			String dirStr="";
			// 判断是否挂载了SD卡
			boolean isExitSdcard = Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED);
			// Without mounted external storage the file goes under the app's data folder;
			// UpdateHandler builds the same path, so the two must stay in step.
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
			
			long result = service.downloadFile(service.downloadUrl, apk.toString());
			// Only a positive byte count sends the success code; a zero count sends no message at
			// all.
			if (result > 0) {
				message.what = service.successCode;
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = service.failCode;
			handler.sendMessage(message);
		}
	}
}
