/*
 * Describes one module: a title, a template code, a refresh id, a link for the title and the list
 * of items it contains. Every field is stored and returned as set.
 */
package plugin.luckybuy;

import java.util.ArrayList;

public final class HomeModule {

    private String moduleTitle;
    private int templateType;
    private String refreshId;
    private String titleLinkUrl;

    /**
     * Declared as ArrayList rather than List, so the setter argument must be that concrete type.
     * It stays null until set.
     */
    private ArrayList<CustomizeItem> customizeItems;

    public final String getModuleTitle() {
        return moduleTitle;
    }

    public final void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public final int getTemplateType() {
        return templateType;
    }

    public final void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public final String getRefreshId() {
        return refreshId;
    }

    public final void setRefreshId(String refreshId) {
        this.refreshId = refreshId;
    }

    public final String getTitleLinkUrl() {
        return titleLinkUrl;
    }

    public final void setTitleLinkUrl(String titleLinkUrl) {
        this.titleLinkUrl = titleLinkUrl;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object.
     */
    public final ArrayList<CustomizeItem> getCustomizeItems() {
        return customizeItems;
    }

    public final void setCustomizeItems(ArrayList<CustomizeItem> customizeItems) {
        this.customizeItems = customizeItems;
    }

}
