/*
 * Shows one static intro page by inflating its layout without attaching it to the container,
 * because the fragment manager attaches it itself.
 */
package meldetra.stickers.lifestickers.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import meldetra.stickers.lifestickers.R;

public class IntroFragment4 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View introView4 = inflater.inflate(R.layout.fragment_intro_fragment4,
				container, false);
		return introView4;
	}

}
