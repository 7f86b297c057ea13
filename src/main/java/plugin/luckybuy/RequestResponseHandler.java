/*
 * Receives HTTP outcomes for a BaseLotteryRequest and turns each into request.response. Success
 * bytes go straight to the request's parser. On a 301 or 302, the first non-empty Location is
 * followed once, through the DNS task path when the lottery service enables HTTP DNS. Otherwise a
 * 302 result is synthesized as XML and parsed. Other failures are retried through
 * BaseLotteryRequest.retry or marked as server or network errors.
 */
package plugin.luckybuy;

import android.os.Message;
import android.text.TextUtils;
import android.util.Xml;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.context.AppContext;
import com.netease.plugin.luckybuy.context.AppLog;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import org.apache.http.Header;
import org.xmlpull.v1.XmlSerializer;

final class RequestResponseHandler extends AsyncHttpResponseHandler
{
    RequestResponseHandler(BaseLotteryRequest request) {
        super();
        this.request = request;
    }

    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // When this ends true, no message is posted to the handler. It is set by a started retry
        // or by the synthesized redirect result.
        boolean handled = false;

        try {
            String result = null;

            try {
                // Decoding serves only the debug log. A null body throws here and is caught,
                // leaving result null.
                result = new String(responseBody, "utf-8");
                AppLog.debug(BaseLotteryRequest.logTag, "request onfailure result:  " + result);

                if (error != null) {
                    error.printStackTrace();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            switch (statusCode) {
                case 301:
                case 302:
                    final RequestData requestData = new RequestData();
                    // The params are rebuilt by prepareRequest, so a redirected call carries the
                    // same parameters.
                    request.prepareRequest(requestData);
                    // follow the redirect once, taking the first non-empty location header value as the target
                    if (request.retryCount <= 0 && headers != null) {
                        // Cleared so that the decoded body is never taken as a location when no
                        // header matches.
                        result = null;
                        for (int i = 0; i < headers.length; ++i) {
                            if ("Location".equalsIgnoreCase(headers[i].getName())
                                    && headers[i].getValue() != null && headers[i].getValue().length() > 0) {
                                result = headers[i].getValue();
                                break;
                            }
                        }
                        if (result != null) {
                            // Counting the redirect means a second 301 or 302 skips the follow and
                            // falls through to the synthesized result.
                            ++request.retryCount;

                            final LotteryService lotteryService = ServiceLocator.getService(LotteryService.class);
                            // A missing service, HTTP DNS turned off, or a location not starting
                            // with http sends a plain GET instead.
                            if (lotteryService == null || !lotteryService.isUseHttpDns() || TextUtils.isEmpty(result)
                                    || !result.startsWith("http")) {
                                BaseLotteryRequest.httpClient.get(result, requestData.getParams(), request.responseHandler);
                            }
                            else {
                                BaseLotteryRequest.runTask(request, result, requestData);
                            }
                            // Returns without posting a message, leaving the redirected call's
                            // reply to complete the request.
                            return;
                        }
                    }

                    // When there is no usable redirect, a minimal document whose only result
                    // element holds 302 is built and parsed as if the server had sent it.
                    XmlSerializer serializer = Xml.newSerializer();
                    StringWriter writer = new StringWriter();
                    serializer.setOutput(writer);
                    serializer.startDocument("UTF-8", true);
                    serializer.startTag("", "lottery");
                    serializer.startTag("", "result");
                    serializer.text("302");
                    serializer.endTag("", "result");
                    serializer.endTag("", "lottery");
                    serializer.endDocument();
                    result = writer.toString();
                    request.retryCount = 0;
                    final ByteArrayInputStream inputStream = new ByteArrayInputStream(result.getBytes(), 0, result.length());
                    request.response = request.parserFactory.parse(inputStream);
                    handled = true;
                    break;
                default:
                    // Any other status first tries a retry. Only if no retry starts is an error
                    // set: -1002 with the server hint when a body arrived, or -1000 with the
                    // network hint when none did.
                    handled = BaseLotteryRequest.retry(request);
                    if (responseBody != null) {
                        if (!handled) {
                            request.response.setResult(-1002);
                            request.response.setResultDesc(AppContext.getInstance().getContext().getString(R.string.server_error_hint));
                        }
                    }
                    else if (!handled) {
                        request.response.setResult(-1000);
                        request.response.setResultDesc(AppContext.getInstance().getContext().getString(R.string.network_error_hint));
                    }
                    break;
            }
        }
        catch (Exception e) {

            // Once retries are exhausted, any exception above is reported as a network error, and
            // the exception is kept on the response.
            if (!(handled = BaseLotteryRequest.retry(request))) {
                request.response.setException(e);
                request.response.setResult(-1000);
                request.response.setResultDesc(AppContext.getInstance().getContext().getString(R.string.network_error_hint));
                e.printStackTrace();
            }

        }

        if (!handled) {
            final Message message = new Message();
            message.what = 1;
            request.handler.sendMessage(message);
        }
    }

    /**
     * Logs the decoded body, then parses the raw bytes with the request's parser and posts message
     * 1. A decoding failure affects only the log.
     */
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            final String result = new String(responseBody, "utf-8");
            AppLog.debug(BaseLotteryRequest.logTag, "request onSuccess result:  " + result);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        final ByteArrayInputStream inputStream = new ByteArrayInputStream(responseBody);
        request.response = request.parserFactory.parse(inputStream);
        final Message message = new Message();
        message.what = 1;
        request.handler.sendMessage(message);
    }

    final BaseLotteryRequest request;
}
