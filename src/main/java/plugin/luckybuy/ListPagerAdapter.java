/*
 * Serves a fixed list of prebuilt pages to a ViewPager: instantiateItem attaches the view and
 * returns it as its own key, so isViewFromObject compares by identity, and destroyItem only
 * detaches it.
 */
package plugin.luckybuy;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ListPagerAdapter extends PagerAdapter
{
  public List<View> views;

  public ListPagerAdapter(List<View> views)
  {
    this.views = views;
  }

  public final void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView((View)this.views.get(position));
  }

  public final int getCount()
  {
    return this.views.size();
  }

  public final Object instantiateItem(ViewGroup container, int position)
  {
    container.addView((View)this.views.get(position));
    return this.views.get(position);
  }

  public final boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
}
