/*
 * Shows the stickers of the category numbered by the "Type" extra as swipeable pages, starting at
 * the page in the "position" extra.
 */
package meldetra.stickers.lifestickers.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;

import meldetra.stickers.lifestickers.MyApplication;
import meldetra.stickers.lifestickers.R;
import meldetra.stickers.lifestickers.adapter.ImagePagerAdapter;

/**
 * Shows one category's stickers a page each, opened at the one tapped in FragmentItem.
 */
public class ImageViewerActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        // Both extras default to 0, so an intent without them opens the first category at its
        // first sticker.
        int type = getIntent().getIntExtra("Type", 0);
        int position = getIntent().getIntExtra("position", 0);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter(this, (MyApplication) getApplication(), type, position));
        // ViewPager ignores a current-item request while it has no adapter, so this must follow
        // setAdapter.
        pager.setCurrentItem(position);
    }
}
