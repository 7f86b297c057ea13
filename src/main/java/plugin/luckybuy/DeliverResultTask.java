/*
 * Runs on the request's handler thread and hands the parsed response to the request's listener.
 */
package plugin.luckybuy;

final class DeliverResultTask implements Runnable {

    final ApiRequest owner;

    DeliverResultTask(ApiRequest apiRequest) {
        owner = apiRequest;
    }

    @Override
    public final void run() {
        owner.listener.onResult(owner.response);
    }

}
