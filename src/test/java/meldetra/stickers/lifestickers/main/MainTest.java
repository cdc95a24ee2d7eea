/*
 * Drives Main and the activities it opens under Robolectric, covering start-up, the first-run
 * intro, tabs, category grids, favourites, the sticker viewer and the image-picker result. Each
 * test builds Main through setup and visible, then idles the main looper so that posted work such
 * as page fragments and grid layout has run. Grids are reached through the FragmentItem whose
 * "Type" argument matches a pager page. Favourites are checked in three places: the grid marker,
 * the MyApplication lists and tblStickers.
 */
package meldetra.stickers.lifestickers.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;

import it.neokree.materialtabs.MaterialTabHost;
import meldetra.stickers.lifestickers.MyApplication;
import meldetra.stickers.lifestickers.R;
import meldetra.stickers.lifestickers.adapter.ImagePagerAdapter;
import meldetra.stickers.lifestickers.helper.Common;
import meldetra.stickers.lifestickers.helper.DatabaseHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static meldetra.stickers.lifestickers.helper.DatabaseHelperTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * The ImageLoader singleton and Main.isPickingImage are static, so both are reset to keep one
     * test from affecting the next.
     */
    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
        Main.isPickingImage = false;
    }

    /**
     * Idling one second after start lets queued work on the main looper run before the test looks
     * at views.
     */
    private static Main start(Intent intent) {
        Main main = Robolectric.buildActivity(Main.class, intent).setup().visible().get();
        idle();
        return main;
    }

    private static Main start() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The grid of the page for Type, after the pager is moved there. */
    private static GridView page(Main main, int type) {
        main.pager.setCurrentItem(type);
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("Type") == type) {
                return ((FragmentItem) f).gridView;
            }
        }
        throw new AssertionError("no page " + type);
    }

    @Test
    public void startShowsToolbarSixTabsAndGridsFromTheDatabase() {
        Main main = start();
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(main.getSupportActionBar());
        assertEquals(6, ((MaterialTabHost) main.findViewById(R.id.tabHost)).getChildCount());
        assertEquals(6, main.pager.getAdapter().getCount());
        MyApplication app = (MyApplication) main.getApplication();
        assertEquals(MyApplication.HappyIds.length, app.getHappyList().size());
        assertEquals(MyApplication.MiscIds.length, app.getMiscList().size());
        assertEquals(MyApplication.HappyIds.length, page(main, 0).getAdapter().getCount());
        assertNotNull(main.findViewById(R.id.adView));
    }

    @Test
    public void firstRunStoresVersionFillsTableAndStartsIntroOnce() {
        Main main = start();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(main).getInt("Version", 0));
        int all = MyApplication.HappyIds.length + MyApplication.LoveIds.length + MyApplication.SadIds.length
                + MyApplication.AngryIds.length + MyApplication.FoodIds.length + MyApplication.MiscIds.length;
        DatabaseHelper db = new DatabaseHelper(main);
        assertEquals(all, count(db.getAllRecords()));
        assertEquals(0, count(db.getResults("SELECT * FROM tblStickers WHERE IsFav <> 0")));
        ShadowActivity.IntentForResult intro = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(IntroActivity.class.getName(), intro.intent.getComponent().getClassName());
        assertEquals(999, intro.requestCode);

        // On the second start Version is already stored, so no intro is started and no rows are
        // added.
        Main again = start();
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        assertEquals(all, count(db.getAllRecords()));
    }

    @Test
    public void introButtonShowsChangeLogAndBackShowsNone() {
        Main main = start();
        Intent introIntent = shadowOf(main).getNextStartedActivity();

        Activity back = Robolectric.buildActivity(IntroActivity.class, introIntent).setup().get();
        back.onBackPressed();
        shadowOf(main).receiveResult(introIntent, shadowOf(back).getResultCode(), null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Activity intro = Robolectric.buildActivity(IntroActivity.class, introIntent).setup().get();
        assertNotNull(intro.findViewById(R.id.intro_container));
        intro.findViewById(R.id.btn_done).performClick();
        assertTrue(intro.isFinishing());
        shadowOf(main).receiveResult(introIntent, shadowOf(intro).getResultCode(), null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Change Log", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tabTapMovesPagerAndSwipeSelectsTab() {
        Main main = start();
        MaterialTabHost tabs = (MaterialTabHost) main.findViewById(R.id.tabHost);
        tabs.getChildAt(3).performClick();
        assertEquals(3, main.pager.getCurrentItem());
        main.pager.setCurrentItem(5);
        assertTrue(tabs.getChildAt(5).isSelected());
        assertFalse(tabs.getChildAt(3).isSelected());
    }

    @Test
    public void pageShowsItsCategoryWithMarkerOnFavouritesOnly() {
        start();
        new DatabaseHelper(RuntimeEnvironment.getApplication())
                .setFavorite(true, String.valueOf(MyApplication.LoveIds[1]));
        GridView grid = page(start(), 1);
        assertEquals(MyApplication.LoveIds.length, grid.getAdapter().getCount());
        assertEquals(MyApplication.LoveIds[0], grid.getAdapter().getItem(0));
        assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.img_fav).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.img_fav).getVisibility());
        // Each sticker image is sized as a square of the cell width computed by Common.
        int size = Common.detectRowColumnWidth(grid.getContext());
        assertEquals(size, grid.getChildAt(0).findViewById(R.id.imgvSticker).getLayoutParams().width);
        assertEquals(size, grid.getChildAt(0).findViewById(R.id.imgvSticker).getLayoutParams().height);
    }

    @Test
    public void landscapeStartSizesCellsForLandscape() {
        RuntimeEnvironment.setQualifiers("land-xhdpi");
        GridView grid = page(start(), 0);
        assertEquals(238, grid.getChildAt(0).findViewById(R.id.imgvSticker).getLayoutParams().width);
    }

    /**
     * The listener is called directly with the child view at that position, then the looper is
     * idled so the grid can redraw.
     */
    private static void longPress(GridView grid, int position) {
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, 0);
        idle();
    }

    /**
     * True only when exactly one row with that resource value is marked IsFav = 1.
     */
    private static boolean favInDb(Main main, int resId) {
        return count(new DatabaseHelper(main).db.rawQuery(
                "SELECT * FROM tblStickers WHERE IsFav = 1 AND ResourceValue = ?",
                new String[]{String.valueOf(resId)})) == 1;
    }

    @Test
    public void longPressTogglesFavouriteThatOutlivesARestart() {
        Main main = start();
        int food0 = MyApplication.FoodIds[0];
        longPress(page(main, 4), 0);
        assertEquals(View.VISIBLE, page(main, 4).getChildAt(0).findViewById(R.id.img_fav).getVisibility());
        assertTrue(((MyApplication) main.getApplication()).getFoodList().get(0).isFavorite());
        assertTrue(favInDb(main, food0));

        Main restarted = start();
        GridView grid = page(restarted, 4);
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.img_fav).getVisibility());
        longPress(grid, 0);
        assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.img_fav).getVisibility());
        assertFalse(((MyApplication) restarted.getApplication()).getFoodList().get(0).isFavorite());
        assertFalse(favInDb(restarted, food0));
    }

    @Test
    public void tapOpensViewerAtThatStickerAndSwipeShowsTheNext() {
        Main main = start();
        // This discards the first-run intro intent, so the next started activity is the one the
        // tap opens.
        shadowOf(main).getNextStartedActivity();
        GridView grid = page(main, 1);
        // Tapping item 2 of the Love page (Type 1) should pass Type 1 and resourceId LoveIds[2].
        // The viewer over it then has one page per Love sticker, shows LoveIds[2] and moves to
        // LoveIds[3] on the next page.
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("Type", -1));
        assertEquals(MyApplication.LoveIds[2].intValue(), intent.getIntExtra("resourceId", -1));

        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent)
                .setup().visible().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        ImagePagerAdapter adapter = (ImagePagerAdapter) pager.getAdapter();
        assertEquals(MyApplication.LoveIds.length, adapter.getCount());
        assertEquals(MyApplication.LoveIds[2].intValue(), adapter.getItem(pager.getCurrentItem()));
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        assertEquals(MyApplication.LoveIds[3].intValue(), adapter.getItem(pager.getCurrentItem()));
    }

    @Test
    public void tapInPickerReturnsTheStickerUri() {
        Main main = start(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType("image/*"));
        GridView grid = page(main, 4);
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertTrue(main.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        assertEquals("android.resource://meldetra.stickers.lifestickers/drawable/pic_100",
                shadowOf(main).getResultIntent().getData().toString());
    }
}
