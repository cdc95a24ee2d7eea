// Stand-in for the materialtabs library, which no registry serves: one icon tab of a MaterialTabHost.
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class MaterialTab extends ImageView {
    MaterialTabListener listener;
    int position;

    MaterialTab(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER);
    }

    public MaterialTab setIcon(Drawable icon) {
        setImageDrawable(icon);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    public int getPosition() {
        return position;
    }
}
