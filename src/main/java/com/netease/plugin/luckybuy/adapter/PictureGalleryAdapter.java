/*
 * Fills a ViewPager with one ImageView per page, built from an array of picture entries. The page
 * count is Integer.MAX_VALUE and each position is folded onto the array with a modulo, so the
 * gallery cycles through the pictures almost without end. instantiateItem loads either a remote
 * image or the placeholder, tags the view with its entry and attaches the click listener;
 * destroyItem removes the view and clears its bitmap. setPictures must be given a non-empty array
 * before any page is built: null fails on access and an empty array fails on the modulo.
 */
package com.netease.plugin.luckybuy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.types.PictureHrefInfo;

import plugin.luckybuy.PicassoLoader;

public class PictureGalleryAdapter extends PagerAdapter {
    
    PictureHrefInfo[] pictures;
    private Context context;
    private View.OnClickListener clickListener;
    /**
     * Default placeholder drawable; the only constructor always overwrites it with the value
     * passed in.
     */
    private int placeholderResId = R.drawable.luckybuy_default_homepage_gallery;
    
    public PictureGalleryAdapter(Context context,int placeholderResId) {
            this.context = context;
            this.placeholderResId = placeholderResId;
    }
    
    public void setPictures(PictureHrefInfo[] pictures){
    	this.pictures = pictures;
    }
    
    public int getPlaceholderResId(){
    	return placeholderResId;
    }
    
    @Override
    public void destroyItem(View container, int position, Object object) {
            // The object is the ImageView returned by instantiateItem, so it is removed from the
            // pager directly. An image still showing a live bitmap is cleared so the view no
            // longer holds it.
            if (object != null) {
                    ((ViewPager) container).removeView((View)object);
                    if(object instanceof ImageView){
                    	Drawable mDrawable = ((ImageView)object).getDrawable();
                        if(mDrawable instanceof BitmapDrawable){
                             Bitmap mBitmap = ((BitmapDrawable)mDrawable).getBitmap();
                             if(mBitmap != null && !mBitmap.isRecycled()){
                                  ((ImageView)object).setImageBitmap(null);
                             }
                        }
                    }
            }

    }

    @Override
    public Object instantiateItem(View container, int position) {
    		View mContainer = container;
        if (context != null) {
                ImageView view = new ImageView(context);
                
                // A non-zero bitmap width selects the remote load, and RGB_565 uses 2 bytes per
                // pixel instead of 4. The modulo maps positions onto the array, e.g. with three
                // pictures position 7 uses index 7 % 3 = 1.
                if(pictures[position % pictures.length].getBitmapWidth() != 0){
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    PicassoLoader.getPicasso(context).load(pictures[position % pictures.length].getImgUrl()).config(Bitmap.Config.RGB_565).into(view);
                } else{
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    // If decoding the placeholder runs out of memory, the error is swallowed after
                    // requesting a garbage collection, and the page stays without an image.
                    try{
                       view.setImageResource(placeholderResId);
                    } catch (OutOfMemoryError err){
                       Runtime.getRuntime().gc();
                    }
                }
                ((ViewPager) container).addView(view);
                // The tag carries the picture entry, so the click listener can read which picture
                // was tapped through getTag.
                view.setTag(pictures[position % pictures.length]);
                if (clickListener != null) {
                        view.setOnClickListener(clickListener);
                }
                // Without a context no view is created, and the container itself is returned as
                // the page object.
                mContainer = view;
        }
        return mContainer;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity with the view that instantiateItem returned.
            return view == object;
    }
    
    @Override
    public int getCount() {
    	return Integer.MAX_VALUE;
    }

}
