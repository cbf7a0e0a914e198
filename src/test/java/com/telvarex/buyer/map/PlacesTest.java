/*
 * Tests how the delivery place is chosen and what changes when it does. The first test goes from
 * the home position button to the search screen. There it checks the stored history, picks a
 * search suggestion, sees the home title and the shop distances update, and checks that the
 * history keeps only ten entries and can be cleared. The second test picks a place by moving the
 * map, with the starting coordinates given as system properties. homeTitle reads the home title,
 * which shows a shortened form of the chosen place.
 */
package com.telvarex.buyer.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.telvarex.buyer.AppTestRunner;
import com.telvarex.buyer.AppContext;
import com.telvarex.buyer.AppFlow;
import com.telvarex.buyer.home.database.BuyerDao;
import com.telvarex.buyer.home.ui.MainActivity;
import com.telvarex.buyer.map.model.AddressInfo;
import com.telvarex.buyer.map.ui.MapActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class PlacesTest {

  private static String shown(Activity activity) {
    return AppFlow.texts(activity.getWindow().getDecorView());
  }

  private static String homeTitle(MainActivity main) {
    return ((TextView) main.findViewById(R.id.home_title)).getText().toString();
  }

  @Test
  public void placeSearchSuggestsKeepsTenNewestFirstAndSetsTheHomePlace() throws Exception {
    MainActivity main = AppFlow.launchToMain();
    // Waits for the shop list at the default place, so the distance change after picking a place
    // can be seen.
    AppFlow.waitUntil(() -> shown(main).contains("约133米"));
    for (int day = 1; day <= 10; day++) {
      // Inserts ten history rows straight into the database. Row n gets a name ending in n and a
      // timestamp that grows with n, so row 10 is the newest.
      AppContext.instance.getDatabase().execSQL("INSERT INTO history_address VALUES (?, '北京市', "
          + "'东城区', '39.91', '116.40', ?)", new Object[] {"旧地点" + day, "2020-01-1" + (day - 1)});
    }
    main.findViewById(R.id.mPosition).performClick();
    Activity search = AppFlow.next(main);
    // History is listed newest first, right under the back row.
    assertTrue(shown(search), shown(search).contains("返回\n旧地点10\n北京市东城区\n旧地点9\n"));

    ((EditText) search.findViewById(R.id.search_input)).setText("人民广场");
    ListView results = (ListView) search.findViewById(R.id.address_list);
    // Waits for the suggestion list to hold exactly one row for the typed keyword.
    AppFlow.waitUntil(() -> results.getChildCount() == 1);
    assertTrue(shown(search), shown(search).contains("人民广场\n上海市黄浦区\n"));
    results.performItemClick(results.getChildAt(0), 0, 0);
    // Picking a suggestion finishes the search screen at once.
    assertTrue(search.isFinishing());
    // Shop distances are recomputed from the new place, which is why the home list's distance text
    // changes.
    AppFlow.waitUntil(() -> shown(main).contains("约1068.5千米"));
    // The home title shows the district plus the start of the place name, cut off with an
    // ellipsis.
    assertEquals("黄浦区人民...", homeTitle(main));
    List<?> kept = BuyerDao.loadAddressHistory();
    // Adding an eleventh place keeps the history at ten. The new place comes first and the oldest,
    // row 1, is dropped, so row 2 is last.
    assertEquals(10, kept.size());
    assertEquals("人民广场", ((AddressInfo) kept.get(0)).getTitle());
    assertEquals("旧地点2", ((AddressInfo) kept.get(9)).getTitle());

    main.findViewById(R.id.mPosition).performClick();
    Activity again = AppFlow.next(main);
    ListView history = (ListView) again.findViewById(R.id.addresshistorylist);
    assertTrue(shown(again), shown(again).contains("返回\n人民广场\n上海市黄浦区\n旧地点10\n"));
    // Scrolls to the last row, the clear-history row, and waits until it is laid out before
    // tapping it.
    history.setSelection(history.getCount() - 1);
    AppFlow.waitUntil(() -> history.getLastVisiblePosition() == history.getCount() - 1);
    history.getChildAt(history.getChildCount() - 1).performClick();
    // Clearing hides the history list and empties the stored history.
    assertEquals(View.GONE, history.getVisibility());
    assertEquals(0, BuyerDao.loadAddressHistory().size());
  }

  @Test
  public void placePickedOnTheMapIsSetOnTheHomeTitle() throws Exception {
    MainActivity main = AppFlow.launchToMain();
    AppFlow.waitUntil(() -> shown(main).contains("约133米"));
    // The coordinates are set before the map opens, so its starting point and address come from
    // them.
    System.setProperty("baidu.latitude", "39.9120");
    System.setProperty("baidu.longitude", "116.4180");
    try {
      MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
      AppFlow.waitUntil(() -> shown(map).contains("北京市东城区东单公园"));
      // the map dragged to the fruit shop, nearest to 王府井步行街
      ((MapView) map.findViewById(R.id.bmapView)).getMap().setMapStatus(
          MapStatusUpdateFactory.newLatLngZoom(new LatLng(39.9180, 116.4110), 18));
      AppFlow.waitUntil(() -> shown(map).contains("北京市东城区王府井步行街"));
      // Confirming the map's place finishes the map screen; the home screen then shows a zero
      // distance and the shortened new title.
      map.findViewById(R.id.select_position_textview).performClick();
      assertTrue(map.isFinishing());
      AppFlow.waitUntil(() -> shown(main).contains("约0米"));
      assertEquals("东城区王府...", homeTitle(main));
    } finally {
      System.clearProperty("baidu.latitude");
      System.clearProperty("baidu.longitude");
    }
  }
}
