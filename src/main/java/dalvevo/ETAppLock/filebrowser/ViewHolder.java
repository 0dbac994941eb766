/*
 * Caches one file row's checkbox, icon, name and size views so FileAdapter.getView finds them
 * through the row's tag instead of looking them up on every bind.
 */
package dalvevo.ETAppLock.filebrowser;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
  CheckBox checkBox;
  ImageView icon;
  TextView nameView;
  TextView sizeView;
  final FileBrowser browser;

  ViewHolder(FileBrowser paramFileBrowser)
  {
    this.browser = paramFileBrowser;
  }
}
