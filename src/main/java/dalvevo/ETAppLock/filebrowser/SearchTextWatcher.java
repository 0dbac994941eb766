/*
 * Watches the browser's search field; only afterTextChanged acts, and only while the browser is
 * searching.
 */
package dalvevo.ETAppLock.filebrowser;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher
  implements TextWatcher
{
  final FileBrowser browser;

  SearchTextWatcher(FileBrowser paramFileBrowser)
  {
    this.browser = paramFileBrowser;
  }

  public final void afterTextChanged(Editable paramEditable)
  {
    // Any edit during a search sets the search button's image and calls reset on the browser.
    if (this.browser.searching)
    {
      this.browser.searchButton.setImageResource(2130837664);
      this.browser.reset();
    }
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
