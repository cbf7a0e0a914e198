// Stand-in for the capture demo's camera manager. A camera is a device: this one sees the picture
// file named by the system property camera.picture (PNG, JPEG, ...) and hands it out as its
// frames. Without that setting, or with no such file, opening fails as it would with no camera.
package com.mining.app.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CameraManager {

    private static CameraManager cameraManager;

    /** The picture in front of the camera while the driver is open. */
    private volatile File picture;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * The holder is ignored, while the demo's manager opens the camera and shows its preview on
     * it.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        String path = System.getProperty("camera.picture");
        if (path == null || !new File(path).isFile()) {
            throw new IOException("no camera: camera.picture names no picture file");
        }
        picture = new File(path);
    }

    public void closeDriver() {
        picture = null;
    }

    /** The next frame, or null when the driver is closed or the picture can't be read. */
    public Bitmap takeFrame() {
        File file = picture;
        if (file == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
