/*
 * Opens a user's lucky-buy page when an avatar or a name in a duel detail row is tapped. The user
 * id is read from the tapped view's String tag, and a tag that is not a String or is empty does
 * nothing. A tracking event is sent before the activity starts, and the adapter's context is used
 * for both.
 */
package plugin.luckybuy;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.activity.MyLuckyBuyActivity;

/**
 * pk详情点击事件
 */
final class PkUserClickListener implements View.OnClickListener{
	
	final PkDetailAdapter adapter;
	
	PkUserClickListener(PkDetailAdapter a){
		adapter = a;
	}
	
	@Override
	public final void onClick(View v) {
			if(v.getTag() instanceof String)
			{
				String userId = (String)v.getTag();
				if (TextUtils.isEmpty(userId)) {
					return;
				} else {
					PluginUtils.trackEvent("luckybuy_pk_detail", adapter.context.getString(R.string.pk_stat_user_info));
					
					Intent intent = new Intent(adapter.context, MyLuckyBuyActivity.class);
					intent.putExtra("isMyLuckybuyActivity", false);
					intent.putExtra("account_id", userId);
					adapter.context.startActivity(intent);
				}
			}
	}
	
}
