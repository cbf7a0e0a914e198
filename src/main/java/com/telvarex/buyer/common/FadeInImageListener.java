/*
 * Listener for Universal Image Loader that fades an image in over 500 ms the first time a given
 * URI finishes loading. Later loads of the same URI show without animation. All instances share
 * the URI list.
 */
package com.telvarex.buyer.common;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.telvarex.buyer.util.Logger;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class FadeInImageListener extends SimpleImageLoadingListener
{
    /**
     * Static, so an image loaded through one listener instance is not faded again through another.
     * The synchronized wrapper makes each single call atomic.
     */
    static final List loadedUrls = Collections.synchronizedList(new LinkedList());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        Logger.debug("DebugLog", "load onLoadingComplete");
        // A null bitmap is neither animated nor recorded, so a later successful load of that URI
        // still fades in.
        if (loadedImage != null)
        {
            // The cast expects the loader to have been given an ImageView.
            ImageView imageView = (ImageView)view;
            boolean firstDisplay = !loadedUrls.contains(imageUri);
            if (firstDisplay)
            {
                FadeInBitmapDisplayer.animate(imageView, 500);
                loadedUrls.add(imageUri);
            }
        }
    }
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Logger.debug("DebugLog", "load onLoadingFailed: "+imageUri);
        super.onLoadingFailed(imageUri, view, failReason);
    }
}
