/*
 * Host callbacks for loading a category's page and retrying after errors.
 */
package plugin.luckybuy;

public abstract interface TabListener
{
  public abstract void onRetryClicked();

  public abstract void onLoadPage(String categoryId, int pageNumber);
}
