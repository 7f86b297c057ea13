package plugin.luckybuy;

/**
 * The plug-in's own 24-byte DESede key material for encrypted requests. CryptoUtils.mixWithKey
 * combines it with each request's stamp; the server holds the same bytes to read the data field.
 */
public final class KeyTable {

    public static final byte[] keyBytes = "LuckyBuyPluginRequestKey".getBytes();

    private KeyTable() {
    }
}
