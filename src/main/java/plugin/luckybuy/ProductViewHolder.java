/*
 * Caches a product row's views, its current position and the entry animation it ran, shared
 * through view tags.
 */
package plugin.luckybuy;

import android.animation.AnimatorSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.ui.widget.SpringProgressView;

final class ProductViewHolder {
    AnimatorSet animator;
    ImageView image;
    TextView nameText;
    int position;
    SpringProgressView progressView;
    TextView remainText;
    TextView totalText;
    ImageView typeBadge;

    ProductViewHolder() {
    }
}
