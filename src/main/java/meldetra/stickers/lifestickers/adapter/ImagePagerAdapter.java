package meldetra.stickers.lifestickers.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import meldetra.stickers.lifestickers.MyApplication;
import meldetra.stickers.lifestickers.R;
import meldetra.stickers.lifestickers.model.Sticker;

public class ImagePagerAdapter extends PagerAdapter 
{
	private Context context;
	private int type=0;
	private int position=0;
	private MyApplication appState;
	/**
	 * imageUri and resourceId are overwritten on every instantiateItem call, so they only hold the
	 * values for the most recently created page.
	 */
	String imageUri;
	DisplayImageOptions options;
	private int resourceId;
	
	public ImagePagerAdapter(Context context, MyApplication appState, int type, int position)
	{
		this.context = context;
		this.type = type;
		this.position = position;
		this.appState = appState;
		
		// If the URI is empty or loading fails, the launcher icon is shown instead. Pages are not
		// cached on disk. RGB_565 uses 2 bytes per pixel instead of 4, and each loaded image fades
		// in over 300 ms.
		options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.ic_launcher)
			.showImageOnFail(R.drawable.ic_launcher)
			.resetViewBeforeLoading(true)
	        .cacheOnDisk(false)
	        .imageScaleType(ImageScaleType.EXACTLY)
	        .bitmapConfig(Bitmap.Config.RGB_565)
	        .considerExifParams(true)
	        .displayer(new FadeInBitmapDisplayer(300))
	        .build();
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) 
	{
		// Removes the exact view that instantiateItem added and returned.
		container.removeView((View) object);
	}
	
	/**
	 * Returns the resource id at a position in the chosen list. A position at or beyond the list
	 * size throws IndexOutOfBoundsException.
	 */
	public int getItem(int position)
	{
		switch (type) {
		case 0:
			return appState.getHappyList().get(position).getResId();
		case 1:
			return appState.getLoveList().get(position).getResId();
		case 2:
			return appState.getSadList().get(position).getResId();
		case 3:
			return appState.getAngryList().get(position).getResId();
		case 4:
			return appState.getFoodList().get(position).getResId();
		case 5:
			return appState.getMiscList().get(position).getResId();
		default:
			return appState.getMiscList().get(position).getResId();
		}
	}

	/**
	 * Uses the same type-to-list mapping as getItem, so every position below the count is valid
	 * there.
	 */
	@Override
	public int getCount() 
	{	
		switch (type) {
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
			return appState.getMiscList().size();
		}
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) 
	{
		// attachToRoot is false because the page is added explicitly to the container further
		// down.
		View imageLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.image_pager_item, view, false);
		assert imageLayout != null;
		
		final ImageView img_pager = (ImageView) imageLayout.findViewById(R.id.img_pager);
		final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
		
		resourceId = getItem(position);
		imageUri = "drawable://" +  resourceId;
				
		// The spinner is a final local, so each page's callbacks toggle only that page's own
		// spinner.
		ImageLoader.getInstance().displayImage(imageUri, img_pager, options, new SimpleImageLoadingListener()
		{
			@Override
		    public void onLoadingStarted(String imageUri, View view) 
		    {
		    	spinner.setVisibility(View.VISIBLE);
		    }
			
			@Override
		    public void onLoadingFailed(String imageUri, View view, FailReason failReason) 
		    {
		        // No failure type is handled separately, so every failure ends with the spinner
		        // hidden and the launcher icon left in place.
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
		        
		        spinner.setVisibility(View.GONE);
		    }
			
			@Override
		    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) 
		    {
		    	spinner.setVisibility(View.GONE);
		    }
		});

		view.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) 
	{
		 // An equality check is enough because the object returned by instantiateItem is the page
		 // view itself.
		 return view.equals(object);
	}

	/**
	 * No pager state is saved or restored.
	 */
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {}

	@Override
	public Parcelable saveState() 
	{
		return null;
	}
}
