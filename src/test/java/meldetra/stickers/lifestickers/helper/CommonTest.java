/*
 * Tests Common's helpers under Robolectric with native graphics. It checks the grid cell width,
 * which depends on the screen density qualifier and the static Common.Orientation, and it checks
 * saving a Bitmap as a PNG file. A temporary folder holds the written files.
 */
package meldetra.stickers.lifestickers.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Both ImageLoader and Common.Orientation are static, so they are put back after each test to
     * keep values from leaking into the next one.
     */
    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
        Common.Orientation = "Portrait";
    }

    /**
     * The qualifiers are set before the call because the width is read from the current display
     * density, with the orientation string chosen alongside.
     */
    private static int width(String qualifiers, String orientation) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        Common.Orientation = orientation;
        return Common.detectRowColumnWidth(RuntimeEnvironment.getApplication());
    }

    /**
     * At one density, landscape gives a smaller cell than portrait: xhdpi is 255 in portrait and
     * 238 in landscape.
     */
    @Test
    public void cellWidthFollowsDensityAndOrientation() {
        assertEquals(88, width("ldpi", "Portrait"));
        assertEquals(175, width("mdpi", "Portrait"));
        assertEquals(158, width("hdpi", "Landscape"));
        assertEquals(255, width("xhdpi", "Portrait"));
        assertEquals(238, width("xhdpi", "Landscape"));
        assertEquals(356, width("tvdpi", "Portrait"));
        assertEquals(355, width("xxhdpi", "Landscape"));
    }

    @Test
    public void saveBitmapAsFileWritesPngOverAnOldFile() throws Exception {
        // The file starts with 5000 zero bytes, so the decode below passes only if the new PNG
        // begins the file, not the old bytes.
        File file = folder.newFile("sticker.png");
        try (FileOutputStream old = new FileOutputStream(file)) {
            old.write(new byte[5000]);
        }
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);

        assertTrue(Common.saveBitmapAsFile(bitmap, file));
        try (FileInputStream in = new FileInputStream(file)) {
            Bitmap read = BitmapFactory.decodeStream(in);
            assertEquals(3, read.getWidth());
            // (2, 1) is the bottom-right pixel of the 3x2 bitmap, which checks that the colour
            // survived the full area.
            assertEquals(Color.RED, read.getPixel(2, 1));
        }
    }

    @Test
    public void saveBitmapAsFileFailsWhereNoFileCanBeWritten() {
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        // The "missing" folder is never created, so the file can't be opened and the method must
        // report false rather than throw.
        assertFalse(Common.saveBitmapAsFile(bitmap, new File(folder.getRoot(), "missing/sticker.png")));
    }
}
