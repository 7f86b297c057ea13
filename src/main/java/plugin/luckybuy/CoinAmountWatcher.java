/*
 * Recomputes the coin total each time the participation view reports a new times value, and
 * rewrites the panel's hint text with it.
 */
package plugin.luckybuy;

import android.text.Html;

import com.netease.plugin.luckybuy.ui.widget.StringCallback;

final class CoinAmountWatcher implements StringCallback {
    private final ParticipationPanel panel;
    private final ProductInfo product;

    CoinAmountWatcher(ParticipationPanel panel, ProductInfo info) {
        this.panel = panel;
        this.product = info;
    }

    @Override
    public final void onResult(String result) {
        // Input that does not parse falls back to 1. For example, "5" at 2 coins per time gives
        // 10, and the same total fills both coloured spans.
        int parseIntOrDefault = PluginUtils.parseIntOrDefault(result, 1);
        int totalCoins = parseIntOrDefault * product.getCoinsPerTime();
        panel.hintView.setText(Html.fromHtml("<font color='#3C3E45'>" + totalCoins
                + "欢乐豆   </font><font color='#D91D37'>共" +
                totalCoins + "元</font>"));
    }
}
