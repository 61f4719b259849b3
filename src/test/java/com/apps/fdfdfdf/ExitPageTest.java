/*
 * Exercises the exit-page library. It checks the rows the exit page builds and the results its
 * buttons hand back to the caller, then its more-apps, store and web links, and the wallpaper
 * screen's lock-and-reward flow. Helpers open the exit page either from a caller's back press,
 * checking the request code, or directly, and idle the main looper so posted layout and binding
 * are done before views are read. The WallpaperManager shadow only records the resource id, so
 * tests can read which wallpaper would have been set.
 */
package com.apps.fdfdfdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.support.exitpage.ExitActivity;
import com.android.support.exitpage.MoreAppActivity;
import com.android.support.exitpage.activity.WallpaperListActivity;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.ggg.dfgfg.ggg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.AppListAdapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The exit page and its wallpapers; the tall screen lays out every exit page row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp", shadows = ExitPageTest.WallpaperShadow.class)
public class ExitPageTest extends AppTestSupport {

    /** Robolectric 4.18.1's own shadow names an SDK 36 class and cannot load on SDK 35. */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Last resource id passed to setResource; 0 until the first call.
         */
        int resId;

        /**
         * Records the id without touching any wallpaper and returns a nonzero id, as the platform
         * does on success.
         */
        @Implementation
        protected int setResource(int resId, int which) {
            this.resId = resId;
            return 1;
        }
    }

    /**
     * Back must start the exit page for a result with request code 19999. peek leaves that start
     * queued, so next can still take it.
     */
    static ExitActivity exitPage(Activity caller) {
        caller.onBackPressed();
        assertEquals(19999, shadowOf(caller).peekNextStartedActivityForResult().requestCode);
        return idled(next(caller, ExitActivity.class));
    }

    /**
     * Opens the exit page without a caller, for tests that need no result.
     */
    static ExitActivity exitPage() {
        return idled(Robolectric.buildActivity(ExitActivity.class).setup().get());
    }

    static <T> T idled(T screen) {
        // Runs posted work such as RecyclerView layout and binding before the screen is used.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    static View row(ExitActivity exit, int position) {
        // A holder exists only for positions that have been laid out; any other position gives
        // null here.
        return ((RecyclerView) exit.findViewById(R.id.rv_exit_apps)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A space, the slider, or a grid or list with its title and number of apps. */
    static String kind(ExitActivity exit, int position) {
        // A row's kind is told by the child views it holds: no gv and no lv means the slider or an
        // empty space.
        View row = row(exit, position), grid = row.findViewById(R.id.gv), list = row.findViewById(R.id.lv);
        if (grid == null && list == null) {
            return row.findViewById(R.id.slider) != null ? "slider" : "space";
        }
        // Gives, for example, "grid Top Games 8": the row title plus the number of cells the grid
        // or list has laid out.
        return (grid != null ? "grid " : "list ") + ((TextView) row.findViewById(R.id.title)).getText() + " "
                + ((ViewGroup) (grid != null ? grid : list)).getChildCount();
    }

    static void assertOpened(ExitActivity exit, String app, String url) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        // The trailing comma makes the app name match exactly, so a name that is only a prefix of
        // another does not pass.
        assertTrue(logs.get(logs.size() - 1).msg.contains("contentName=Exit Click " + app + ","));
        Intent store = shadowOf(exit).getNextStartedActivity();
        // Action and URL are joined so that a failure shows both at once.
        assertEquals(Intent.ACTION_VIEW + " " + url, store.getAction() + " " + store.getDataString());
    }

    /** The ripple hands the header's listener to its child. */
    static String moreApps(ExitActivity exit, int position) {
        ((ViewGroup) row(exit, position).findViewById(R.id.header_view)).getChildAt(0).performClick();
        // next asserts MoreAppActivity was started; the result is its title and its list's item
        // count.
        MoreAppActivity more = next(exit, MoreAppActivity.class);
        return ((TextView) more.findViewById(R.id.more_apps_title)).getText() + " "
                + ((ListView) more.findViewById(R.id.more_apps_list)).getAdapter().getCount();
    }

    /** Presses an exit page button and hands its result back to the caller. */
    static void press(Activity caller, ExitActivity exit, int button, int result) {
        exit.findViewById(button).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(result, shadowOf(exit).getResultCode());
        // The button finishes the exit page with a result code; the test delivers it to the caller
        // by matching the exit page's intent, as Android would.
        shadowOf(caller).receiveResult(exit.getIntent(), result, null);
    }

    @Test
    public void backOnLoginShowsTheRowsOfTheDataFileAndRateOrExitReturnToLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ExitActivity exit = exitPage(login);
        List<String> kinds = new ArrayList<String>();
        for (int i = 0; i < ((RecyclerView) exit.findViewById(R.id.rv_exit_apps)).getAdapter().getItemCount(); i++) {
            kinds.add(kind(exit, i));
        }
        // A space at each end, the slider third, and grids or lists with their cell counts in
        // between.
        assertEquals(Arrays.asList("space", "grid Top Games 8", "slider", "grid Puzzle & Brain 4", "list Handy Tools 4",
                "grid Casual Fun 4", "space"), kinds);

        press(login, exit, R.id.btn_rate, ExitActivity.RESULT_RATE);
        // The rate result makes login open the store page for its own package and stay open.
        assertEquals("market://details?id=" + login.getPackageName(), shadowOf(login).getNextStartedActivity().getDataString());
        assertFalse(login.isFinishing());

        // Empties the caller's queued starts so the next exitPage call finds only the new request.
        shadowOf(login).clearNextStartedActivities();
        press(login, exitPage(login), R.id.btn_exit, ExitActivity.RESULT_EXIT);
        // The exit result finishes the caller.
        assertTrue(login.isFinishing());
    }

    @Test
    public void aRowHeaderOpensMoreAppsWithThatRowsTitleAndApps() {
        ExitActivity exit = exitPage();
        // Positions 1 and 4 are the Top Games grid and the Handy Tools list from the row order
        // above.
        assertEquals("Top Games 8", moreApps(exit, 1));
        assertEquals("Handy Tools 4", moreApps(exit, 4));
    }

    @Test
    public void aSlideOrAnAppCellLogsTheClickAndOpensItsStorePage() {
        ExitActivity exit = exitPage();
        View name = findText(row(exit, 2).findViewById(R.id.slider), "Garden Story");
        ((View) name.getParent().getParent()).performClick();
        assertOpened(exit, "Garden Story", "market://details?id=com.example.gardenstory");

        // The entry without a description is skipped; the next ones move up.
        ListView list = (ListView) row(exit, 4).findViewById(R.id.lv);
        // Pocket Torch has no description, so it is left out and list child 2 is Step Counter.
        assertFalse(texts(list).contains("Pocket Torch"));
        list.getChildAt(2).performClick();
        assertOpened(exit, "Step Counter", "market://details?id=com.example.stepcounter");
    }

    @Test
    public void withoutAStoreAppAnAppCellOpensTheWebPage() {
        ExitActivity exit = exitPage();
        String web = "https://play.google.com/store/apps/details?id=com.example.puzzle";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.name = "Browser";
        // A browser is registered only for the web URL. With checkActivities on, the store intent
        // resolves to nothing, so the cell falls back to the web page. Cell 0 of the Top Games
        // grid is Block Puzzle.
        shadowOf(exit.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(exit.getApplication()).checkActivities(true);
        ((ViewGroup) row(exit, 1).findViewById(R.id.gv)).getChildAt(0).performClick();
        assertOpened(exit, "Block Puzzle", web);
    }

    static int slides(View row) {
        ViewPagerEx pager = (ViewPagerEx) row.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        // getRealCount counts the real slides, without the pages the infinite adapter repeats.
        return ((InfinitePagerAdapter) pager.getAdapter()).getRealCount();
    }

    @Test
    public void aReboundSliderKeepsOneSlideAnAppAndABrokenOrMissingRowBindsEmpty() {
        ExitActivity exit = exitPage();
        RecyclerView rows = (RecyclerView) exit.findViewById(R.id.rv_exit_apps);
        // Binding the slider row again must not add slides: it still has 3.
        rows.getAdapter().onBindViewHolder(rows.findViewHolderForAdapterPosition(2), 2);
        assertEquals(3, slides(row(exit, 2)));

        HashMap<String, String> data = new HashMap<String, String>();
        data.put("key1", "not json");
        // Rows "Broken" and "Missing" have data that is either not JSON or absent. View types 1
        // and 2 build a grid row and a slider row, and both must bind to empty content without
        // throwing.
        AppListAdapter broken = new AppListAdapter(exit, new ArrayList<String>(Arrays.asList("", "Broken", "Missing", "")), data, "Exit");
        RecyclerView.ViewHolder grid = broken.createViewHolder(rows, 1), slider = broken.createViewHolder(rows, 2);
        broken.bindViewHolder(grid, 1);
        broken.bindViewHolder(slider, 2);
        assertEquals(0, ((GridView) grid.itemView.findViewById(R.id.gv)).getAdapter().getCount());
        assertEquals(0, slides(slider.itemView));
    }

    /** The wallpaper screen as a user opens it, from the exit page that stores its ad unit ids. */
    static WallpaperListActivity wallpapers() {
        ExitActivity exit = exitPage();
        exit.findViewById(R.id.btn_wallpapers).performClick();
        // The wallpaper screen is opened from the exit page's button, as a user would open it.
        return idled(next(exit, WallpaperListActivity.class));
    }

    static void set(WallpaperListActivity screen, int position) {
        ((SliderLayout) screen.findViewById(R.id.slider)).setCurrentPosition(position, false);
        screen.findViewById(R.id.wall).performClick();
    }

    static int wallpaper() {
        // Reads the id that the shadow of the application's WallpaperManager recorded last.
        return ((WallpaperShadow) Shadow.extract(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))).resId;
    }

    @Test
    public void theFirstTwoWallpapersAreSetAndFromTheThirdTheExitPagesRewardAdUnlocksThem() {
        WallpaperListActivity screen = wallpapers();
        set(screen, 1);
        assertEquals(R.drawable.lib_wallpaper_bg_2, wallpaper());

        set(screen, 2);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.image_close_popup).performClick();
        assertFalse(popup.isShowing());

        set(screen, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_unlock).performClick();
        // Pressing unlock alone does not change the wallpaper; bg_3 is set only after the
        // following dialog is confirmed and the looper idles.
        assertEquals(R.drawable.lib_wallpaper_bg_2, wallpaper());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idled(screen);
        assertEquals(R.drawable.lib_wallpaper_bg_3, wallpaper());
    }

    @Test
    public void backGoesThroughTheExitPagesInterstitial() {
        WallpaperListActivity screen = wallpapers();
        screen.onBackPressed();
        // Back first shows a dialog, and the screen finishes only after its positive button is
        // pressed and the looper idles.
        assertFalse(screen.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(idled(screen).isFinishing());
    }
}
