/*
 * Pairs a file with its selection flag for the browser list; selection starts false.
 */
package dalvevo.ETAppLock.filebrowser;

import java.io.File;

public final class FileItem
{

    public File file;
    public boolean selected;

    public FileItem(File file)
    {
        this.file = file;
    }

    public final void toggleSelected()
    {
        selected = !selected;
    }
}
