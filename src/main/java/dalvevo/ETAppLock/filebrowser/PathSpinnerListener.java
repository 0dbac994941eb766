/*
 * Reacts to a choice in the storage spinner: position 0 is FileUtils.storagePath and position n is
 * MainApplication's otherSds[n - 1], so position 2 maps to otherSds[1]. With text in the search
 * field it sets that path as currentPath and starts a FileSearchTask there; with an empty field it
 * loads the folder directly.
 */
package dalvevo.ETAppLock.filebrowser;

import android.view.View;
import android.widget.AdapterView;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.util.FileUtils;

final class PathSpinnerListener
  implements AdapterView.OnItemSelectedListener
{
  final FileBrowser browser;

  PathSpinnerListener(FileBrowser paramFileBrowser)
  {
    this.browser = paramFileBrowser;
  }

  public final void onItemSelected(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    String path = null;
    if (paramInt == 0)
    {
      path = FileUtils.storagePath;
    }
    else
    {
      try
      {
        path = MainApplication.getInstance().otherSds[(paramInt - 1)];
      }
      catch (Exception localException)
      {
        // an unknown storage entry leaves the path null
      }
    }
    // Trimming means a field of only spaces counts as empty and loads the folder instead of
    // searching.
    String keyword = this.browser.searchEdit.getText().toString().trim();
    if (!keyword.equals(""))
    {
      this.browser.currentPath = path;
      new FileSearchTask(this.browser.context, this.browser.currentPath, keyword, this.browser).execute(new Void[0]);
    }
    else
    {
      this.browser.loadDirectory(path);
    }
  }

  /**
   * Nothing selected leaves the current listing as it is.
   */
  public final void onNothingSelected(AdapterView paramAdapterView)
  {
  }
}
