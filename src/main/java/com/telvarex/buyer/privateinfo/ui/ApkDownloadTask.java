/*
 * Downloads an update APK on a worker thread and installs it. It makes sure the save directory
 * exists, downloads the file while the settings activity's progress dialog is on screen, then
 * closes that dialog and hands the file to the installer. Any failure, including a directory that
 * cannot be created, posts message 64 to the activity's handler instead.
 */
package com.telvarex.buyer.privateinfo.ui;

import com.telvarex.buyer.setting.update.ApkDownloader;

import java.io.File;

class ApkDownloadTask implements Runnable {
	final Personal_SettingActivity activity;

	public ApkDownloadTask(Personal_SettingActivity activity, String url,
			String fileName, String saveDirectory) {
		super();
		this.activity = activity;
		this.url = url;
		this.fileName = fileName;
		// savePath is joined to fileName by plain concatenation, so it must end with a separator,
		// as the directory string passed by downloadApk does.
		this.savePath = saveDirectory;
	}

	private String url;
	private String fileName;
	private String savePath;

	@Override
	public void run() {
		try {
			// A false result from makeDir is reported to the handler the same way as a download
			// exception.
			if (activity.makeDir(savePath)) {
				File apkFile = ApkDownloader.download(url, savePath + fileName,
						activity.downloadDialog); // 获取APK文件
				activity.downloadDialog.dismiss(); // 下载完毕后，关闭下载进度条模态框
				activity.updater.installApk(apkFile); // 安装APK文件
			} else {
				activity.handler.sendEmptyMessage(64);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(64);
		}
	}
}
