/*
 * Parses an XML response with a pull parser, keeping only the text of the result and resultDesc
 * elements. parse builds the response through the subclass's createResult, reads the whole stream
 * and walks the events in parseXml. parseXml writes into the shared result field, and currentTag
 * holds the last element name seen. TextResponseParser overrides parse but reuses result, TAG and
 * createResult.
 */
package plugin.luckybuy;

import android.text.TextUtils;

import com.netease.plugin.luckybuy.context.AppLog;
import com.netease.plugin.luckybuy.framework.ServiceManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

public abstract class XmlResponseParser {
    public static final String TAG = XmlResponseParser.class.getName();

    /**
     * Overwritten at the start of every parse call; parseXml writes into this object rather than
     * into a local.
     */
    public BaseResponse result;

    public String currentTag;

    public abstract BaseResponse createResult();

    private BaseResponse parseXml(KXmlParser parser) {
        try {
            for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                    .next()) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        currentTag = parser.getName();
                        break;

                    case XmlPullParser.END_TAG:
                        // The name is updated on end tags too, so text after </result> still
                        // counts as result text. For "<result>100</result>\n" the trailing newline
                        // trims to empty and is skipped.
                        currentTag = parser.getName();
                        break;

                    case XmlPullParser.TEXT:
                        if ("result".equals(currentTag)) {
                            String desc = parser.getText().trim();
                            if (!TextUtils.isEmpty(desc)) {
                                result.setResult(Integer.parseInt(desc));
                            }
                        } else if ("resultDesc".equals(currentTag) && !parser.isWhitespace()) {
                            result.setResultDesc(parser.getText());
                        }

                        break;
                }
            }
        } catch (Exception e) {
            // Errors such as a non-numeric result text are only logged, and the partly filled
            // result is still returned.
            AppLog.debug(TAG, "failed to parser XML: " + e.getMessage());
        }

        return result;
    }

    public BaseResponse parse(InputStream inputStream) {
        result = createResult();

        try {
            byte[] data = PluginUtils.readBytes(inputStream);
            if (ServiceManager.getInstance().getAppInfoService().isTest() && data != null) {
                AppLog.debug(TAG, "from server : " +
                new String(data, 0, data.length, "utf-8"));
            }

            if (data != null) {
                ByteArrayInputStream is = new ByteArrayInputStream(data);
                InputStreamReader reader = new InputStreamReader(is, "utf-8");
                KXmlParser parser = new KXmlParser();
                parser.setInput(reader);

                result = parseXml(parser);

                is.close();
            } else {
                // Null data skips parsing and marks the created response -1005.
                result.setResult(-1005);
            }
        } catch (Exception e) {
            AppLog.debug(TAG, "failed to parser XML: " + e.getMessage());
            // This path returns null instead of a response, unlike TextResponseParser.parse, which
            // returns the created response marked -1002.
            return null;
        }

        return result;
    }
}
