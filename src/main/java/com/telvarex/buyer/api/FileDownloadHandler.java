/*
 * Saves a downloaded image to filePath by decoding the response bytes as a bitmap and writing them
 * back out as a JPEG, replacing any file already there. Start, retry, progress and cancel only log
 * or defer to the base class, and a failed request is logged without touching the file.
 */
package com.telvarex.buyer.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telvarex.buyer.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.Header;

public class FileDownloadHandler extends AsyncHttpResponseHandler {
  private String tag = "FileHttpResponseHandler";
  private Handler handler;
  private int requestId;
  private Context context;
  private String filePath;

  /**
   * The parent directory of filePath must already exist, because createNewFile otherwise throws an
   * IOException, which is only printed.
   */
  FileDownloadHandler(Handler handler, int requestId, Context context, String filePath) {
    this.handler = handler;
    this.requestId = requestId;
    this.context = context;
    this.filePath = filePath;
  }

  @Override
  public void onStart() {
    super.onStart();
    Logger.debug("lisi", "download start");
  }

  @Override
  public void onRetry(int retryNo) {
    super.onRetry(retryNo);
  }

  @Override
  public void onProgress(int bytesWritten, int totalSize) {
    super.onProgress(bytesWritten, totalSize);
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
    Logger.debug("lisi", "download success");

    // Replace any existing file with the downloaded image re-encoded as JPEG
    File file = new File(filePath);
    if (file.exists())
      file.delete();
    try {
      file.createNewFile();
      OutputStream fos = new FileOutputStream(file);
      Bitmap bitmap =
          BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
      // Quality 100 is the top of the 0–100 range, so whatever format decodeByteArray accepts, the
      // saved file is a JPEG. decodeByteArray returns null for bytes it cannot read, so such a
      // response leaves no file.
      boolean saved = bitmap != null
          && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
      fos.close();
      if (!saved)
        file.delete(); // no picture was written: no empty file stands in for it
    } catch (IOException e) {
      // Errors from creating, opening or closing the file are printed and not passed on.
      e.printStackTrace();
    }
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
    Logger.debug("lisi", "download file");
  }

  @Override
  public void onCancel() {
    super.onCancel();
    Logger.debug("lisi", "download  onCancel ");
  }
}
