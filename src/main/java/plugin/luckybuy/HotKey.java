package plugin.luckybuy;

/**
 * A hot search term; highlighted terms are drawn in red.
 */
public class HotKey {

    private String value;
    private boolean highLight;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean getHighLight() {
        return highLight;
    }

    public void setHighLight(boolean highLight) {
        this.highLight = highLight;
    }
}
