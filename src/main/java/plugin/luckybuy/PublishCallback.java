/*
 * Ends a PublishCreator request: it releases the lock first, so a new publish can start, and then
 * posts the result as a PublishAction.
 */
package plugin.luckybuy;

public final class PublishCallback implements ResultListener {

    final PublishCreator owner;

    public PublishCallback(PublishCreator owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(BaseResult baseresult)
    {
        owner.release();
        owner.postAction(new PublishAction(baseresult));
    }
}
