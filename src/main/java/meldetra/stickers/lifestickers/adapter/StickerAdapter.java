package meldetra.stickers.lifestickers.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import meldetra.stickers.lifestickers.MyApplication;
import meldetra.stickers.lifestickers.R;
import meldetra.stickers.lifestickers.helper.Common;
import meldetra.stickers.lifestickers.model.Sticker;

public class StickerAdapter extends BaseAdapter {
	protected static final String TAG = StickerAdapter.class.getSimpleName();
	/**
	 * One holder field is reassigned on every getView call, so it only refers to the cell
	 * currently being bound.
	 */
	ViewHolder holder = null;
	/**
	 * Type selects the list: 0 is happy, 1 love, 2 sad, 3 angry, 4 food, and 5 or any other value
	 * is misc.
	 */
	int Type = 0;
	private ImageLoader imageLoader;
	MyApplication appState;
	DisplayImageOptions options;

	/**
	 * Caches the two child views of a cell so that recycled cells skip the findViewById calls.
	 */
	public static class ViewHolder {
		public ImageView imgViewSticker;
		public ImageView imgViewFav;
	}

	public StickerAdapter(Bundle savedInstanceState,Context c,int Type,MyApplication appState) {
		mContext = c;
		this.Type = Type;
		this.appState = appState;
		
		// While a load is in progress the loding drawable is shown, and error_image is shown for
		// an empty URI or a failure. Images are cached on disk but not in memory, so scrolling
		// back to a cell reads from disk again.
		options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.error_image)
			.showImageOnFail(R.drawable.error_image)
			.showImageOnLoading(R.drawable.loding)
			.resetViewBeforeLoading(true)
	        .cacheOnDisk(true)
	        .cacheInMemory(false)
	        .imageScaleType(ImageScaleType.EXACTLY)
	        .bitmapConfig(Bitmap.Config.RGB_565)
	        .considerExifParams(true)
	        .build();
	}

	/**
	 * For a Type outside 0 to 5, the count comes from the static MiscIds array, while getItem and
	 * getView read from the misc list. The two agree only if the misc list has the same number of
	 * entries as MiscIds.
	 */
	public int getCount() {
		switch (Type) {
		case 0:
			return appState.getHappyList().size();
		case 1:
			return appState.getLoveList().size();
		case 2:
			return appState.getSadList().size();
		case 3:
			return appState.getAngryList().size();
		case 4:
			return appState.getFoodList().size();
		case 5:
			return appState.getMiscList().size();
		default:
			return MyApplication.MiscIds.length;
		}
	}

	/**
	 * Boxes the chosen sticker's resource id into an Integer; an out-of-range position throws
	 * IndexOutOfBoundsException.
	 */
	public Object getItem(int position) {
		
		Integer item;
		
		switch (Type) {
		case 0:
			item = appState.getHappyList().get(position).getResId();
			break;
		case 1:
			item = appState.getLoveList().get(position).getResId();
			break;
		case 2:
			item = appState.getSadList().get(position).getResId();
			break;
		case 3:
			item = appState.getAngryList().get(position).getResId();
			break;
		case 4:
			item = appState.getFoodList().get(position).getResId();
			break;
		case 5:
			item = appState.getMiscList().get(position).getResId();
			break;
		default:
			item = appState.getMiscList().get(position).getResId();
			break;
		}

		return item;
	}

	/**
	 * Returns 0 for every position, so item ids cannot tell cells apart.
	 */
	public long getItemId(int position) {
		return 0;
	}

	// create a new ImageView for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		// A new cell is inflated only when there is no view to recycle; otherwise the holder
		// stored in its tag is reused.
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent drops the root's layout attributes, which is why the
			// image's size is set explicitly below.
			v = inflater.inflate(R.layout.gv_sticker_item, null);

			holder = new ViewHolder();
			holder.imgViewSticker = (ImageView) v.findViewById(R.id.imgvSticker);
			holder.imgViewFav = (ImageView) v.findViewById(R.id.img_fav);

			holder.imgViewSticker.setScaleType(ImageView.ScaleType.CENTER_CROP);

			//Image View size set here according to screen size
			Context context = parent.getContext();

			// The same value is used for both width and height, so every cell is square. The
			// LayoutParams type has to match the image's RelativeLayout parent.
			int ImgViewSize = Common.detectRowColumnWidth(context);
			holder.imgViewSticker.setLayoutParams(new RelativeLayout.LayoutParams(ImgViewSize, ImgViewSize));
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
			// Shows the loading placeholder right away on a recycled cell, so the previous sticker
			// is not visible while the new one loads.
			holder.imgViewSticker.setImageDrawable(parent.getContext().getResources().getDrawable(R.drawable.loding));
		}

		// INVISIBLE, unlike GONE, keeps the marker's space so the cell layout does not shift.
		// setTag(int, Object) needs resource ids as keys, which is why string resource ids are
		// used here.
		switch (Type) {
		case 0:
			if (appState.getHappyList().get(position).isFavorite())
				holder.imgViewFav.setVisibility(View.VISIBLE);
			else
				holder.imgViewFav.setVisibility(View.INVISIBLE);
			holder.imgViewFav.setTag(R.string.tag_id_resid, String.valueOf(appState.getHappyList().get(position).getResId()));
			holder.imgViewFav.setTag(R.string.tag_id_isfav, Boolean.valueOf(appState.getHappyList().get(position).isFavorite()));
			
			break;
		case 1:
			if (appState.getLoveList().get(position).isFavorite())
				holder.imgViewFav.setVisibility(View.VISIBLE);
			else
				holder.imgViewFav.setVisibility(View.INVISIBLE);
			holder.imgViewFav.setTag(R.string.tag_id_resid, String.valueOf(appState.getLoveList().get(position).getResId()));
			holder.imgViewFav.setTag(R.string.tag_id_isfav, Boolean.valueOf(appState.getLoveList().get(position).isFavorite()));
			
			break;
		case 2:
			if (appState.getSadList().get(position).isFavorite())
				holder.imgViewFav.setVisibility(View.VISIBLE);
			else
				holder.imgViewFav.setVisibility(View.INVISIBLE);
			holder.imgViewFav.setTag(R.string.tag_id_resid, String.valueOf(appState.getSadList().get(position).getResId()));
			holder.imgViewFav.setTag(R.string.tag_id_isfav, Boolean.valueOf(appState.getSadList().get(position).isFavorite()));
			
			break;
		case 3:
			if (appState.getAngryList().get(position).isFavorite())
				holder.imgViewFav.setVisibility(View.VISIBLE);
			else
				holder.imgViewFav.setVisibility(View.INVISIBLE);
			holder.imgViewFav.setTag(R.string.tag_id_resid, String.valueOf(appState.getAngryList().get(position).getResId()));
			holder.imgViewFav.setTag(R.string.tag_id_isfav, Boolean.valueOf(appState.getAngryList().get(position).isFavorite()));
			
			break;
		case 4:
			if (appState.getFoodList().get(position).isFavorite())
				holder.imgViewFav.setVisibility(View.VISIBLE);
			else
				holder.imgViewFav.setVisibility(View.INVISIBLE);
			holder.imgViewFav.setTag(R.string.tag_id_resid, String.valueOf(appState.getFoodList().get(position).getResId()));
			holder.imgViewFav.setTag(R.string.tag_id_isfav, Boolean.valueOf(appState.getFoodList().get(position).isFavorite()));
			
			break;
		case 5:
			if (appState.getMiscList().get(position).isFavorite())
				holder.imgViewFav.setVisibility(View.VISIBLE);
			else
				holder.imgViewFav.setVisibility(View.INVISIBLE);			
			holder.imgViewFav.setTag(R.string.tag_id_resid, String.valueOf(appState.getMiscList().get(position).getResId()));
			holder.imgViewFav.setTag(R.string.tag_id_isfav, Boolean.valueOf(appState.getMiscList().get(position).isFavorite()));
			
			break;
		default:
			if (appState.getMiscList().get(position).isFavorite())
				holder.imgViewFav.setVisibility(View.VISIBLE);
			else
				holder.imgViewFav.setVisibility(View.INVISIBLE);			
			holder.imgViewFav.setTag(R.string.tag_id_resid, String.valueOf(appState.getMiscList().get(position).getResId()));
			holder.imgViewFav.setTag(R.string.tag_id_isfav, Boolean.valueOf(appState.getMiscList().get(position).isFavorite()));
			
			break;
		}
		
		
		
		String imageUri = "";
		// Repeats the list mapping from getItem and getCount, so a change to the categories must
		// be made in all of these switches.
		switch (Type) {
		case 0:
			imageUri = "drawable://" +  appState.getHappyList().get(position).getResId();
			break;
		case 1:
			imageUri = "drawable://" +  appState.getLoveList().get(position).getResId();
			break;
		case 2:
			imageUri = "drawable://" +  appState.getSadList().get(position).getResId();
			break;
		case 3:
			imageUri = "drawable://" +  appState.getAngryList().get(position).getResId();
			break;
		case 4:
			imageUri = "drawable://" +  appState.getFoodList().get(position).getResId();
			break;
		case 5:
			imageUri = "drawable://" +  appState.getMiscList().get(position).getResId();
			break;
		default:
			imageUri = "drawable://" +  appState.getMiscList().get(position).getResId();
			break;
		}
		
		// The options' placeholder images cover the loading and failure states; none of the
		// listener's callbacks changes the view.
		ImageLoader.getInstance().displayImage(imageUri, holder.imgViewSticker, options, new SimpleImageLoadingListener()
		{
			@Override
		    public void onLoadingStarted(String imageUri, View view) 
		    {
		    }
			
			@Override
		    public void onLoadingFailed(String imageUri, View view, FailReason failReason) 
		    {
		        switch (failReason.getType()) {
		            case IO_ERROR:
		                break;
		            case DECODING_ERROR:
		                break;
		            case NETWORK_DENIED:
		                break;
		            case OUT_OF_MEMORY:
		                break;
		            case UNKNOWN:
		                break;
		        }
		    }
			
			@Override
		    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) 
		    {
		    }
		});			
		
		return v;
	}

	/**
	 * The constructor sets this context, but getView takes its context from the parent instead.
	 */
	private Context mContext;
}
