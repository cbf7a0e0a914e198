/*
 * Opens the goods detail screen three ways and checks what it shows: from the home screen's advert
 * carousel, from a goods row's picture in a shop, and from a barcode read by MipcaActivityCapture.
 * A scan is staged by drawing a ZXing-encoded code into a temporary PNG and setting its path as
 * the camera.picture system property before the capture screen opens, then creating its preview
 * surface by hand. Counts changed on the detail screen go into CartManager's cart, so the shop's
 * bar reflects them after going back.
 */
package com.telvarex.buyer.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.HiLife.higoBuyer.R;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.telvarex.buyer.AppTestRunner;
import com.telvarex.buyer.AppFlow;
import com.telvarex.buyer.common.MyRefreshListView;
import com.telvarex.buyer.goods.ui.GoodsDetailActivity;
import com.telvarex.buyer.goods.ui.GoodsListActivity;
import com.telvarex.buyer.goods.ui.MipcaActivityCapture;
import com.telvarex.buyer.home.ui.ImageIndicatorView;
import com.telvarex.buyer.home.ui.MainActivity;
import com.telvarex.buyer.util.CartManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Goods detail from a shop's list, from an advert and from a scanned barcode. */
@RunWith(AppTestRunner.class)
public class GoodsDetailActivityTest {
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  private static ListView goods(GoodsListActivity list) {
    return ((MyRefreshListView) list.findViewById(R.id.pull_refresh_list)).getRefreshableView();
  }

  private static String shown(GoodsDetailActivity detail) {
    return AppFlow.texts(detail.getWindow().getDecorView());
  }

  @Test
  public void detailShowsPicturePricePromotionCountsTotalsAndShares() throws Exception {
    MainActivity main = AppFlow.launchToMain();
    ImageIndicatorView ads = main.findViewById(R.id.imageIndicatorView);
    // The carousel fills from the server, and the second of its three adverts opens a goods item.
    AppFlow.waitUntil(() -> ads.getViews().size() == 3);
    ((View) ads.getViews().get(1)).performClick();
    GoodsDetailActivity advert = AppFlow.next(main);
    assertTrue(shown(advert), shown(advert).contains("薯片\n￥8.00\n／\n袋\n"));

    GoodsListActivity list = AppFlow.openShop(main, "鲜果屋");
    AppFlow.waitUntil(() -> AppFlow.row(goods(list), "香蕉") != null);
    AppFlow.row(goods(list), "香蕉").findViewById(R.id.goods_img).performClick();
    GoodsDetailActivity detail = AppFlow.next(list);
    ImageView picture = detail.findViewById(R.id.goods_img);
    // The picture loads asynchronously and counts as shown once the image loader has set its
    // rounded drawable.
    AppFlow.waitUntil(() -> picture.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
    detail.findViewById(R.id.add).performClick();
    detail.findViewById(R.id.add).performClick();
    // Two 香蕉 at ￥4.50 total ￥9.00. The ￥6.00 is shown beside the price.
    assertTrue(shown(detail), shown(detail).contains(
        "香蕉\n￥4.50\n／\n斤\n￥6.00\n－\n2\n＋\n折扣\n限时折扣\n每人限购5斤\n合计：￥9.00\n"));
    detail.findViewById(R.id.substract).performClick();
    // One press back leaves one unit and a total of ￥4.50.
    assertTrue(shown(detail).contains("－\n1\n＋\n") && shown(detail).contains("合计：￥4.50\n"));

    detail.findViewById(R.id.share).performClick();
    // The share is finished on the main looper, so idling lets OnekeyShare record its title and
    // text.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("香蕉特价", OnekeyShare.lastShare.get("title"));
    assertEquals("香蕉限时折扣 http://api.shop.example/page/news", OnekeyShare.lastShare.get("text"));
    detail.findViewById(R.id.back).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Back closes the detail screen, and the shop's bar then shows the one unit left in the cart.
    assertTrue(AppFlow.texts(list.findViewById(R.id.bottom)).contains("1\n共计 \n合计：\n￥4.50\n"));
  }

  /** Holds a picture of the code before the camera, taps scan and lets the capture screen run. */
  private MipcaActivityCapture scan(GoodsListActivity list, String code, BarcodeFormat format)
      throws Exception {
    // Encodes the code at 400 by 200 and copies each module to a black or white pixel, so the PNG
    // holds a readable barcode.
    BitMatrix bars = new MultiFormatWriter().encode(code, format, 400, 200);
    BufferedImage image = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < 200; y++) {
      for (int x = 0; x < 400; x++) {
        image.setRGB(x, y, bars.get(x, y) ? 0 : 0xffffff);
      }
    }
    File png = dir.newFile();
    ImageIO.write(image, "png", png);
    // The property is set before the click so the capture screen opened next reads this picture.
    System.setProperty("camera.picture", png.getPath());
    list.findViewById(R.id.scan_buy).performClick();
    MipcaActivityCapture capture = AppFlow.next(list);
    SurfaceView preview = capture.findViewById(R.id.preview_view);
    // Robolectric's fake surface never reports itself created, so the test calls every registered
    // callback's surfaceCreated to start preview and decoding.
    for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
      callback.surfaceCreated(preview.getHolder());
    }
    // The capture screen finishes once a code is decoded, so this waits for the scan's result.
    AppFlow.waitUntil(() -> capture.isFinishing());
    return capture;
  }

  @Test
  public void aScannedBarcodeBeepsAndOpensItsGoodsFromTheCartOrTheShop() throws Exception {
    List<ShadowMediaPlayer> players = new ArrayList<>();
    // Every media source reports a 300 ms length so the beep can be prepared and started, and each
    // created player's shadow is kept to check its state.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    GoodsListActivity list = AppFlow.openShop(AppFlow.launchToMain(), "便民超市");
    AppFlow.waitUntil(() -> AppFlow.row(goods(list), "橙汁") != null);

    MipcaActivityCapture capture = scan(list, "6901234567892", BarcodeFormat.EAN_13);
    assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    Vibrator vibrator = (Vibrator) capture.getSystemService(Context.VIBRATOR_SERVICE);
    // A decoded code also vibrates for 200 ms.
    assertEquals(200, shadowOf(vibrator).getMilliseconds());
    AppFlow.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
    // This code belongs to goods not in the cart, and its detail opens from the shop with the
    // price ￥2.00.
    assertTrue(shown(AppFlow.next(list)).contains("矿泉水\n￥2.00\n"));

    AppFlow.row(goods(list), "橙汁").findViewById(R.id.add).performClick();
    AppFlow.row(goods(list), "橙汁").findViewById(R.id.add).performClick();
    scan(list, "6901234567908", BarcodeFormat.EAN_13);
    GoodsDetailActivity inCart = AppFlow.next(list);
    // 橙汁 is already in the cart twice, so its detail opens showing that count.
    assertTrue(shown(inCart), shown(inCart).contains("橙汁\n￥6.50\n")
        && shown(inCart).contains("－\n2\n＋\n"));
    inCart.findViewById(R.id.add).performClick();
    assertTrue(shown(inCart).contains("－\n3\n＋\n"));
    // One more add on the detail screen makes 3 units in the shared cart.
    assertEquals(3, CartManager.getCart().getQuantity());

    scan(list, "TX-0000", BarcodeFormat.CODE_128);
    AppFlow.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    // A code matching no goods in this shop ends with the server's message as a toast.
    assertEquals("no goods with this bar code in the shop", ShadowToast.getTextOfLatestToast());
  }
}
