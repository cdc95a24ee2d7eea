/*
 * Keeps the sticker data for the whole app and sets up image loading once at startup. Six static
 * arrays group drawable resource ids by category. Six lists of Sticker objects, one per category,
 * start empty and are read or replaced through getters and setters. The grid and pager adapters
 * reach these lists through their getters, picking one by an integer type. onCreate must configure
 * the shared ImageLoader singleton before any adapter calls displayImage on it. setFavouriteState
 * searches all six lists for stickers whose resource id matches a string and sets their favourite
 * flag.
 */
package meldetra.stickers.lifestickers;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import meldetra.stickers.lifestickers.model.Sticker;

import java.util.LinkedList;

public class MyApplication extends Application {

	/**
	 * Category labels that match the six id arrays and the six sticker lists below.
	 */
	public static String TYPE_HAPPY = "Happy";
	public static String TYPE_ANGRY = "Angry";
	public static String TYPE_SAD = "Sad";
	public static String TYPE_LOVE = "Love";
	public static String TYPE_FOOD = "Food";
	public static String TYPE_MISC = "Misc";
	
	/**
	 * Drawable resource ids for the Food category. The arrays are public, static and mutable, so
	 * any class can read them directly; StickerAdapter uses MiscIds.length as its fallback count.
	 */
	public static Integer[] FoodIds = { 
		//Food
		R.drawable.pic_88,
		R.drawable.pic_100,
		R.drawable.pic_111,
		R.drawable.pic_122,
		R.drawable.pic_173,
		R.drawable.pic_185,
		R.drawable.pic_193,
		R.drawable.pic_196,
	};
	
	/**
	 * Happy ids. This array is not in numeric order (pic_117 comes after pic_135), so code must
	 * not assume the ids are sorted.
	 */
	public static Integer[] HappyIds = { 
		//Happy
		R.drawable.pic_5, 
		R.drawable.pic_9,
		R.drawable.pic_15,
		R.drawable.pic_29,
		R.drawable.pic_34,
		R.drawable.pic_39,
		R.drawable.pic_41,
		R.drawable.pic_42,
		R.drawable.pic_50,
		R.drawable.pic_51,
		R.drawable.pic_52,
		R.drawable.pic_60,
		R.drawable.pic_61,
		R.drawable.pic_67,
		R.drawable.pic_70,
		R.drawable.pic_79,
		R.drawable.pic_81,
		R.drawable.pic_83,
		R.drawable.pic_84,
		R.drawable.pic_85,
		R.drawable.pic_92,
		R.drawable.pic_94,
		R.drawable.pic_98,
		R.drawable.pic_99,
		R.drawable.pic_102,
		R.drawable.pic_104,
		R.drawable.pic_105,
		R.drawable.pic_106,
		R.drawable.pic_107,
		R.drawable.pic_110,
		R.drawable.pic_113,
		R.drawable.pic_115,
		R.drawable.pic_116,
		R.drawable.pic_119,
		R.drawable.pic_120,
		R.drawable.pic_125,
		R.drawable.pic_128,
		R.drawable.pic_135,
		R.drawable.pic_117,
		R.drawable.pic_146,
		R.drawable.pic_148,
		R.drawable.pic_149,
		R.drawable.pic_152,
		R.drawable.pic_153,
		R.drawable.pic_155,
		R.drawable.pic_156,
		R.drawable.pic_158,
		R.drawable.pic_159,
		R.drawable.pic_160,
		R.drawable.pic_161,
		R.drawable.pic_162,
		R.drawable.pic_163,
		R.drawable.pic_164,
		R.drawable.pic_166,
		R.drawable.pic_168,
		R.drawable.pic_169,
		R.drawable.pic_171,
	};
	
	public static Integer[] AngryIds = { 
		//Angry
		R.drawable.pic_4,
		R.drawable.pic_7,
		R.drawable.pic_16,
		R.drawable.pic_18,
		R.drawable.pic_21,
		R.drawable.pic_31,
		R.drawable.pic_37,
		R.drawable.pic_68,
		R.drawable.pic_87,
		R.drawable.pic_121,
		R.drawable.pic_124,
		R.drawable.pic_118,
		R.drawable.pic_126,
		R.drawable.pic_109,
		R.drawable.pic_138,
		R.drawable.pic_139,
		R.drawable.pic_140,
		R.drawable.pic_141,
		R.drawable.pic_142,
		R.drawable.pic_143,
		R.drawable.pic_144,
	};
	
