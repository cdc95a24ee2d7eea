/*
 * Shows one category of stickers in a grid. A tap either opens the sticker in a viewer or, when
 * Main.isPickingImage is set, returns it to the calling app, and a long press toggles its favorite
 * mark. The category number comes from the fragment arguments and is passed to StickerAdapter, the
 * viewer intent and the saved state. Favorite changes are written to the database first and only
 * then copied to the row's tag, its star icon and the application-wide state, so these change only
 * when the update succeeds.
 */
package meldetra.stickers.lifestickers.main;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import meldetra.stickers.lifestickers.MyApplication;
import meldetra.stickers.lifestickers.R;
import meldetra.stickers.lifestickers.adapter.StickerAdapter;
import meldetra.stickers.lifestickers.helper.Common;
import meldetra.stickers.lifestickers.helper.DatabaseHelper;

public class FragmentItem extends Fragment {
	private int Type = 0;
	private boolean ReachedTop = true, ReachedBot = false;
	private DatabaseHelper dbObj;

	GridView gridView;
	public StickerAdapter stickerAdapter;
	private MyApplication appstate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must be non-null here, so the fragment has to be created with a Bundle. A
		// missing key falls back to category 0.
		Type = getArguments().getInt("Type", 0);
		Log.i("TYPE", String.valueOf(Type));
		appstate = ((MyApplication) this.getActivity().getApplication());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Must run before init, because detectRowColumnWidth reads Common.Orientation. Any other
		// orientation value keeps the previous setting.
		if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			Common.Orientation="Landscape";
		}else if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			Common.Orientation="Portrait";
		}

		View rootView = init(inflater, container, savedInstanceState);
		initListeners();

		return rootView;
	}

	private View init(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_item_layout,
				container, false);

		gridView = (GridView) rootView.findViewById(R.id.gridv);
		stickerAdapter = new StickerAdapter(savedInstanceState, getActivity(),
				Type, appstate);
		// The column width is the density-based pixel size from Common, read after onCreateView
		// has set the orientation flag.
		gridView.setColumnWidth(Common.detectRowColumnWidth(getActivity()));

		// Image loading pauses while the grid scrolls and while it flings, and resumes once it
		// settles.
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), true, true));
		gridView.setAdapter(stickerAdapter);
		// dbObj must exist before any long press, since the animation callbacks use it.
		dbObj = new DatabaseHelper(getActivity());
		return rootView;
	}

	private void initListeners() {

		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int pos, long id) {
				final ImageView img_fav = (ImageView) view
						.findViewById(R.id.img_fav);

				// The row's current state lives in the view tag tag_id_isfav, which must hold a
				// Boolean; a missing tag makes this cast-and-unbox throw.
				if (((Boolean) img_fav.getTag(R.string.tag_id_isfav))
						.booleanValue()) {
					Animation fadeOutAnimation = AnimationUtils.loadAnimation(
							getActivity(), R.anim.fade_out_anim);
					fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// The database update runs only when the fade ends, so the star, the
							// tag and appstate change after the animation and stay unchanged if
							// setFavorite returns false.
							if (dbObj.setFavorite(
									false,
									((String) img_fav
											.getTag(R.string.tag_id_resid)))) {

								img_fav.setVisibility(View.INVISIBLE);
								img_fav.setTag(R.string.tag_id_isfav,
										new Boolean(false));
								appstate.setFavouriteState(
										((String) img_fav
												.getTag(R.string.tag_id_resid)),
										false);

							} else {
								Toast.makeText(getActivity(),
										"something went wrong",
										Toast.LENGTH_LONG).show();
							}

						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});
					img_fav.startAnimation(fadeOutAnimation);
				} else {
					Animation fadeInAnimation = AnimationUtils.loadAnimation(
							getActivity(), R.anim.fade_in_anim);
					fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// Mirrors the unfavorite branch, with the flag set to true and the
							// star made visible.
							if (dbObj
									.setFavorite(
											true,
											((String) img_fav
													.getTag(R.string.tag_id_resid)))) {
								img_fav.setVisibility(View.VISIBLE);
								img_fav.setTag(R.string.tag_id_isfav,
										new Boolean(true));

								appstate.setFavouriteState(
										((String) img_fav
												.getTag(R.string.tag_id_resid)),
										true);

							} else {
								Toast.makeText(getActivity(),
										"something went wrong",
										Toast.LENGTH_LONG).show();
							}

						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});
					img_fav.startAnimation(fadeInAnimation);
				}

				// Returning true consumes the long press, so the click listener does not also
				// fire.
				return true;
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// When Main.isPickingImage is set, the sticker goes back to the caller as an
				// android.resource URI with RESULT_OK, and the activity finishes.
				if (Main.isPickingImage) {
					// Adapter items are resource ids boxed as Integer. The URI is built from the
					// resource's names, not from the numeric id.
					int imageResource = (Integer) stickerAdapter.getItem(position);
					Intent shareIntent = new Intent(Intent.ACTION_SEND,
							ResourceToUri(getActivity(), imageResource));
					getActivity().setResult(Activity.RESULT_OK, shareIntent);
					getActivity().finish();

				} else {
					Intent intent = new Intent(getActivity(),
							ImageViewerActivity.class);
					intent.putExtra("Type", Type);
					intent.putExtra("position", position);
					intent.putExtra("resourceId",
							(Integer) stickerAdapter.getItem(position));
					startActivity(intent);
				}

			}
		});
	}

	public static Uri ResourceToUri(Context context, int resID) {
		return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
				+ context.getResources().getResourcePackageName(resID) + '/'
				+ context.getResources().getResourceTypeName(resID) + '/'
				+ context.getResources().getResourceEntryName(resID));
	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) this.getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// A null active network counts as offline. A network that exists but is not yet connected
		// still returns true.
		if (ni == null) {
			return false;
		} else
			return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Type is saved under the same key that the arguments use, although onCreate reads only
		// the arguments.
		savedInstanceState.putInt("Type", Type);
	}

}
