/*
 * Receives search results split into files and directories, tagged with an int button id.
 */
package dalvevo.ETAppLock.filebrowser;

import java.util.List;

public abstract interface SearchResultCallback
{
  public abstract void onSearchResult(int buttonId, List files, List directories);
}