	public static Integer[] SadIds = {
		//Sad
		R.drawable.pic_2, 
		R.drawable.pic_14,
		R.drawable.pic_23,
		R.drawable.pic_24,
		R.drawable.pic_25,
		R.drawable.pic_26,
		R.drawable.pic_28,
		R.drawable.pic_32,
		R.drawable.pic_33,
		R.drawable.pic_35,
		R.drawable.pic_38,
		R.drawable.pic_45,
		R.drawable.pic_53,
		R.drawable.pic_56,
		R.drawable.pic_58,
		R.drawable.pic_73,
		R.drawable.pic_74,
		R.drawable.pic_75,
		R.drawable.pic_77,
		R.drawable.pic_93,
		R.drawable.pic_136,
		R.drawable.pic_137,
		R.drawable.pic_78,
		R.drawable.pic_123,
		R.drawable.pic_199,
		R.drawable.pic_200,
		R.drawable.pic_201,
		R.drawable.pic_202,
		R.drawable.pic_203,
		R.drawable.pic_204,
		R.drawable.pic_207,
		R.drawable.pic_208,
		R.drawable.pic_209,
	};
	
	public static Integer[] LoveIds = {
		//Love
		R.drawable.pic_6,
		R.drawable.pic_8,
		R.drawable.pic_62,
		R.drawable.pic_114,
		R.drawable.pic_145,
		R.drawable.pic_147,
		R.drawable.pic_150,
		R.drawable.pic_151,
		R.drawable.pic_154,
		R.drawable.pic_157,
		R.drawable.pic_165,
		R.drawable.pic_167,
		R.drawable.pic_170,
		R.drawable.pic_175,
		R.drawable.pic_177,
		R.drawable.pic_187,
		R.drawable.pic_205,
		R.drawable.pic_206,	
	};
	
	public static Integer[] MiscIds = {
		//Misc
		R.drawable.pic_1,
		R.drawable.pic_3,
		R.drawable.pic_11,
		R.drawable.pic_12,
		R.drawable.pic_13,
		R.drawable.pic_17,
		R.drawable.pic_19,
		R.drawable.pic_20,
		R.drawable.pic_22,
		R.drawable.pic_27,
		R.drawable.pic_30,
		R.drawable.pic_36,
		R.drawable.pic_43,
		R.drawable.pic_44,
		R.drawable.pic_46,
		R.drawable.pic_47,
		R.drawable.pic_48,
		R.drawable.pic_49,
		R.drawable.pic_54,
		R.drawable.pic_55,
		R.drawable.pic_57,
		R.drawable.pic_59,
		R.drawable.pic_63,
		R.drawable.pic_64,
		R.drawable.pic_65,
		R.drawable.pic_66,
		R.drawable.pic_69,
		R.drawable.pic_71,
		R.drawable.pic_72,
		R.drawable.pic_76,
		R.drawable.pic_80,
		R.drawable.pic_82,
		R.drawable.pic_86,
		R.drawable.pic_89,
		R.drawable.pic_90,
		R.drawable.pic_91,
		R.drawable.pic_95,
		R.drawable.pic_96,
		R.drawable.pic_97,
		R.drawable.pic_101,
		R.drawable.pic_103,
		R.drawable.pic_108,
		R.drawable.pic_112,
		R.drawable.pic_127,
		R.drawable.pic_129,
		R.drawable.pic_130,
		R.drawable.pic_131,
		R.drawable.pic_132,
		R.drawable.pic_133,
		R.drawable.pic_134,
		R.drawable.pic_174,
		R.drawable.pic_176,
		R.drawable.pic_178,
		R.drawable.pic_179,
		R.drawable.pic_180,
		R.drawable.pic_181,
		R.drawable.pic_182,
		R.drawable.pic_183,
		R.drawable.pic_184,
		R.drawable.pic_186,
		R.drawable.pic_188,	
		R.drawable.pic_189,	
		R.drawable.pic_190,
		R.drawable.pic_191,
		R.drawable.pic_192,
		R.drawable.pic_194,
		R.drawable.pic_195,
		R.drawable.pic_197,
		R.drawable.pic_198,
	};
	
	
	
