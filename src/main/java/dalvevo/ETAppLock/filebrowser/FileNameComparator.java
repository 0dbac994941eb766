/*
 * Orders browser items with directories before files and sorts names within each group by a
 * Chinese-locale Collator.
 */
package dalvevo.ETAppLock.filebrowser;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class FileNameComparator
    implements Comparator
{

    public FileNameComparator()
    {
    }

    private int compare(FileItem item1, FileItem item2)
    {
        boolean isDir1 = item1.file.isDirectory();
        boolean isDir2 = item2.file.isDirectory();
        // A non-null name sorts before a null one; when item1's name is null the result is 1
        // whatever item2 holds.
        if(item1.file.getName() != null)
        {
            if(item2.file.getName() == null)
            {
                return -1;
            }
            if(isDir1 == isDir2)
            {
                // Same kind on both sides, e.g. two folders named a and b, so collation alone
                // decides and a comes first.
                return Collator.getInstance(Locale.CHINESE).compare(item1.file.getName(), item2.file.getName());
            }
            if(isDir1 && !isDir2)
            {
                return -1;
            }
            if(!isDir1 && isDir2)
            {
                return 1;
            }
        }
        return 1;
    }

    public final int compare(Object obj, Object obj1)
    {
        return compare((FileItem)obj, (FileItem)obj1);
    }
}
