/*
 * Opens the lucky-buy record screen of the participant whose avatar or name was tapped. It reads
 * the list position from the view's tag and uses it to pick the user from the adapter's items.
 */
package plugin.luckybuy;

import android.content.Intent;
import android.view.View;

import com.netease.plugin.luckybuy.activity.MyLuckyBuyActivity;

final class AvatarClickListener implements View.OnClickListener {
	
	final ProductParticipantAdapter adapter;

	AvatarClickListener(ProductParticipantAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// The tag is the Integer position that ProductParticipantAdapter.getView writes on every
		// bind.
		int position = ((Integer) view.getTag()).intValue();
		PrizeUser user = (PrizeUser) this.adapter.items.get(position);
		Intent intent = new Intent(this.adapter.context, MyLuckyBuyActivity.class);
		intent.putExtra("isMyLuckybuyActivity", false);
		intent.putExtra("account_id", user.getAccountId());
		this.adapter.context.startActivity(intent);
	}
}
