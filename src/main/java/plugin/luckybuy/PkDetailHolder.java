/*
 * Caches the views of one duel detail row so getView looks them up once per inflated row: an
 * avatar, four text fields and a vacant label for each of the red and blue sides, plus the pair
 * number.
 */
package plugin.luckybuy;

import android.widget.TextView;

import com.netease.plugin.luckybuy.ui.widget.CircleImageView;

/**
 * PK详情Holder
 */
final class PkDetailHolder {
	
	CircleImageView redImg;
	TextView redName;
	TextView redTime;
	TextView redIp;
	TextView redAddress;
	TextView redVacant;
	
	CircleImageView blueImg;
	TextView blueName;
	TextView blueIp;
	TextView blueTime;
	TextView blueAddress;
	TextView blueVacant;
	
	TextView pareNumber;
	
}
