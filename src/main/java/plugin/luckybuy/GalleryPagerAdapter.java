/*
 * Supplies image pages to a ViewPager for a looping banner. The page count is effectively endless,
 * and each position maps onto the BannerItem array by modulo, so swiping keeps wrapping through
 * the same images. A page whose bitmap width is nonzero loads its image URL through Picasso in
 * RGB_565; any other page shows the placeholder drawable. setImages must supply a non-empty array
 * before the first page is created, because instantiateItem takes the position modulo its length.
 */
package plugin.luckybuy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.netease.plugin.luckybuy.R;

public final class GalleryPagerAdapter extends PagerAdapter {
    private Context context;
    BannerItem[] images;
    private View.OnClickListener clickListener;
    private int placeholderRes = R.drawable.luckybuy_default_homepage_gallery;

    public GalleryPagerAdapter(Context context, int placeholderRes) {
        this.context = context;
        this.placeholderRes = placeholderRes;
    }

    public void setImages(BannerItem[] images) {
        this.images = images;
    }

    public int getPlaceholderRes() {
        return this.placeholderRes;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE lets the pager scroll almost without end; the real content repeats
        // every images.length pages.
        return Integer.MAX_VALUE;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Removes the page from the pager. When the page is an ImageView showing a bitmap that is not
     * yet recycled, it also detaches that bitmap from the view.
     */
    public void destroyItem(View container, int position, Object object) {
        if (object != null) {
            ((ViewPager) container).removeView((View) object);
            if ((object instanceof ImageView)) {
                Drawable drawable = ((ImageView) object).getDrawable();
                if ((drawable instanceof BitmapDrawable)) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (bitmap != null && bitmap.isRecycled() == false) {
                        ((ImageView) object).setImageBitmap(null);
                    }
                }
            }
        }
    }

    public Object instantiateItem(View container, int position) {
        View result = container;
        if (this.context != null) {
            ImageView view = new ImageView(this.context);
            // For example, with 3 images, page 7 shows images[1] and page 9 shows images[0].
            if (this.images[position % this.images.length].getBitmapWidth() != 0) {
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                PicassoLoader.getPicasso(this.context).load(this.images[position % this.images.length].getImgUrl()).config(Bitmap.Config.RGB_565).into(
                        view);
            } else {
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                try {
                    view.setImageResource(this.placeholderRes);
                } catch (OutOfMemoryError error) {
                    Runtime.getRuntime().gc();
                }
            }
            ((ViewPager) container).addView(view);
            // The BannerItem is kept as the view's tag, where a click listener can read which
            // banner was tapped.
            view.setTag(this.images[position % this.images.length]);
            if (this.clickListener != null) {
                view.setOnClickListener(this.clickListener);
            }
            result = view;
        }
        return result;
    }
}
