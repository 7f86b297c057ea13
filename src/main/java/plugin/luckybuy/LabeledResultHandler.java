/*
 * Turns a PkListItemResponse into a ValueAction tagged with the label given at construction and
 * posts it through the ModelCreator. A successful response gives status 2, and a null or
 * unsuccessful one gives status 1, in which case the action may carry null.
 */
package plugin.luckybuy;

final class LabeledResultHandler implements LotteryCompletionListener {

    final ModelCreator dispatcher;
    final String label;

    LabeledResultHandler(ModelCreator dispatcher, String label) {
        this.dispatcher = dispatcher;
        this.label = label;
    }

    @Override
    public final void onLotteryRequestCompleted(BaseResponse response) {
        // A response of any other type fails this cast with a ClassCastException.
        PkListItemResponse pkListItemResponse = (PkListItemResponse) response;
        if (response != null && ((PkListItemResponse) response).isSuccessful()) {
            ValueAction action = new ValueAction(2, pkListItemResponse);
            action.setValue(label);
            dispatcher.post(action);
        } else {
            ValueAction action = new ValueAction(1, pkListItemResponse);
            action.setValue(label);
            dispatcher.post(action);
        }
    }
}
