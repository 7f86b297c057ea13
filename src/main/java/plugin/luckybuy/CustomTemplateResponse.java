/*
 * Response of type RESPONSE_CUSTOM_TEMPLATE (37) holding a list of HomeModule entries; the list
 * stays null until setCustomizeModules is called.
 */
package plugin.luckybuy;

import java.util.ArrayList;

public class CustomTemplateResponse extends BaseResponse {
    
    private ArrayList<HomeModule> customizeModules;

    public CustomTemplateResponse() {
        super (RESPONSE_CUSTOM_TEMPLATE);
    }

    public ArrayList<HomeModule> getCustomizeModules() {
        return customizeModules;
    }

    public void setCustomizeModules(ArrayList<HomeModule> customizeModules) {
        this.customizeModules = customizeModules;
    }

}
