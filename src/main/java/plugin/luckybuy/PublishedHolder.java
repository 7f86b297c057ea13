/*
 * Caches the period, prize number and status views of one published-results row, and keeps the
 * adapter that created it.
 */
package plugin.luckybuy;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 已公布Holder
 */
final class PublishedHolder {
	
	final PublishedListAdapter outer;
	
	PublishedHolder(PublishedListAdapter a){
		outer = a;
	}
	
	TextView periodNum;
	TextView prizeNum;
	ImageView status;
	
}