	/**
	 * Per-category sticker lists. Adapters call the getter every time they need a list, so a list
	 * installed with a setter is seen at once. Changes made to a returned list also change the
	 * shared state directly.
	 */
	private LinkedList<Sticker> happyList = new LinkedList<Sticker>();
	private LinkedList<Sticker> sadList = new LinkedList<Sticker>();
	private LinkedList<Sticker> angryList = new LinkedList<Sticker>();
	private LinkedList<Sticker> loveList = new LinkedList<Sticker>();
	private LinkedList<Sticker> foodList = new LinkedList<Sticker>();
	private LinkedList<Sticker> miscList = new LinkedList<Sticker>();

    /**
     * Application.onCreate runs before any activity is created, so the image loader is ready
     * before the first adapter asks it for an image.
     */
    @Override 
    public void onCreate() 
    {
    	super.onCreate();
    	initImageLoader(getApplicationContext());
    }
    
    /**
     * The loader is configured as follows. Its threads run two steps below normal priority. Only
     * one decoded size per image is kept in memory. Disk cache files are named by the MD5 hash of
     * the URI. The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes. Requests are
     * processed last-in-first-out, so the most recent request loads first. Images saved to disk
     * are limited to 250 wide and 248 high, with no extra processor.
     */
    public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
			.threadPriority(Thread.NORM_PRIORITY - 2)
			.denyCacheImageMultipleSizesInMemory()
			.diskCacheFileNameGenerator(new Md5FileNameGenerator())
			.diskCacheSize(50 * 1024 * 1024) // 50 Mb
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.diskCacheExtraOptions(250, 248, null)
			.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
    
    public LinkedList<Sticker> getHappyList() {
		return happyList;
	}


	public void setHappyList(LinkedList<Sticker> happyList) {
		this.happyList = happyList;
	}


	public LinkedList<Sticker> getSadList() {
		return sadList;
	}


	public void setSadList(LinkedList<Sticker> sadList) {
		this.sadList = sadList;
	}


	public LinkedList<Sticker> getAngryList() {
		return angryList;
	}


	public void setAngryList(LinkedList<Sticker> angryList) {
		this.angryList = angryList;
	}


	public LinkedList<Sticker> getLoveList() {
		return loveList;
	}


	public void setLoveList(LinkedList<Sticker> loveList) {
		this.loveList = loveList;
	}


	public LinkedList<Sticker> getFoodList() {
		return foodList;
	}


	public void setFoodList(LinkedList<Sticker> foodList) {
		this.foodList = foodList;
	}


	public LinkedList<Sticker> getMiscList() {
		return miscList;
	}


	public void setMiscList(LinkedList<Sticker> miscList) {
		this.miscList = miscList;
	}


	/**
	 * Id is the decimal string of a resource id; for example, a sticker with resId 2131 matches
	 * "2131". A null Id throws at Id.equals. The break leaves only the inner loop, so the search
	 * carries on through the remaining lists. A sticker that appears in several categories is
	 * updated in each of them, but only its first match within any one list.
	 */
	public void setFavouriteState(String Id, boolean isFav) {
		Log.i("setFavouriteState", "getting it");
		// Collects the six current list references at call time, so lists replaced through the
		// setters are also searched.
		LinkedList<LinkedList<Sticker>> mainList = new LinkedList<LinkedList<Sticker>>();
		mainList.add(happyList);
		mainList.add(sadList);
		mainList.add(angryList);
		mainList.add(loveList);
		mainList.add(foodList);
		mainList.add(miscList);
		
		for(int i=0;i<mainList.size();i++)
		{
			for(int j=0;j<mainList.get(i).size();j++)
			{
				if(Id.equals(String.valueOf(mainList.get(i).get(j).getResId())))
				{
					Log.i("setFavouriteState", "updated");
					mainList.get(i).get(j).setIsFavorite(isFav);
					break;
				}
			}
		}
	}

}
