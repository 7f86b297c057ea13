package plugin.luckybuy;

/**
 * The plug-in's settings for the host it runs in: the server path prefix, the sourceId prefix,
 * the agreement page and which optional parts of the screens are shown.
 */
public final class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private String subDir = "";
    private String prefix = "hyg_";
    private String agreementUrl = "http://help.example/nfop/hyg_agreement/index.htm?useTitle=1";

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** Path prefix of the lucky-buy server (ends with "/" when set), empty for none. */
    public String getSubDir() {
        return subDir;
    }

    /** Prefix of the sourceId values put in the global cache. */
    public String getPrefix() {
        return prefix;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public boolean hasAgreement() {
        return true;
    }

    /** Whether the host's own quick pay is offered (otherwise the lucky-buy pay title is shown). */
    public boolean hasFastPath() {
        return true;
    }

    public boolean hasShare() {
        return true;
    }

    /** A restricted channel always shows the coupon code entry. */
    public boolean isRestricted() {
        return false;
    }

    public boolean showsBanner() {
        return true;
    }

    public boolean supportsNewUser() {
        return true;
    }
}
