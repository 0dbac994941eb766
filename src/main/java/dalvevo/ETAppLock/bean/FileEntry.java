/*
 * Holds one file entry's time, name, path, size, type, count and checked flag, with equality and
 * hashing based on the path. formatDuration turns a count into text built from three string
 * resources.
 */
package dalvevo.ETAppLock.bean;

import android.content.Context;
import android.content.res.Resources;

public final class FileEntry
{
  public long count;
  public boolean checked;
  public String name;
  public String path;
  public long size;
  public long time;
  public int type;

  /**
   * Uses one string as both name and path and stores a time; the other constructor takes them
   * separately and leaves time at 0.
   */
  public FileEntry(long paramLong, String paramString, long paramLong1, int paramInt, long paramLong2)
  {
    this.checked = false;
    this.time = paramLong;
    this.name = paramString;
    this.path = paramString;
    this.size = paramLong1;
    this.type = paramInt;
    this.count = paramLong2;
  }

  public FileEntry(String paramString1, String paramString2, long paramLong1, int paramInt, long paramLong2)
  {
    this.checked = false;
    this.name = paramString1;
    this.path = paramString2;
    this.size = paramLong1;
    this.type = paramInt;
    this.count = paramLong2;
  }

  /**
   * Splits the value into whole 3600s, whole 60s and a remainder, each followed by its own suffix
   * resource, recursing with false so zero parts print nothing. Example: 3725 gives 1 plus the
   * 3600 suffix, then 125 gives 2 plus the 60 suffix, then 5 plus the smallest suffix. Zero or
   * less prints 0 and the smallest suffix only when the flag is true.
   */
  public final String formatDuration(Context paramContext, long paramLong, boolean paramBoolean)
  {
    Resources localResources = paramContext.getResources();
    String localObject;
    if (paramLong <= 0L)
    {
      if (paramBoolean)
        localObject = "0" + localResources.getString(2131230753);
      else
        localObject = "";
    }
    else if (paramLong < 60L)
      localObject = paramLong + localResources.getString(2131230753);
    else if (paramLong < 3600L)
      localObject = paramLong / 60L + localResources.getString(2131230754) + formatDuration(paramContext, paramLong % 60L, false);
    else
      localObject = paramLong / 3600L + localResources.getString(2131230755) + formatDuration(paramContext, paramLong % 3600L, false);
    return localObject;
  }

  public final int hashCode()
  {
    return this.path.hashCode();
  }

  /**
   * Equal paths mean equal entries; otherwise it falls back to identity.
   */
  public final boolean equals(Object paramObject)
  {
    if ((paramObject instanceof FileEntry) && (((FileEntry)paramObject).path.equals(this.path)))
      return true;
    return super.equals(paramObject);
  }
}
