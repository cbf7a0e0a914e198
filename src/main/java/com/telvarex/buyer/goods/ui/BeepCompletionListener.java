/*
 * Completion listener for the beep player. It keeps the capture activity it was built with, but
 * acts only on the player passed in.
 */
package com.telvarex.buyer.goods.ui;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

	final MipcaActivityCapture capture;

	BeepCompletionListener(MipcaActivityCapture capture) {
		this.capture = capture;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// Rewinds to the start when playback ends, so the same player plays from the beginning
		// next time.
		mediaPlayer.seekTo(0);
	}

}
