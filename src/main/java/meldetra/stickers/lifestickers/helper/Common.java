/*
 * Picks a grid column width from the screen density and the shared orientation flag, and writes a
 * bitmap to a file as PNG. detectRowColumnWidth chooses one of two width tables by
 * Common.Orientation, so callers must set that flag first. saveBitmapAsFile reports success as a
 * boolean and prints any exception instead of throwing it.
 */
package meldetra.stickers.lifestickers.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shared helpers. Orientation is one process-wide value: FragmentItem sets it before building its
 * grid, and detectRowColumnWidth reads it.
 */
public class Common {
	public static String Orientation = "Portrait";

	public static int detectRowColumnWidth(Context context) {
		int RowWidth = 0;
		int lowVal = 0;
		int medVal = 0;
		int highVal = 0;
		int xhighVal = 0;
		int xxhighVal = 0;

		int lowVal_port = 88;
		int medVal_port = 175;
		int highVal_port = 158;
		int xhighVal_port = 255;
		int xxhighVal_port = 356;

		int lowVal_land = 88;
		int medVal_land = 175;
		int highVal_land = 158;
		int xhighVal_land = 238;
		int xxhighVal_land = 355;
		// Only the exact string "Portrait" picks the portrait table; every other value falls to
		// the landscape one.
		if (Common.Orientation.equals("Portrait")) {
			lowVal = lowVal_port;
			medVal = medVal_port;
			highVal = highVal_port;
			xhighVal = xhighVal_port;
			xxhighVal = xxhighVal_port;
		} else {
			lowVal = lowVal_land;
			medVal = medVal_land;
			highVal = highVal_land;
			xhighVal = xhighVal_land;
			xxhighVal = xxhighVal_land;
		}
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(metrics);
		int densityDpi = metrics.densityDpi;
		// Only four densities have their own case. Every other density, for example 480 dpi or the
		// in-between 213, falls to default and gets xxhighVal, which is 356 in portrait or 355 in
		// landscape.
		switch (densityDpi) {
		case DisplayMetrics.DENSITY_LOW: {
			RowWidth = lowVal;
			break;
		}
		case DisplayMetrics.DENSITY_MEDIUM: {
			RowWidth = medVal;
			break;
		}

		case DisplayMetrics.DENSITY_HIGH: {
			RowWidth = highVal;
			break;
		}
		case DisplayMetrics.DENSITY_XHIGH: {
			RowWidth = xhighVal;
			break;
		}
		default: {
			RowWidth = xxhighVal;
		}

		}

		return RowWidth;

	}

	public static boolean saveBitmapAsFile(Bitmap bitmapToShare, File file) {
		boolean status = false;

		FileOutputStream out = null;
		try {
			// An existing file is removed first so that createNewFile can succeed and the PNG
			// replaces the old content.
			if (file.exists()) {
				file.delete();
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The whole PNG is built in memory before the new file is created, so a compress
			// failure leaves no new file. PNG is lossless, so the quality value 100 has no effect.
			bitmapToShare.compress(Bitmap.CompressFormat.PNG, 100, bytes);

			if (file.createNewFile()) {
				out = new FileOutputStream(file);
				out.write(bytes.toByteArray());
			}
			status = true;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return status;

	}
}
