/*
 * Shows the PK product list, one PeriodSummary per row, with a live countdown, a participant count
 * and a participate button. The countdowns are CountDownCounter objects in a list that runs
 * parallel to the items and is matched by position. getView binds the timer at a row's position to
 * that row's counter view, and on a reused view it first unbinds the timer from the view's
 * previous position. Each row takes one of three layouts: the load-failed state, the off-shelf
 * state, or the normal countdown state. Taps on the row or on the button open the product's PK
 * detail page by URI and log an event.
 */
package plugin.luckybuy;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.tech.baseservice.EventWatcherService;

import java.util.ArrayList;
import java.util.List;

public final class PkListAdapter extends ItemListAdapter<PeriodSummary> implements View.OnClickListener {

	/**
	 * Supplied by the caller and indexed by item position. Entries may be null and the list may be
	 * shorter than items, so each access is guarded.
	 */
	private List<CountDownCounter> countdownTimers;
	
	/**
	 * One span object is reused to color the participant count on every row.
	 */
	private ForegroundColorSpan participateColor;
	
	 public PkListAdapter(Context c, ArrayList<PeriodSummary> list, List<CountDownCounter> timers) {
	        super(c, list);
	        this.countdownTimers = timers;
	        // The span is built after super because it needs the inherited context, which super
	        // sets.
	        participateColor = new ForegroundColorSpan(context.getResources().getColor(R.color.tc_red));
	    }
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		if(position >= 0 && position <= items.size()){
	        PkListHolder holder;
	        // 1, reuse view
	        if (convertView != null && convertView.getTag() instanceof PkListHolder) {
	            // 2, get holder
	            holder = (PkListHolder) convertView.getTag();
	            // A recycled view still holds its old position in the row tag. That timer is
	            // unbound first if it is still bound to this counter, so it stops writing into a
	            // counter that now shows another row.
	            if (holder.rowLayout != null && holder.rowLayout.getTag() != null && holder.rowLayout.getTag() instanceof Integer) {
	                // This is the position that the previous bind wrote into the row tag.
	                Integer oldTag = (Integer) holder.rowLayout.getTag();
	                // The bounds check also covers a timer list that has shrunk since the view was
	                // last bound.
	                if (countdownTimers != null && oldTag >= 0 && oldTag < countdownTimers.size()) {
	                    CountDownCounter oldTimer = countdownTimers.get(oldTag);
	                    if (oldTimer != null) {
	                        oldTimer.unbindTextView(holder.counter);
	                    }
	                }
	            }
	        } else {
	            // 3, create view and init holder
	            convertView = inflater.inflate(R.layout.pk_list_item, parent, false);

	            holder = new PkListHolder();
	            holder.rowLayout = convertView.findViewById(R.id.rl_pk_list_item);
	            // The row and the participate button share this adapter as listener. onClick
	            // accepts both ids and reads the position from the view's tag.
	            holder.rowLayout.setOnClickListener(this);
	            holder.productPic = (ImageView) convertView.findViewById(R.id.iv_product_pic);
	            holder.productName = (TextView) convertView.findViewById(R.id.tv_product_name);
	            holder.hint = (TextView) convertView.findViewById(R.id.tv_hint);
	            holder.clock = (ImageView) convertView.findViewById(R.id.iv_clock);
	            holder.counter = (TextView) convertView.findViewById(R.id.tv_counter);
	            holder.participantNum = (TextView) convertView.findViewById(R.id.tv_participant_num);
	            holder.participateButton = (Button) convertView.findViewById(R.id.bt_participate);
	            holder.participateButton.setOnClickListener(this);
	            holder.dataFail = (TextView) convertView.findViewById(R.id.tv_data_fail);
	            holder.refreshHint = (TextView) convertView.findViewById(R.id.tv_refresh_hint);
	            holder.productInvalid = (TextView) convertView.findViewById(R.id.tv_product_invalid);
	            holder.seeOthers = (TextView) convertView.findViewById(R.id.tv_see_others);

	            // 4, setTag
	            convertView.setTag(holder);
	        }
	        

	         // set tag
	        Integer tag = new Integer(position);
	        // Both clickable views get the current position on every bind; onClick and the unbind
	        // step of the next reuse both read it.
	        holder.rowLayout.setTag(tag);
	        holder.participateButton.setTag(tag);
		
	        PeriodSummary ps = items.get(position);
	        // A row counts as failed when the summary is null, has no product id or period id, or
	        // has negative seconds left. For example, leftSeconds of -1 lands here even when both
	        // ids are present.
	        if(ps == null || TextUtils.isEmpty(ps.getProductId()) || TextUtils.isEmpty(ps.getPeriodId()) || ps.getLeftSeconds() < 0){
	        	//数据加载失败，点击重试
	            holder.hint.setVisibility(View.GONE);
	            holder.clock.setVisibility(View.GONE);
	            holder.counter.setVisibility(View.GONE);
	            holder.participantNum.setVisibility(View.GONE);
	            holder.participateButton.setVisibility(View.VISIBLE);
	            holder.dataFail.setVisibility(View.VISIBLE);
	            holder.refreshHint.setVisibility(View.VISIBLE);
	            holder.productInvalid.setVisibility(View.GONE);
	            holder.seeOthers.setVisibility(View.GONE);
	            
	            if(ps != null){
	            	PicassoLoader.load(context, ps.getProductPicLink(), "luckybuy_default_prize_logo").into(holder.productPic);
		            holder.productName.setText(ps.getProductName());
	            }
	        } else {
	        	
	        	// getIsValid of 1 selects the off-shelf layout; any other value uses the normal
	        	// countdown layout.
	        	if(ps.getIsValid() == 1){
	        		//商品下架
		            holder.hint.setVisibility(View.GONE);
		            holder.clock.setVisibility(View.GONE);
		            holder.counter.setVisibility(View.GONE);
		            holder.participantNum.setVisibility(View.GONE);
		            holder.participateButton.setVisibility(View.GONE);
		            holder.dataFail.setVisibility(View.GONE);
		            holder.refreshHint.setVisibility(View.GONE);
		            holder.productInvalid.setVisibility(View.VISIBLE);
		            holder.seeOthers.setVisibility(View.VISIBLE);
		            
		            PicassoLoader.load(context, ps.getProductPicLink(), "luckybuy_default_prize_logo").into(holder.productPic);
		            holder.productName.setText(ps.getProductName());
	        	} else {
		        	holder.hint.setVisibility(View.VISIBLE);
		            holder.clock.setVisibility(View.VISIBLE);
		            holder.counter.setVisibility(View.VISIBLE);
		            holder.participantNum.setVisibility(View.VISIBLE);
		            holder.participateButton.setVisibility(View.VISIBLE);
		            holder.dataFail.setVisibility(View.GONE);
		            holder.refreshHint.setVisibility(View.GONE);
		            holder.productInvalid.setVisibility(View.GONE);
		            holder.seeOthers.setVisibility(View.GONE);
		            
		            PicassoLoader.load(context, ps.getProductPicLink(), "luckybuy_default_prize_logo").into(holder.productPic);
		            holder.productName.setText(ps.getProductName());
		            holder.hint.setText(context.getString(R.string.to_end_time));
		            // Only this branch attaches a timer. In the other two states the counter stays
		            // hidden, and a reused view's old timer was already unbound above.
		            if(countdownTimers != null && position >=0 && position < countdownTimers.size() && countdownTimers.get(position) != null){
		            	countdownTimers.get(position).bindTextView(holder.counter);
		            }
		            
		            if(ps.getParticipants() > 0){
		            	// The count is formatted into a localized string, then colored from index
		            	// 2 up to three characters before the end. This relies on the format text
		            	// keeping a two-character prefix and a three-character suffix around the
		            	// number.
		            	SpannableString str = new SpannableString(String.format(context.getString(R.string.already_participate_num),ps.getParticipants()));
		            	str.setSpan(participateColor, 2, str.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		            	holder.participantNum.setText(str);
		            } else {
		            	// With zero participants, the row shows the start slogan instead of a
		            	// count.
		            	holder.participantNum.setText(ps.getStartSlogan());
		            }
	        	}
	        }
	        
		}
        return convertView;
    }

	@Override
	public void onClick(View v) {
		// The tag is the Integer position set in getView; a view without one is ignored.
		if(v.getTag() == null){
			return;
		}
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.rl_pk_list_item:
		case R.id.bt_participate:
			 PeriodSummary po = items.get(position);
			 if(po != null){
				// The detail page is opened by product id alone; the period id is not passed.
				PluginUtils.openUri("hyg_pkDetail?productId=" +po.getProductId(), null);
				// The event service may be absent, in which case only the logging is skipped and
				// the page still opens.
				EventWatcherService eventService = ServiceManager.getInstance().getEventWatcherService();
				if(eventService != null){
					eventService.addEvent("luckybuy_pkfield_list", po.getProductId());
				}
			 }
			 break;
		default:
			break;
		}
		
	}
	
}
