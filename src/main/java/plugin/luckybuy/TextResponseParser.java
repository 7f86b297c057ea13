/*
 * Base for JSON response parsers. parse reads the stream, decodes it as UTF-8 and hands the text
 * to the subclass's parseText. If that reports -1004, parse pulls result and resultDesc out of
 * XML-style tags in the same text. Subclasses supply createResult for the initial response and
 * parseText for the mapping.
 */
package plugin.luckybuy;

import com.netease.plugin.luckybuy.context.AppLog;
import com.netease.plugin.luckybuy.framework.ServiceManager;

import java.io.InputStream;

public abstract class TextResponseParser extends XmlResponseParser {
    @Override
    public final BaseResponse parse(InputStream inputStream) {
        // Created first, so a response exists when no data was read and when the catch blocks mark
        // it -1002; on a thrown error this object, not a partial parse, is returned.
        result = createResult();
        String text = "";
        byte[] data = PluginUtils.readBytes(inputStream);
        if (data != null) {
            try {
                text = new String(data, 0, data.length, "utf-8");
                if (ServiceManager.getInstance().getAppInfoService().isTest()) {
                    AppLog.info(TAG, text);
                }

                result = parseText(text);
            } catch (Exception e) {
                result.setResult(-1002);
                return result;
            } catch (OutOfMemoryError e) {
                result.setResult(-1002);
                return result;
            }
        }

        // JSON parsing failed: try to pick result and resultDesc out of an XML body
        if (result.getResult() == -1004) {
            // For example, "<result>-103</result><resultDesc>expired</resultDesc>" gives code -103
            // and desc "expired". With the word result present but no <result> tags the code stays
            // -1004, and without the word at all it becomes -1002.
            if (text.contains("result")) {
                int descStart = text.indexOf("<resultDesc>");
                int descEnd = text.indexOf("</resultDesc>");

                int resultStart = text.indexOf("<result>");
                int resultEnd = text.indexOf("</result>");

                if (resultStart != -1 && resultEnd != -1) {
                    resultStart += "<result>".length();
                    String strResult = text.substring(resultStart, resultEnd);
                    int code = PluginUtils.parseIntOrDefault(strResult, -1);
                    result.setResult(code);
                }

                if (descEnd != -1 && descStart != -1) {
                    descStart += "<resultDesc>".length();
                    String desc = text.substring(descStart, descEnd);
                    result.setResultDesc(desc);
                }
            } else {
                result.setResult(-1002);
            }
        }

        return result;
    }

    @Override
    public abstract BaseResponse createResult();
    /**
     * parse calls getResult on the return value, so implementations must not return null.
     */
    public abstract BaseResponse parseText(String text);
}
