/*
 * Lists the coupons that do not apply, passed in as a JSON string extra named notSuitCoupons. The
 * string is mapped into CouponInfo2 objects, the total is shown in a header, and a CouponAdapter
 * with selection enabled feeds the ListView.
 */
package com.netease.plugin.luckybuy.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.activity.EventBaseActivity;

import java.util.ArrayList;
import java.util.List;

import plugin.luckybuy.CouponAdapter;
import plugin.luckybuy.CouponInfo2;
import plugin.luckybuy.JsonMapper;

public class NotSuitCouponActivity extends EventBaseActivity {

    private List<CouponInfo2> notSuitCoupons;//不合适优惠券列表
    private ListView notSuitList;//优惠券列表视图
    private CouponAdapter adapter;//优惠券适配器
    private TextView totalItemText;//优惠券总数量文本

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pay_notsuit_coupon);
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle.
        String notSuit = getIntent().getExtras().getString("notSuitCoupons");//获取优惠券文本
        if(!TextUtils.isEmpty(notSuit)){
            notSuitCoupons = (ArrayList<CouponInfo2>) JsonMapper.getInstance().fromJsonCollection(notSuit,ArrayList.class, CouponInfo2.class);//优惠券转换为列表
        }
        // Covers both an empty extra and a null result from the mapper, so the count and the
        // adapter below always receive a list.
        if(notSuitCoupons == null)
            notSuitCoupons = new ArrayList<CouponInfo2>();

        totalItemText = (TextView)this.findViewById(R.id.total_item_tv);
        // The count is appended to the not_suit_coupon string and closed with a parenthesis; 3
        // coupons give that string followed by "3)".
        totalItemText.setText(getString(R.string.not_suit_coupon)+notSuitCoupons.size()+")");
        Button closeBtn = (Button)findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new NotSuitCouponCloseListener(this));

        //初始化优惠券列表
        adapter = new CouponAdapter(this);
        adapter.enableSelection();
        adapter.setListener(new NotSuitCouponCallback(this));
        notSuitList = (ListView)findViewById(R.id.not_suit_list);
        notSuitList.setAdapter(adapter);
        // Items are supplied after the adapter has been attached to the list.
        adapter.setItems(notSuitCoupons);
    }


}
