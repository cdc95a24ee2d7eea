/*
 * Hosts six sticker category pages in a ViewPager kept in step with a MaterialTabHost, with a
 * banner ad loaded under them. On creation it wires the views. When the stored version code
 * differs from the installed one, it saves the new version, launches the intro screen and inserts
 * every built-in sticker id into the database with "0" as the last argument. It then reads each
 * category's rows back through DatabaseHelper into Sticker lists stored on MyApplication. The call
 * order in onCreate puts the insert before that read, and the change-log dialog appears only when
 * the intro returns RESULT_OK.
 */
package meldetra.stickers.lifestickers.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import meldetra.stickers.lifestickers.MyApplication;
import meldetra.stickers.lifestickers.R;
import meldetra.stickers.lifestickers.helper.DatabaseHelper;
import meldetra.stickers.lifestickers.model.Sticker;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import java.util.LinkedList;

/**
 * Registers itself as the listener of every tab, so a tab tap reaches onTabSelected and moves the
 * pager.
 */
public class Main extends ActionBarActivity implements MaterialTabListener{

    ViewPagerAdapter adapter;
    MaterialTabHost tabHost;
    ViewPager pager;
    private Resources res;
    private MyApplication appState;
    private DatabaseHelper dbObj;
    SharedPreferences pref;
    /**
     * Static so other classes can read it; onCreate sets it to true when the launching intent's
     * MIME type contains "image/", and nothing in this class sets it back to false.
     */
    public static boolean isPickingImage = false;
    private AdView mAdView;
    /**
     * Static, so it refers to the toolbar of the most recently created Main, and it is null until
     * configToolbar finds one.
     */
    public static Toolbar toolbar;
    /**
     * Passed to startActivityForResult for the intro screen and checked again in onActivityResult
     * to recognise that result.
     */
    public static int INTRO_REQUEST_CODE = 999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Order matters: init creates the adapter, tabHost and pager that the later calls and the
        // tab loop use, and onFirstRun inserts rows before loadStickersFromDB reads them.
        init();
        initListeners();
        configToolbar();
        onFirstRun();

        // Adds one tab per adapter page, so six tabs; each icon comes from getIcon at the same
        // position.
        for (int i = 0; i < adapter.getCount(); i++) {
            tabHost.addTab(tabHost.newTab().setIcon(getIcon(i)).setTabListener(this));
        }

        Intent intent = getIntent();
        if (intent != null && intent.getType() != null) {
            String type = intent.getType();
            // indexOf matches anywhere in the type, so "image/png" gives 0 and sets the flag,
            // while "text/plain" gives -1 and leaves the flag as it was.
            int index = type.indexOf("image/");
            if (index != -1) {
                isPickingImage = true;
            }
        }

