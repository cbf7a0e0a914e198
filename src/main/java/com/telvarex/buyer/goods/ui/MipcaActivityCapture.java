/*
 * Runs a camera barcode scan and broadcasts the decoded text to the rest of the app. The camera
 * opens only once both the activity is resumed and the preview surface exists, so onResume and
 * surfaceCreated each call initCamera depending on the hasSurface flag. onPause stops the decode
 * handler and closes the camera, and the next resume builds both again. A decode reaches
 * handleDecode, which beeps or vibrates, sends the result and always finishes the activity. The
 * beep player is created on resume and released on destroy.
 */
package com.telvarex.buyer.goods.ui;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import com.HiLife.higoBuyer.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.telvarex.buyer.BaseActivity;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * @Description 初始化 二维码扫描控件
 */
public class MipcaActivityCapture extends BaseActivity implements
        SurfaceHolder.Callback {

    private CaptureActivityHandler captureHandler;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; it decides whether onResume can open the
     * camera at once or must wait for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Never assigned a non-null value in this class, so the decode handler always receives null
     * formats and a null character set.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Reset on every resume and set to false unless the ringer mode is normal, so silent and
     * vibrate modes get no beep.
     */
    private boolean playBeep;
    private boolean vibrate;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        TextView back = (TextView) this.findViewById(R.id.tv_scan_back);
        back.setOnClickListener(new CaptureFinishClickListener(this));

        // The surface does not exist yet at creation; surfaceCreated sets this once the preview is
        // ready.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the inactivity timer created in onCreate before the activity goes away.
        inactivityTimer.shutdown();
        // The beep player lives as long as the activity (see initBeepSound).
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // quitSynchronously waits for the decode handler to stop before the camera driver is
        // closed below. Clearing the field makes initCamera build a new handler on the next
        // resume.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // On a resume after a pause the surface may still exist, so the camera opens right away.
        // On a first resume the callback is registered and surfaceCreated opens the camera later.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push-buffer surfaces are needed for camera preview on older Android versions.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Creates the beep player only if playBeep is true and no player exists yet.
        initBeepSound();
        // Vibration is switched back on each time the activity resumes.
        vibrate = true;
    }

    /**
     * Opens the camera on the given surface and creates the decode handler
     * if it does not exist yet. Failures to open the camera are ignored.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // If opening the driver throws, the method returns early and no decode handler is
            // created, so the preview stays without scanning.
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // Keeps an existing handler so repeated calls do not start a second decode loop.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a repeated callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Makes the next onResume register the callback again instead of opening a camera with no
        // surface.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null while the activity is paused or before the camera has opened.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Handler scan result
     */
    public void handleDecode(Result result, Bitmap barcode) {
        // Records activity so the inactivity timer starts its countdown again.
        inactivityTimer.onActivity();

        playBeepSoundAndVibrate();
        String resultString = result.getText();
        // An empty decode shows a toast and sends no broadcast; in both cases the activity
        // finishes afterwards.
        if (resultString.equals("")) {
            Toast.makeText(MipcaActivityCapture.this, "Scan failed!",
                    Toast.LENGTH_SHORT).show();
        } else {
            //获得扫描得到的二维码字符串
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", resultString);
            resultIntent.putExtras(bundle);
            // Receivers listening for this action read the scanned text from the "result" extra.
            resultIntent.setAction("com.telvarex.buyer.goods.ui.MipcaActivityCapture.scan");
            sendBroadcast(resultIntent);
        }
        finish();
    }

    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // The player lives until onDestroy, so each later scan reuses it.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The descriptor is closed once the data source has been set from it.
                file.close();
                mediaPlayer.setVolume(0.10f, 0.10f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // If loading the sound fails, the player is dropped and playBeepSoundAndVibrate
                // then skips the beep.
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 milliseconds.
            vibrator.vibrate(200L);
        }
    }

    private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);

}
