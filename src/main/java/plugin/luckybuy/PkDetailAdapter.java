/*
 * Fills each row of a duel detail list from a DuelPair, with a red side and a blue side under a
 * pair number. getView inflates a row only when it has none to reuse, caches its views in a
 * PkDetailHolder stored as the row's tag, and rebinds that holder on every call. Each side shows
 * either the user's avatar, nickname, time, IP and address, or a vacant slot with a default
 * picture, chosen by a per-side flag. The avatar and name views carry the user id as their tag,
 * and the shared PkUserClickListener reads it to open that user's page.
 */
package plugin.luckybuy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.ui.widget.CircleImageView;

import java.util.ArrayList;

/**
 * 对战详情Adapter
 */
public final class PkDetailAdapter extends ItemListAdapter<DuelPair> {
	
	/**
	 * One listener instance serves every row and tells rows apart only by the tag on the tapped
	 * view, so it holds no per-row state.
	 */
	private View.OnClickListener userClickListener = new PkUserClickListener(this);
	
	
	public PkDetailAdapter(Context c, ArrayList<DuelPair> list) {
		super(c, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(position >= 0 && position <= items.size()){
			PkDetailHolder holder = null;
			// A reused row already carries its holder as tag, so the findViewById lookups run only
			// when a new row is inflated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.pk_detail_list_item, parent, false);
				holder = new PkDetailHolder();
				holder.redImg = (CircleImageView) convertView.findViewById(R.id.pk_red_img);
				holder.redName = (TextView) convertView.findViewById(R.id.pk_red_name);
				holder.redTime = (TextView) convertView.findViewById(R.id.pk_red_time);
				holder.redIp = (TextView) convertView.findViewById(R.id.pk_red_ip);
				holder.redAddress = (TextView) convertView.findViewById(R.id.pk_red_address);
				holder.redVacant = (TextView) convertView.findViewById(R.id.pk_red_vacant);
				
				holder.blueImg = (CircleImageView) convertView.findViewById(R.id.pk_blue_img);
				holder.blueName = (TextView) convertView.findViewById(R.id.pk_blue_name);
				holder.blueTime = (TextView) convertView.findViewById(R.id.pk_blue_time);
				holder.blueIp = (TextView) convertView.findViewById(R.id.pk_blue_ip);
				holder.blueAddress = (TextView) convertView.findViewById(R.id.pk_blue_address);
				holder.blueVacant = (TextView) convertView.findViewById(R.id.pk_blue_vacant);
				
				holder.pareNumber = (TextView) convertView.findViewById(R.id.pk_pare_number);
				
				// Only the avatar and the name on each side get the listener; time, IP and address
				// do not respond to taps.
				holder.redImg.setOnClickListener(userClickListener);
				holder.redName.setOnClickListener(userClickListener);
				
				holder.blueImg.setOnClickListener(userClickListener);
				holder.blueName.setOnClickListener(userClickListener);
				
				convertView.setTag(holder);
			} else {
				holder = (PkDetailHolder) convertView.getTag();
			}
			
			DuelPair object = items.get(position);
			// The pair number text is the localized label followed directly by the pair id, with
			// no separator added here.
			holder.pareNumber.setText(context.getString(R.string.pk_pare_number)+object.getPairId());
			
			// A flag of 0 means the red side is filled; any other value shows the vacant layout.
			if(object.getUserVaildA() == 0){
				//显示正常 
				holder.redVacant.setVisibility(View.GONE);
				holder.redName.setVisibility(View.VISIBLE);
				holder.redTime.setVisibility(View.VISIBLE);
				holder.redIp.setVisibility(View.VISIBLE);
				holder.redAddress.setVisibility(View.VISIBLE);
				
				PicassoLoader.load(context, object.getUserpicA(), "personal_avatar").into(holder.redImg);
				holder.redName.setText(object.getUserNickNameA());
				holder.redTime.setText(object.getParticipantTimeA());
				holder.redIp.setText("IP" + object.getParticipantIPA());
				holder.redAddress.setText(object.getParticipantAddressA());
				holder.redImg.setBorder(4, 2.0F, 0xFFF54354);
				
				// The same user id goes on both the avatar and the name, so a tap on either opens
				// the same profile.
				holder.redImg.setTag(object.getUserIdA());
				holder.redName.setTag(object.getUserIdA());
			} else {
				// Each visibility set here is the reverse of the filled branch, because a reused
				// row may still be in the other state from its last position.
				holder.redVacant.setVisibility(View.VISIBLE);
				holder.redName.setVisibility(View.GONE);
				holder.redTime.setVisibility(View.GONE);
				holder.redIp.setVisibility(View.GONE);
				holder.redAddress.setVisibility(View.GONE);
				
				
				holder.redImg.setImageResource(R.drawable.luckybuy_default_pk);
				holder.redImg.setBorder(0, 0, 0xFF5297F6);
				
				// An empty String tag keeps the tag a String, and PkUserClickListener returns
				// early on an empty id, so a tap on a vacant side does nothing.
				holder.redImg.setTag("");
				holder.redName.setTag("");
			}
			
			// The blue side follows the same rule as the red side: flag 0 is filled, any other
			// value is vacant.
			if(object.getUserVaildB() == 0){
				//显示正常 
				holder.blueVacant.setVisibility(View.GONE);
				holder.blueName.setVisibility(View.VISIBLE);
				holder.blueTime.setVisibility(View.VISIBLE);
				holder.blueIp.setVisibility(View.VISIBLE);
				holder.blueAddress.setVisibility(View.VISIBLE);
				
				PicassoLoader.load(context, object.getUserpicB(), "personal_avatar").into(holder.blueImg);
				holder.blueName.setText(object.getUserNickNameB());
				holder.blueTime.setText(object.getParticipantTimeB());
				holder.blueIp.setText("IP" + object.getParticipantIPB());
				holder.blueAddress.setText(object.getParticipantAddressB());
				holder.blueImg.setBorder(4, 2.0F, 0xFF5297F6);
				
				holder.blueImg.setTag(object.getUserIdB());
				holder.blueName.setTag(object.getUserIdB());
			} else {
				
				holder.blueVacant.setVisibility(View.VISIBLE);
				holder.blueName.setVisibility(View.GONE);
				holder.blueTime.setVisibility(View.GONE);
				holder.blueIp.setVisibility(View.GONE);
				holder.blueAddress.setVisibility(View.GONE);
				
				holder.blueImg.setImageResource(R.drawable.luckybuy_default_pk);
				holder.blueImg.setBorder(0, 0, 0xFF5297F6);
				
				holder.blueImg.setTag("");
				holder.blueName.setTag("");
			}
			
			
		}
		return convertView;
	}

}
