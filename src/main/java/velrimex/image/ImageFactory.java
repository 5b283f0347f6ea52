/*
 * Loads bitmaps from the app's assets by path and keeps each decoded bitmap in a map, so repeated
 * requests for one path reuse it; a single shared instance serves all callers.
 */
package velrimex.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ImageFactory {
	private static ImageFactory instance;
	private Context mContext;
	public static synchronized ImageFactory getInstance(Context c){
		if(instance!=null)return instance;
		else{
			instance = new ImageFactory(c);
			return instance;
		}
	}
	public Bitmap getImage(String image) {
		return getImageIcon(image);
	}
	HashMap<String, Bitmap> hashmap=new HashMap();
	private ImageFactory(Context c){
		mContext = c;
	}
	public Bitmap getImageIcon(String image) {
		Bitmap imageicon = hashmap.get(image);
		if (imageicon == null) {
			try (InputStream in = mContext.getAssets().open(image)) {
				imageicon = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				Log.i("------ImageFactory", "load image error");
				e.printStackTrace();
			}
			// A failed load stores null, which the check above treats as missing, so that path is
			// tried again on the next call.
			hashmap.put(image, imageicon);
		}
		return imageicon;
	}
}
