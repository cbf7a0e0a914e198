/*
 * Launches the app through its whole first-run flow to the main screen with a local mail server
 * running, waits for the content to appear, then prints the screen's visible texts and saves a PNG
 * picture of it.
 */
package com.telvarex.buyer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.icegreen.greenmail.util.GreenMail;
import com.telvarex.buyer.home.ui.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): launches the app at its launcher as Android would, follows its
 * flow to the main screen, prints what the screen shows and saves a picture of it to target/.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

  @Test
  public void start() throws Exception {
    // The mail server is started first, so a crash report sent during the flow has somewhere to
    // go; finally always stops it.
    GreenMail mail = AppFlow.startMail();
    try {
      MainActivity main = AppFlow.launchToMain();
      View screen = main.getWindow().getDecorView();
      // The screen's texts are polled until they contain this string, which means the content has
      // arrived.
      AppFlow.waitUntil(() -> AppFlow.texts(screen).contains("已售"));
      System.out.println("---- " + main.getClass().getSimpleName() + " ----\n" + AppFlow.texts(screen));
      // The bitmap is sized to the decor view. With native graphics mode, draw produces real
      // pixels.
      Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
      screen.draw(new Canvas(picture));
      // The target directory must already exist, or FileOutputStream throws FileNotFoundException.
      // PNG is lossless, so the quality value 100 has no effect.
      try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("picture of the screen: target/main-screen.png");
    } finally {
      mail.stop();
    }
  }
}
