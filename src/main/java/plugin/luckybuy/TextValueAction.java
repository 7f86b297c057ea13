/*
 * CreatorAction carrying a CustomTemplateResponse payload and a public text field set from the
 * constructor.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.CreatorAction;

public final class TextValueAction extends CreatorAction<CustomTemplateResponse>
{
    public String text;

    public TextValueAction(CustomTemplateResponse customTemplateInfo, String text)
    {
        super(customTemplateInfo);
        this.text = text;
    }
}
