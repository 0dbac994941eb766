/*
 * Searches for files by name on a background thread: onPreExecute shows a progress dialog,
 * doInBackground walks the tree from rootPath collecting files whose names contain the keyword in
 * any letter case, and onPostExecute closes the dialog and passes the list to
 * FileBrowser.showSearchResults. Only files are matched; folders are descended into, never
 * returned.
 */
package dalvevo.ETAppLock.filebrowser;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FileSearchTask extends AsyncTask
{
  private FileBrowser callback;
  private Context context;
  private String keyword;
  private ProgressDialog progressDialog;
  private String rootPath;

  public FileSearchTask(Context context, String rootPath, String keyword, FileBrowser browser)
  {
    this.context = context;
    this.keyword = keyword;
    this.rootPath = rootPath;
    this.callback = browser;
  }

  // Walks the tree below paramFile, skipping the lock's data folder, and stops once more than 100 matches are found.
  private void collectFiles(List paramList, File paramFile)
  {
    // A null listing from an unreadable folder ends this branch quietly.
    File[] arrayOfFile = paramFile.listFiles();
    if (arrayOfFile == null)
      return;
    for (File localFile : arrayOfFile)
    {
      // Checked before each entry so that after a recursive call fills the list, the loops above
      // stop as well; the list ends with at most 101 items.
      if (paramList.size() > 100)
        return;
      if (localFile.isDirectory())
      {
        if (!localFile.getName().equals(".filelock_data"))
          collectFiles(paramList, localFile);
      }
      else if (localFile.getName().toLowerCase().contains(this.keyword.toLowerCase()))
      {
        paramList.add(new FileItem(localFile));
        if (paramList.size() > 100)
          return;
      }
    }
  }

  /**
   * Runs off the UI thread; keyword must be non-null, since each name comparison lower-cases it.
   */
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    ArrayList localArrayList = new ArrayList();
    collectFiles(localArrayList, new File(this.rootPath));
    return localArrayList;
  }

  /**
   * Runs on the UI thread, so it can close the dialog and update the browser's views.
   */
  protected final void onPostExecute(Object paramObject)
  {
    List localList = (List)paramObject;
    this.progressDialog.dismiss();
    this.callback.showSearchResults(localList);
  }

  protected final void onPreExecute()
  {
    this.progressDialog = ProgressDialog.show(this.context, null, this.context.getString(2131230844));
    this.progressDialog.show();
  }
}
