/*
 * Receives a request's parsed result on the thread that built the ApiRequest.
 */
package plugin.luckybuy;

public interface ResultListener {

    void onResult(BaseResult result);

}
