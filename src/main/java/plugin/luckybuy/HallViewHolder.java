/*
 * Keeps the views of one two-product row in parallel arrays of length two, so one index picks the
 * container, divider, footer, texts, progress bar, image and badge of the same product.
 */
package plugin.luckybuy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.ui.widget.SpringProgressView;

/**
 * Views of one ProductListAdapter2 row; index 0 is the left product, 1 the right one.
 */
final class HallViewHolder {
    final View[] containers = new View[2];
    final View[] dividers = new View[2];
    final View[] footers = new View[2];
    final TextView[] titles = new TextView[2];
    final TextView[] remainTexts = new TextView[2];
    final TextView[] statusTexts = new TextView[2];
    final SpringProgressView[] progressBars = new SpringProgressView[2];
    final ImageView[] images = new ImageView[2];
    final ImageView[] badges = new ImageView[2];
}
