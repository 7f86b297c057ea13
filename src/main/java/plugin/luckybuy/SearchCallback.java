/*
 * Ends a SearchCreator request: it releases the lock before posting the result as a SearchAction,
 * so another search can be sent.
 */
package plugin.luckybuy;

public final class SearchCallback implements ResultListener {

    final SearchCreator owner;

    public SearchCallback(SearchCreator owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(BaseResult baseresult)
    {
        owner.release();
        owner.postAction(new SearchAction(baseresult));
    }
}
