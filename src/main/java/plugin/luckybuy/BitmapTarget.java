/*
 * Adapts a Picasso Target to the single BitmapCallback method, so each load outcome arrives as one
 * call. A successful load reports null when the stored url is empty, and a failed load always
 * reports null. The three Target methods are final, so subclasses only implement onBitmapReady.
 */
package plugin.luckybuy;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public abstract class BitmapTarget implements Target, BitmapCallback {

	String url;

	public BitmapTarget(String url) {
		this.url = url;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		onBitmapReady(TextUtils.isEmpty(url)? null : bitmap );
	}

	@Override
	public final void onBitmapFailed(Drawable errorDrawable) {
		onBitmapReady(null);
	}

	@Override
	public final void onPrepareLoad(Drawable placeHolderDrawable) {
	}
}
