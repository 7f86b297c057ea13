/*
 * Renders a vertical list of home-page modules, each built from one of eight template types into
 * image and image-with-text cells, and runs a countdown for every text cell that has seconds left.
 * updateModules rebuilds everything, and replaceModule swaps a single module in place, found by
 * its refresh id. Both register the counters under that refresh id, and both attach this holder as
 * listener only after the views are built. When a counter reaches zero, onTimeUp records the
 * expired refresh id and the comma-joined remaining ids before notifying the callback, so the
 * callback can read them through the getters. Taps open the item or header link and send a
 * tracking event.
 */
package plugin.luckybuy;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.ui.widget.CountdownTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class CustomModuleHolder
        extends AdViewHolder
        implements View.OnClickListener,
        CountDownListener {

    //key是refreshId, value是timer数组
    private HashMap<String, ArrayList<CountDownCounter>> timersByRefreshId
            = new HashMap<String, ArrayList<CountDownCounter>>();

    /**
     * Maps each live counter to the view it redraws on every tick; onTimeUp removes a counter's
     * entry, so an expired counter stops updating any view.
     */
    private HashMap<CountDownCounter, CountdownTextView> countdownViews
            = new HashMap<CountDownCounter, CountdownTextView>();

    /**
     * Refresh id to built module view, used by replaceModule to find where the old view sits;
     * modules whose view could not be built have no entry.
     */
    private HashMap<String, ViewGroup> moduleViews = new HashMap<String, ViewGroup>();

    /**
     * Every refresh id passed in, including modules that produced no view; onTimeUp builds the
     * remaining-id string from this set, so its order follows HashSet iteration, not list order.
     */
    private HashSet<String> refreshIds = new HashSet<String>();
    /**
     * Receives onTimeUp(callbackType) only when an expired counter was found under some refresh
     * id.
     */
    private TimeUpListener callback;
    private int callbackType;

    /**
     * While true, counters created by bindItemView are registered but not started;
     * resumeCountdowns starts them all.
     */
    private boolean paused = false;

    /**
     * These default names are handed to PicassoLoader.load as the placeholder for each template's
     * images.
     */
    private final String defaultImageTextTemplate = "default_custom_template_image_text";
    private final String defaultOneTemplate = "default_custom_template_one";
    private final String defaultTwoTemplate = "default_custom_template_two";
    private final String[] defaultThreeTemplates =
            new String[]{"default_custom_template_three_left", "default_custom_template_three_right", "default_custom_template_three_right"};
    private final String defaultThreeTemplate = "default_custom_template_three";

    /**
     * Width in pixels from the application display metrics; templates 1, 5, 6, 7 and 8 size their
     * content as a fraction of it.
     */
    private final int screenWidth;

    //two
    private final int twoTemplateImageWidth;
    private final int twoTemplateImageHeight;

    //three
    private final int threeTemplateImageWidth;
    private final int threeTemplateImageHeight;

    //four
    private final int fourTemplateImageWidth;
    private final int fourTemplateImageHeight;

    //当发生倒计时为0的回调时, 存储过期的refreshId
    private String expiredRefreshId;

    //当发生倒计时为0的回调时, 存储剩余的refreshId, 逗号隔开
    private String remainingRefreshIds;

    public CustomModuleHolder(ViewGroup parent) {
        super(parent);
        screenWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;

        // Fixed image cell sizes in dp, converted to pixels once here and reused for every module
        // built by this holder.
        twoTemplateImageWidth = PluginUtils.dpToPx(context, 135);
        twoTemplateImageHeight = PluginUtils.dpToPx(context, 126);

        fourTemplateImageWidth = PluginUtils.dpToPx(context, 86);
        fourTemplateImageHeight = PluginUtils.dpToPx(context, 80);

        threeTemplateImageWidth = PluginUtils.dpToPx(context, 101);
        threeTemplateImageHeight = PluginUtils.dpToPx(context, 94);

        // The superclass may already supply a root view; if not, an empty vertical LinearLayout is
        // created. Every later method casts rootView to LinearLayout, so a supplied root must be
        // one too.
        if (this.rootView == null) {
            LinearLayout layout = new LinearLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);
            layout.setOrientation(LinearLayout.VERTICAL);
            this.rootView = layout;
        }
    }

    /**
     * callbackType is always 1 once a callback is set and is passed back unchanged in onTimeUp.
     */
    public final void setCallback(TimeUpListener callback) {
        this.callbackType = 1;
        this.callback = callback;
    }

    /**
     * After clearing, expirations still update the expired and remaining id fields but notify no
     * one.
     */
    public final void clearCallback() {
        this.callback = null;
    }

    /**
     * Rebuilds the whole list, discarding all previous modules, views and counters; a null or
     * empty list leaves an empty root.
     */
    public final void updateModules(List<HomeModule> modules) {

        // stop all timer
        for (ArrayList<CountDownCounter> timers : timersByRefreshId.values()) {
            // Old counters are stopped before the maps are cleared; otherwise they would keep
            // running with no way to reach them.
            if (timers != null) {
                for (CountDownCounter timer : timers) {
                    timer.stop();
                }
            }
        }
        timersByRefreshId.clear();
        countdownViews.clear();

        ((LinearLayout) this.rootView)
                .removeAllViews();

        this.moduleViews.clear();
        this.refreshIds.clear();

        if (modules != null && modules.size() > 0) {
            for (HomeModule module : modules) {
                ViewGroup moduleView = this.buildModuleView(module);
                if (moduleView != null) {
                    ((LinearLayout) this.rootView)
                            .addView(moduleView);
                    this.moduleViews.put(module.getRefreshId(), moduleView);
                }
                // The id is recorded even when buildModuleView returned null, so it still appears
                // in the remaining-id string.
                this.refreshIds.add(module.getRefreshId());
            }
            // Counters were started inside bindItemView without a listener; this attaches the
            // holder to every counter now present.
            this.registerTimerListeners();
        }
    }

    // 替换refreshId对应的模块
    public final void replaceModule(String refreshId, HomeModule module) {
        if (module == null) return;
        if (this.timersByRefreshId.containsKey(refreshId)) {
            for (CountDownCounter timer : this.timersByRefreshId.get(refreshId)) {
                timer.stop();
                this.countdownViews.remove(timer);
            }
            this.timersByRefreshId.remove(refreshId);
        }

        ViewGroup oldView = moduleViews.get(refreshId);
        int position = -1;
        if (oldView != null) {
            // Finds the old view by identity among the root's children; position stays -1 if it is
            // absent.
            for (int i = 0; i < ((LinearLayout) this.rootView)
                    .getChildCount(); ++i) {
                if (((LinearLayout) this.rootView)
                        .getChildAt(i) == oldView) {
                    position = i;
                    break;
                }
            }
        }

        ViewGroup newView = this.buildModuleView(module);
        if (newView != null) {
            // Inserting at position pushes the old view to position + 1, which is then removed;
            // for example, with the old view at 2, the new view goes to 2 and the old one, now at
            // 3, is dropped.
            if (position != -1) {
                ((LinearLayout) this.rootView)
                        .addView(newView, position);
                ((LinearLayout) this.rootView)
                        .removeViews(position + 1, 1);
            } else {
                ((LinearLayout) this.rootView)
                        .addView(newView, position);
            }
            this.moduleViews.put(module.getRefreshId(), newView);
        } else {
            this.moduleViews.remove(refreshId);
            if (position != -1) {
                ((LinearLayout) this.rootView)
                        .removeViews(position, 1);
            }
        }

        this.refreshIds.add(module.getRefreshId());
        // Also re-sets the listener on counters of untouched modules, which is harmless because
        // they already use this holder.
        this.registerTimerListeners();
    }

    /**
     * Restarts every registered counter, including ones created while paused; expired counters are
     * no longer in the lists, so they are not restarted.
     */
    public final void resumeCountdowns() {
        this.paused = false;
        for (ArrayList<CountDownCounter> timers : timersByRefreshId.values()) {
            if (timers != null) {
                for (CountDownCounter timer : timers) {
                    timer.start();
                }
            }
        }
    }

    public final void pauseCountdowns() {
        this.paused = true;
        for (ArrayList<CountDownCounter> timers : timersByRefreshId.values()) {
            if (timers != null) {
                for (CountDownCounter timer : timers) {
                    timer.stop();
                }
            }
        }
    }

    /**
     * Returns null when the module has no items, has an unknown template type, or has fewer items
     * than its template needs. Types 1 and 5 need one item, 2 and 6 need two, and 3, 4, 7 and 8
     * need three; surplus items are ignored. Types 1 to 4 show text cells with countdowns, and
     * types 5 to 8 show only images.
     */
    private ViewGroup buildModuleView(HomeModule module) {
        ArrayList<CustomizeItem> items = module.getCustomizeItems();
        if (items == null || items.size() <= 0) return null;

        ViewGroup template = null;
        int templateId = module.getTemplateType();
        switch (templateId) {
            case 1: {
                String refreshId = module.getRefreshId();
                int index = 0;
                // Always true here, since an empty list already returned null above.
                if (items.size() > index) {
                    template = (ViewGroup) inflater.inflate(R.layout.custom_template_image_text_one, parent, false);
                    this.bindItemView(template, refreshId, items.get(index), context.getResources().getColor(R.color.template_title_yellow), this.defaultImageTextTemplate);

                    View view = template.findViewById(R.id.content);
                    // Height is 28% of screen width; on a 1080-pixel screen that is (int) 302.4 =
                    // 302 pixels.
                    int height = (int) (0.28 * this.screenWidth);
                    setViewHeight(view, height);
                }
            }
            break;
            case 2: {
                String refreshId = module.getRefreshId();
                if (items.size() >= 2) {
                    // One LayoutParams instance is shared by both image views; each
                    // setLayoutParams call assigns the same object.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.twoTemplateImageWidth, this.twoTemplateImageHeight);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

                    template = (ViewGroup) inflater.inflate(R.layout.custom_template_image_text_two, parent, false);

                    ViewGroup left = (ViewGroup) template.findViewById(R.id.left_content);
                    {
                        View view = left.findViewById(R.id.image);
                        view.setLayoutParams(layoutParams);
                    }
                    this.bindItemView(left, refreshId, items.get(0), context.getResources().getColor(R.color.template_title_yellow), this.defaultImageTextTemplate);

                    ViewGroup right = (ViewGroup) template.findViewById(R.id.right_content);
                    {
                        View view = right.findViewById(R.id.image);
                        view.setLayoutParams(layoutParams);
                    }
                    this.bindItemView(right, refreshId, items.get(1), context.getResources().getColor(R.color.template_title_blue), this.defaultImageTextTemplate);
                }
            }
            break;
            case 3: {
                String refreshId = module.getRefreshId();
                if (items.size() >= 3) {
                    template = (ViewGroup) inflater.inflate(R.layout.custom_template_image_text_three_1, parent, false);

                    ViewGroup left = (ViewGroup) template.findViewById(R.id.left_content);
                    // In type 3 only the left image gets the fixed size; the two right cells keep
                    // the sizes from the layout.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.threeTemplateImageWidth, this.threeTemplateImageHeight);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    {
                        View view = left.findViewById(R.id.image);
                        view.setLayoutParams(layoutParams);
                    }
                    this.bindItemView(left, refreshId, items.get(0), context.getResources().getColor(R.color.template_title_red), this.defaultImageTextTemplate);

                    ViewGroup rightTop = (ViewGroup) template.findViewById(R.id.right_top_content);
                    this.bindItemView(rightTop, refreshId, items.get(1), context.getResources().getColor(R.color.template_title_blue), this.defaultImageTextTemplate);

                    ViewGroup rightBottom = (ViewGroup) template.findViewById(R.id.right_bottom_content);
                    this.bindItemView(rightBottom, refreshId, items.get(2), context.getResources().getColor(R.color.template_title_yellow), this.defaultImageTextTemplate);
                }
            }
            break;
            case 4: {
                String refreshId = module.getRefreshId();
                if (items.size() >= 3) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.fourTemplateImageWidth, this.fourTemplateImageHeight);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

                    template = (ViewGroup) inflater.inflate(R.layout.custom_template_image_text_three_2, parent, false);

                    ViewGroup left = (ViewGroup) template.findViewById(R.id.left_content);
                    {
                        View view = left.findViewById(R.id.image);
                        view.setLayoutParams(layoutParams);
                    }
                    this.bindItemView(left, refreshId, items.get(0), context.getResources().getColor(R.color.template_title_yellow), this.defaultImageTextTemplate);

                    ViewGroup center = (ViewGroup) template.findViewById(R.id.center_content);
                    {
                        View view = center.findViewById(R.id.image);
                        view.setLayoutParams(layoutParams);
                    }
                    this.bindItemView(center, refreshId, items.get(1), context.getResources().getColor(R.color.template_title_blue), this.defaultImageTextTemplate);

                    ViewGroup right = (ViewGroup) template.findViewById(R.id.right_content);
                    {
                        View view = right.findViewById(R.id.image);
                        view.setLayoutParams(layoutParams);
                    }
                    this.bindItemView(right, refreshId, items.get(2), context.getResources().getColor(R.color.template_title_red), this.defaultImageTextTemplate);
                }
            }
            break;
            case 5: {
                int index = 0;
                if (items.size() > index) {
                    template = (ViewGroup) inflater.inflate(R.layout.custom_template_image_one, parent, false);
                    ImageView image = (ImageView) template.findViewById(R.id.image);
                    this.bindImageItem(image, items.get(index), this.defaultOneTemplate);

                    View view = template.findViewById(R.id.image);
                    // Same 28% rule as type 1, applied to the single image view.
                    int height = (int) (0.28 * this.screenWidth);
                    setViewHeight(view, height);
                }
            }
            break;
            case 6: {
                if (items.size() >= 2) {
                    template = (ViewGroup) inflater.inflate(R.layout.custom_template_image_two, parent, false);

                    ImageView left = (ImageView) template.findViewById(R.id.left_image);
                    this.bindImageItem(left, items.get(0), this.defaultTwoTemplate);

                    ImageView right = (ImageView) template.findViewById(R.id.right_image);
                    this.bindImageItem(right, items.get(1), this.defaultTwoTemplate);

                    View view = template.findViewById(R.id.content);
                    // Height is 56% of screen width, so 604 pixels on a 1080-pixel screen.
                    int height = (int) (0.56 * this.screenWidth);
                    setViewHeight(view, height);
                }
            }
            break;
            case 7: {
                if (items.size() >= 3) {
                    template = (ViewGroup) inflater.inflate(R.layout.custom_template_image_three_1, parent, false);

                    View v = template.findViewById(R.id.content);
                    // Height is 48% of screen width, so (int) 518.4 = 518 pixels on a 1080-pixel
                    // screen.
                    int height = (int) (0.48 * this.screenWidth);
                    setViewHeight(v, height);

                    ImageView left = (ImageView) template.findViewById(R.id.left_image);
                    this.bindImageItem(left, items.get(0), this.defaultThreeTemplates[0]);

                    ImageView rightTop = (ImageView) template.findViewById(R.id.right_top_image);
                    this.bindImageItem(rightTop, items.get(1), this.defaultThreeTemplates[1]);

                    ImageView rightBottom = (ImageView) template.findViewById(R.id.right_bottom_image);
                    this.bindImageItem(rightBottom, items.get(2), this.defaultThreeTemplates[2]);
                }
            }
            break;
            case 8: {
                if (items.size() >= 3) {
                    template = (ViewGroup) inflater.inflate(R.layout.custom_template_image_three_2, parent, false);

                    View v = template.findViewById(R.id.content);
                    // Height is 44% of screen width, so (int) 475.2 = 475 pixels on a 1080-pixel
                    // screen.
                    int height = (int) (0.44 * this.screenWidth);
                    setViewHeight(v, height);

                    ImageView left = (ImageView) template.findViewById(R.id.left_image);
                    this.bindImageItem(left, items.get(0), this.defaultThreeTemplate);

                    ImageView center = (ImageView) template.findViewById(R.id.center_image);
                    this.bindImageItem(center, items.get(1), this.defaultThreeTemplate);

                    ImageView right = (ImageView) template.findViewById(R.id.right_image);
                    this.bindImageItem(right, items.get(2), this.defaultThreeTemplate);
                }
            }
            break;
        }

        // The header and divider appear only when the module has a non-empty title. The "more"
        // marker additionally needs a title link. The header is tagged with the module, which lets
        // onClick tell a header tap from an item tap.
        if (template != null) {
            if (!PluginUtils.isNullOrEmpty(module.getModuleTitle())) {
                ViewGroup header = (ViewGroup) template.findViewById(R.id.header);
                header.setVisibility(View.VISIBLE);
                template.findViewById(R.id.divider).setVisibility(View.VISIBLE);
                TextView textView = (TextView) header.findViewById(R.id.title);
                textView.setText(module.getModuleTitle());
                if (!PluginUtils.isNullOrEmpty(module.getTitleLinkUrl())) {
                    header.findViewById(R.id.more).setVisibility(View.VISIBLE);
                } else {
                    header.findViewById(R.id.more).setVisibility(View.GONE);
                }

                header.setTag(module);
                header.setOnClickListener(this);
            } else {
                template.findViewById(R.id.header).setVisibility(View.GONE);
                template.findViewById(R.id.divider).setVisibility(View.GONE);
            }
        }

        return template;
    }

    /**
     * Binds title, description, image and countdown of one text cell. A counter is created only
     * for positive leftSeconds and is kept under refreshId for later stop, pause and replace.
     */
    private void bindItemView(ViewGroup root, String refreshId, CustomizeItem item, int titleColor, String defaultImage) {
        root.setTag(item);
        root.setOnClickListener(this);

        {
            TextView textView = (TextView) root.findViewById(R.id.entry_title);
            setTextOrHide(textView, item.getTitle());
            // Every cell's title gets the color passed in by its template slot, whether or not the
            // title is shown.
            textView.setTextColor(titleColor);
        }

        {
            TextView description = (TextView) root.findViewById(R.id.entry_description);
            setTextOrHide(description, item.getDescription());
        }

        {
            ImageView photo = (ImageView) root.findViewById(R.id.image);
            this.loadImage(photo, item.getImageUrl(), defaultImage);
        }

        long endTime = item.getLeftSeconds();
        CountdownTextView countDown = (CountdownTextView) root.findViewById(R.id.count_down);
        // leftSeconds is turned into milliseconds; for example, 90 seconds becomes 90000. Zero or
        // negative values hide the countdown with INVISIBLE, so the cell keeps its layout space.
        if (endTime > 0) {
            countDown.setVisibility(View.VISIBLE);
            CountDownCounter counter = new CountDownCounter();
            counter.setLeftTimeMillis(endTime * 1000);

            if (!this.timersByRefreshId.containsKey(refreshId)) {
                this.timersByRefreshId.put(refreshId, new ArrayList<CountDownCounter>());
            }

            // A counter made while paused is still stored, so resumeCountdowns can start it later.
            if (!this.paused) {
                counter.start();
            }
            this.countdownViews.put(counter, countDown);
            this.timersByRefreshId.get(refreshId).add(counter);
        } else {
            countDown.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The view must already carry layout params; only the height is overwritten, and width and
     * margins stay as inflated.
     */
    private static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
        view.requestLayout();
    }

    /**
     * A null text hides the view with INVISIBLE, not GONE, so the cell layout does not shift; an
     * empty string is still shown.
     */
    private static void setTextOrHide(TextView view, String text) {
        if (text != null) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    private void loadImage(ImageView view, String url, String defaultImage) {
        PicassoLoader.load(context, url, defaultImage).into(view);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Image-only cells take their tag and click handling on the ImageView itself, since no
     * surrounding cell group is bound.
     */
    private void bindImageItem(ImageView photo, CustomizeItem item, String defaultResName) {
        photo.setTag(item);
        photo.setOnClickListener(this);

        {
            this.loadImage(photo, item.getImageUrl(), defaultResName);
        }
    }

    private void registerTimerListeners() {
        for (ArrayList<CountDownCounter> timers : timersByRefreshId.values()) {
            if (timers != null) {
                for (CountDownCounter timer : timers) {
                    timer.setListener(this);
                }
            }
        }
    }

    @Override
    public final void onTimeUp(Object timer) {
        // Drops the view mapping first so no later tick redraws the expired counter, then stops
        // the counter and removes it from the list of its refresh id. The list's key stays in the
        // map even if the list becomes empty.
        if (timer instanceof CountDownCounter) {
            if (this.countdownViews.containsKey(timer)) {
                this.countdownViews.remove(timer);
            }
            String refreshId = null;
            for (Map.Entry<String, ArrayList<CountDownCounter>> entry :
                    this.timersByRefreshId.entrySet()
                    ) {
                if (entry.getValue() != null && entry.getValue().contains(timer)) {
                    refreshId = entry.getKey();
                    ((CountDownCounter) timer).stop();
                    entry.getValue().remove(timer);
                    break;
                }
            }

            // 保存除过期refreshId外剩余的refreshId, 逗号隔开
            StringBuilder builder = new StringBuilder();
            // Example: ids {A, B, C} with B expired give "A,C," and, after the trailing comma is
            // cut, "A,C" (the order follows the set). If the counter belonged to no list,
            // refreshId is null and every id is kept.
            for (String item : this.refreshIds) {
                if (!PluginUtils.contentEquals(item, refreshId)) {
                    builder.append(item);
                    builder.append(",");
                }
            }
            if (builder.length() > 1) {
                builder.deleteCharAt(builder.length() - 1);
            }

            // Both fields are written before the callback runs, so the callback can read them
            // through the getters.
            this.expiredRefreshId = refreshId;
            if (builder.length() > 0) {
                this.remainingRefreshIds = builder.toString();
            } else {
                this.remainingRefreshIds = "";
            }

            // 通知回调
            if (refreshId != null && this.callback != null) {
                this.callback.onTimeUp(this.callbackType);
            }
        }
    }

    public final String getExpiredRefreshId() {
        return this.expiredRefreshId;
    }

    public final String getRemainingRefreshIds() {
        return this.remainingRefreshIds;
    }

    @Override
    public final void onTimeUpdate(Object timer) {
        if (timer instanceof CountDownCounter) {
            // Only counters still mapped redraw, so ticks from expired or replaced counters are
            // ignored.
            if (this.countdownViews.containsKey(timer)) {
                CountDownCounter counter = (CountDownCounter) timer;
                CountdownTextView textView = this.countdownViews.get(timer);
                textView.setTime(counter.getLeftTimeMillis());
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Item tags come from bindItemView and bindImageItem. The link is opened only when it is
        // non-empty, but the tracking event is sent either way, labelled with the item title.
        if (view.getTag() instanceof CustomizeItem) {
            CustomizeItem item = (CustomizeItem) view.getTag();
            if (item != null) {
                if (!PluginUtils.isNullOrEmpty(item.getLinkUrl())) {
                    PluginUtils.openUri(item.getLinkUrl(), null);
                }
            }

            PluginUtils.trackEvent("luckybuy_hall_customize_module", item.getTitle());
        }

        // Module tags are set only on headers; a tap there opens the title link if one is present
        // and tracks the module title.
        if (view.getTag() instanceof HomeModule) {
            HomeModule module = (HomeModule) view.getTag();
            if (!PluginUtils.isNullOrEmpty(module.getTitleLinkUrl())) {
                PluginUtils.openUri(module.getTitleLinkUrl(), null);
            }

            PluginUtils.trackEvent("luckybuy_hall_customize_module", module.getModuleTitle());
        }
    }
}
