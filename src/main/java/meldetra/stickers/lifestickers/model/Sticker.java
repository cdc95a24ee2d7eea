package meldetra.stickers.lifestickers.model;

/**
 * One sticker row: its Type name, drawable resource id and favourite flag.
 */
public class Sticker {
	private String type;
	private int resId;
	private boolean isFavorite;

	public Sticker(String type, int resId, boolean isFavorite) {
		this.type = type;
		this.resId = resId;
		this.isFavorite = isFavorite;
	}

	public int getResId() {
		return resId;
	}

	public boolean isFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}
}
