/*
 * On click, calls com.ixvivel.g.a with the owning browser's context, then again with that context
 * and false, in that order.
 */
package dalvevo.ETAppLock.filebrowser;

import android.view.View;

final class ActionClickListener
  implements View.OnClickListener
{
  final FileBrowser browser;

  ActionClickListener(FileBrowser paramFileBrowser)
  {
    this.browser = paramFileBrowser;
  }

  public final void onClick(View paramView)
  {
    com.ixvivel.g.a(this.browser.context);
    com.ixvivel.g.a(this.browser.context, false);
  }
}
