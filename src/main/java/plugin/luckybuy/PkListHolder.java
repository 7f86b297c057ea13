/*
 * Holds the views of one PK list row. rowLayout also carries the row's position as its tag, which
 * PkListAdapter uses to find and unbind the row's previous countdown timer.
 */
package plugin.luckybuy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 对战列表
 */
final class PkListHolder {
    View rowLayout;
    ImageView productPic;
    TextView productName;
    TextView hint;
    ImageView clock;
    TextView counter;
    TextView participantNum;
    Button participateButton;
    TextView dataFail;
    TextView refreshHint;
    //下架商品
    TextView productInvalid;
    TextView seeOthers;
    
    
}