        loadStickersFromDB();
    }

    private void init(){
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        dbObj = new DatabaseHelper(this);
        tabHost = (MaterialTabHost) this.findViewById(R.id.tabHost);
        pager = (ViewPager) this.findViewById(R.id.pager);
        res = getResources();
        appState = ((MyApplication)getApplication());

        // The adapter creates all six page fragments in its constructor, before any tab exists.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void initListeners() {
        // A swipe selects the matching tab, and onTabSelected does the reverse, so the pager and
        // the tabs stay in step whichever one the user moves.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabHost.setSelectedNavigationItem(position);
            }
        });
    }

    private void configToolbar() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        // findViewById gives null when the layout has no view with this id; in that case no
        // support action bar is set and the title colour is left alone.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title_color));
        }
    }

    private void onFirstRun() {

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            int currentVersionNumber = packageInfo.versionCode;
            // Defaults to 0 when nothing is stored, so the first launch after install takes the
            // update path unless the installed versionCode is itself 0.
            int savedVersionNumber = pref.getInt("Version", 0);

            //update the user once and only once per update
            if (savedVersionNumber != currentVersionNumber) {
                // commit writes synchronously before the intro starts; with saved 3 and current 4
                // it stores 4, and the next launch finds the two equal and skips this block.
                pref.edit().putInt("Version", currentVersionNumber).commit();
                Intent i = new Intent(Main.this, IntroActivity.class);
                // startActivityForResult returns at once, so addStickerIntoDb runs on the main
                // thread while the intro activity is still being launched.
                startActivityForResult(i, INTRO_REQUEST_CODE);
                addStickerIntoDb();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A back press from the intro yields RESULT_CANCELED, so in that case no change log
        // appears.
        if (requestCode == INTRO_REQUEST_CODE && resultCode == RESULT_OK) {
            callChangeLogDialog();
        }
    }

    /**
     * Inserts one row for every id in each of the six MyApplication id arrays, tagged with that
     * array's type constant and "0" as the last argument; it runs whenever the version check in
     * onFirstRun sees a new version code.
     */
    private void addStickerIntoDb(){

        int i=0;
        for(i=0;i<MyApplication.HappyIds.length;i++){
            dbObj.insertImageRecord(MyApplication.TYPE_HAPPY,MyApplication.HappyIds[i],"0");
        }

        for(i=0;i<MyApplication.AngryIds.length;i++){
            dbObj.insertImageRecord(MyApplication.TYPE_ANGRY,MyApplication.AngryIds[i],"0");
        }

        for(i=0;i<MyApplication.SadIds.length;i++){
            dbObj.insertImageRecord(MyApplication.TYPE_SAD,MyApplication.SadIds[i],"0");
        }

        for(i=0;i<MyApplication.LoveIds.length;i++){
            dbObj.insertImageRecord(MyApplication.TYPE_LOVE,MyApplication.LoveIds[i],"0");
        }

        for(i=0;i<MyApplication.FoodIds.length;i++){
            dbObj.insertImageRecord(MyApplication.TYPE_FOOD,MyApplication.FoodIds[i],"0");
        }

        for(i=0;i<MyApplication.MiscIds.length;i++){
            dbObj.insertImageRecord(MyApplication.TYPE_MISC,MyApplication.MiscIds[i],"0");
        }
    }

    /**
     * Runs one query per category and builds a Sticker from each row's Type, ResourceValue and
     * IsFav columns. A category with no rows leaves its MyApplication list unchanged, because the
     * setter only runs when moveToFirst succeeds.
     */
    private void loadStickersFromDB()
    {
        LinkedList<Sticker> stickerList = null;
        Cursor data = dbObj.getStickerResults(MyApplication.TYPE_HAPPY);
        Sticker sticker;
        String Type;
        int Img;
        if (data.moveToFirst()) {
            // A new list per category, so each setter receives its own list and no two categories
            // share one.
            stickerList = new LinkedList<>();
            do {
                Type = data.getString(data.getColumnIndex("Type"));
                Img = data.getInt(data.getColumnIndex("ResourceValue"));
                boolean isFav = false;
                int result = data.getInt(data.getColumnIndex("IsFav"));
                // Only 1 counts as a favourite; 0 or any other value gives false. The later blocks
                // apply the same test in a single expression.
                if(result == 1){
                    isFav = true;
                } else {
                    isFav = false;
                }
                sticker = new Sticker(Type, Img, isFav);
                stickerList.add(sticker);
            } while (data.moveToNext());
            appState.setHappyList(stickerList);
        }
        // Each cursor is closed before the variable is pointed at the next query's cursor.
        data.close();

        data = dbObj.getStickerResults(MyApplication.TYPE_LOVE);
        if (data.moveToFirst()) {
            stickerList = new LinkedList<>();
            do {
                Type = data.getString(data.getColumnIndex("Type"));
                Img = data.getInt(data.getColumnIndex("ResourceValue"));
                boolean result = data.getInt(data.getColumnIndex("IsFav")) == 1;
                sticker = new Sticker(Type, Img, result);
                stickerList.add(sticker);
            } while (data.moveToNext());
            appState.setLoveList(stickerList);
        }
        data.close();

        data = dbObj.getStickerResults(MyApplication.TYPE_ANGRY);
        if (data.moveToFirst()) {
            stickerList = new LinkedList<>();
            do {
                Type = data.getString(data.getColumnIndex("Type"));
                Img = data.getInt(data.getColumnIndex("ResourceValue"));
                boolean result = data.getInt(data.getColumnIndex("IsFav")) == 1;
                sticker =  new Sticker(Type, Img, result);
                stickerList.add(sticker);
            } while (data.moveToNext());
            appState.setAngryList(stickerList);
        }
        data.close();

        data = dbObj.getStickerResults(MyApplication.TYPE_FOOD);
        if (data.moveToFirst()) {
            stickerList = new LinkedList<>();
            do {
                Type = data.getString(data.getColumnIndex("Type"));
                Img = data.getInt(data.getColumnIndex("ResourceValue"));
                boolean result = data.getInt(data.getColumnIndex("IsFav")) == 1;
                sticker =  new Sticker(Type, Img, result);
                stickerList.add(sticker);
            } while (data.moveToNext());
            appState.setFoodList(stickerList);
        }
        data.close();

        data = dbObj.getStickerResults(MyApplication.TYPE_SAD);
        if (data.moveToFirst()) {
            stickerList = new LinkedList<>();
            do {
                Type = data.getString(data.getColumnIndex("Type"));
                Img = data.getInt(data.getColumnIndex("ResourceValue"));
                boolean result = data.getInt(data.getColumnIndex("IsFav")) == 1;
                sticker =  new Sticker(Type, Img, result);
                stickerList.add(sticker);
            } while (data.moveToNext());
            appState.setSadList(stickerList);
        }
        data.close();

        data = dbObj.getStickerResults(MyApplication.TYPE_MISC);
        if (data.moveToFirst()) {
            stickerList = new LinkedList<>();
            do {
                Type = data.getString(data.getColumnIndex("Type"));
                Img = data.getInt(data.getColumnIndex("ResourceValue"));
                boolean result = data.getInt(data.getColumnIndex("IsFav")) == 1;
                sticker =  new Sticker(Type, Img, result);
                stickerList.add(sticker);
            } while (data.moveToNext());
            appState.setMiscList(stickerList);
        }
        data.close();
    }

    @Override
    public void onTabSelected(MaterialTab tab) {
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(MaterialTab tab) {

    }

    @Override
    public void onTabUnselected(MaterialTab tab) {

    }

    /**
     * Creates all six FragmentItem pages up front, each with an int "Type" argument from 0 to 5
     * equal to its position. getItem hands out those stored instances instead of creating pages on
     * demand.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        LinkedList<Fragment> fragments = new LinkedList<Fragment>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            Bundle bundle;
            Fragment fragment;
            bundle = new Bundle();
            bundle.putInt("Type",0);
            fragment = new FragmentItem();
            fragment.setArguments(bundle);
            fragments.add(fragment);
            bundle = new Bundle();
            bundle.putInt("Type",1);
            fragment = new FragmentItem();
            fragment.setArguments(bundle);
            fragments.add(fragment);
            bundle = new Bundle();
            bundle.putInt("Type",2);
            fragment = new FragmentItem();
            fragment.setArguments(bundle);
            fragments.add(fragment);
            bundle = new Bundle();
            bundle.putInt("Type",3);
            fragment = new FragmentItem();
            fragment.setArguments(bundle);
            fragments.add(fragment);
            bundle = new Bundle();
            bundle.putInt("Type",4);
            fragment = new FragmentItem();
            fragment.setArguments(bundle);
            fragments.add(fragment);
            bundle = new Bundle();
            bundle.putInt("Type",5);
            fragment = new FragmentItem();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        @Override
        public Fragment getItem(int num) {
            // The pager asks only for 0 to getCount()-1; any index outside 0 to 5 would throw
            // IndexOutOfBoundsException from LinkedList.get.
            return fragments.get(num);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private void callChangeLogDialog() {

        // Passing null as the parent inflates the change-log layout without attaching it, and
        // setView then places it inside the dialog.
        View dialoglayout = getLayoutInflater().inflate(R.layout.changelog_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
        builder.setView(dialoglayout);
        builder.setTitle("Change Log");
        // The listener does nothing; tapping the positive button of an AlertDialog closes the
        // dialog by default.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                return;
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Positions 0 to 5 match the adapter's pages, with the devil icon at 3. Any other position
     * falls through the switch and returns null.
     */
    private Drawable getIcon(int position){
        Drawable drawable = null;

        switch (position){
            case 0 :
                drawable = res.getDrawable(R.drawable.ic_emoticon_happy);
                break;
            case 1 :
                drawable = res.getDrawable(R.drawable.ic_love);
                break;
            case 2 :
                drawable = res.getDrawable(R.drawable.ic_emoticon_sad);
                break;
            case 3 :
                drawable = res.getDrawable(R.drawable.ic_emoticon_devil);
                break;
            case 4 :
                drawable = res.getDrawable(R.drawable.ic_food);
                break;
            case 5 :
                drawable = res.getDrawable(R.drawable.ic_msc);
                break;
        }

        return drawable;
    }

    public AlertDialog progressDialog;
    /**
     * Builds a light-themed, non-cancelable progress dialog that is 300 by 300 pixels and uses the
     * progressdialog layout. If show throws BadTokenException, for example because the context has
     * no valid window, the exception is swallowed. In that case setLayout is skipped, and the
     * dialog is still configured and returned without being shown.
     */
    public AlertDialog createProgressDialog(Context mContext) {
        // Stores the dialog in progressDialog, so that LoadStickersTask can dismiss it later.
        progressDialog = new ProgressDialog(mContext, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        try {
            progressDialog.show();
            progressDialog.getWindow().setLayout(300, 300);
        } catch (WindowManager.BadTokenException e) {
        }
        progressDialog.setCancelable(false);
        // The custom layout is set after show, so it replaces the content the dialog built when it
        // was shown.
        progressDialog.setContentView(R.layout.progressdialog);
        return progressDialog;
    }

    /**
     * Runs addStickerIntoDb on a background thread, then dismisses progressDialog on the main
     * thread in onPostExecute.
     */
    private class LoadStickersTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            addStickerIntoDb();
            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            // progressDialog stays null unless createProgressDialog was called first.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
}
