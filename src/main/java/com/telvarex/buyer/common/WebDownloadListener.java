/*
 * WebView download listener that turns every download into an ACTION_VIEW intent for the URL. The
 * user agent, content disposition, MIME type and length are all ignored.
 */
package com.telvarex.buyer.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link in a web page opens in the system's browser, which fetches the file.
 */
public class WebDownloadListener implements DownloadListener {
	private final Context context;

	public WebDownloadListener(Context context) {
		this.context = context;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		// The intent has no new-task flag, so the context must be an Activity; if no app handles
		// the URL, startActivity throws ActivityNotFoundException.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
