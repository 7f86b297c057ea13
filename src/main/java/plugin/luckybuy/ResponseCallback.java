/*
 * Routes OkHttp's outcome into ApiRequest.handleResult, on OkHttp's worker thread. A failed call
 * passes null, and any HTTP response passes its body stream whatever its status.
 */
package plugin.luckybuy;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class ResponseCallback implements Callback {

    final ApiRequest owner;

    ResponseCallback(ApiRequest request) {
        owner = request;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        owner.handleResult(null);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        owner.handleResult(response.body().byteStream());
    }

}
