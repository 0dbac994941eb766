/*
 * Describes one installed app for the lock lists: the constructors read its label, icon and APK
 * size through PackageManager data, and callers later set a checked flag, a type and a last-time
 * value. Identity rests on the package name alone, so equals and hashCode ignore every other
 * field, and an instance built from just a package name matches a fully loaded one. Sorting groups
 * apps by category first and then by label under a Chinese-locale Collator.
 */
package dalvevo.ETAppLock.bean;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;

import java.io.File;
import java.io.Serializable;
import java.text.Collator;
import java.util.Locale;

public class App
  implements Serializable, Comparable
{
  /**
   * Values for the type field; type starts at 0, the same value as APP_NOMAL, until a constructor
   * or setType changes it.
   */
  public static final int APP_HIDE = 2;
  public static final int APP_LOCK = 1;
  public static final int APP_NOMAL = 0;
  /**
   * Sort group: 0 or 1 from the ActivityInfo constructor, 2 from the ApplicationInfo constructor;
   * compareTo orders on it ascending.
   */
  private int cat;
  private boolean checked = false;
  private String formatSize;
  private Drawable icon;
  private CharSequence label;
  private long lasttime = 0L;
  private String packageName;
  private String sourceDir;
  private String startActivityName;
  private int type = 0;

  /**
   * Builds an entry from an activity, recording the activity name to start; formatSize is the
   * readable length of the APK at applicationInfo.sourceDir, while the sourceDir field itself
   * stays null until setSourceDir or detail fills it.
   */
  public App(Context paramContext, PackageManager paramPackageManager, ActivityInfo paramActivityInfo, int paramInt)
  {
    this.label = paramActivityInfo.loadLabel(paramPackageManager);
    this.icon = paramActivityInfo.loadIcon(paramPackageManager);
    this.formatSize = Formatter.formatFileSize(paramContext, new File(paramActivityInfo.applicationInfo.sourceDir).length());
    this.packageName = paramActivityInfo.packageName;
    this.startActivityName = paramActivityInfo.name;
    // non-system apps get category 1, system apps 0
    this.cat = (paramActivityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 ? 1 : 0;
    this.type = paramInt;
  }

  /**
   * Builds an entry from application data with no activity to start; cat 2 places these after both
   * activity-based groups when sorted.
   */
  public App(Context paramContext, PackageManager paramPackageManager, ApplicationInfo paramApplicationInfo, int paramInt)
  {
    this.label = paramApplicationInfo.loadLabel(paramPackageManager);
    this.icon = paramApplicationInfo.loadIcon(paramPackageManager);
    this.formatSize = Formatter.formatFileSize(paramContext, new File(paramApplicationInfo.sourceDir).length());
    this.packageName = paramApplicationInfo.packageName;
    this.startActivityName = null;
    this.cat = 2;
    this.type = paramInt;
  }

  /**
   * Carries only the package name, which is enough for equals and hashCode lookups in collections;
   * label, icon and size stay null.
   */
  public App(String paramString)
  {
    this.packageName = paramString;
  }

  /**
   * Writes nulls through detail; afterwards compareTo treats this entry as having no label.
   */
  public void clean()
  {
    detail(null, null, null, null);
  }

  public int compareTo(Object paramObject)
  {
    return compareTo((App)paramObject);
  }

  /**
   * Returns 1 when the other app is null, the category difference when categories differ, and
   * otherwise the collator result on the labels. Example: cat 0 against cat 2 gives -2, so the
   * first sorts earlier. If either label is null or the collator throws, the result stays 1.
   */
  public int compareTo(App paramApp)
  {
    int i = 1;
    if (paramApp != null)
    {
      if (getCat() == paramApp.getCat())
      {
        if ((getLabel() != null) && (paramApp.getLabel() != null))
        {
          try
          {
            i = Collator.getInstance(Locale.CHINESE).compare(getLabelString(), paramApp.getLabelString());
          }
          catch (Exception localException)
          {
          }
        }
      }
      else
      {
        i = getCat() - paramApp.getCat();
      }
    }
    return i;
  }

  /**
   * The String given last becomes the CharSequence label, replacing whatever the PackageManager
   * supplied.
   */
  public void detail(Drawable paramDrawable, String paramString1, String paramString2, String paramString3)
  {
    this.icon = paramDrawable;
    this.sourceDir = paramString1;
    this.formatSize = paramString2;
    this.label = paramString3;
  }

  public int getCat()
  {
    return this.cat;
  }

  public String getFormatSize()
  {
    return this.formatSize;
  }

  public Drawable getIcon()
  {
    return this.icon;
  }

  public CharSequence getLabel()
  {
    return this.label;
  }

  /**
   * Requires a non-null label; compareTo checks getLabel before calling this.
   */
  public String getLabelString()
  {
    return this.label.toString();
  }

  public long getLasttime()
  {
    return this.lasttime;
  }

  public String getPackageName()
  {
    return this.packageName;
  }

  public String getSourceDir()
  {
    return this.sourceDir;
  }

  public String getStartActivityName()
  {
    return this.startActivityName;
  }

  public int getType()
  {
    return this.type;
  }

  /**
   * Hashes the package name only, matching equals; packageName must be non-null here.
   */
  public int hashCode()
  {
    return getPackageName().hashCode();
  }

  public boolean isChecked()
  {
    return this.checked;
  }

  public void setChecked(boolean paramBoolean)
  {
    this.checked = paramBoolean;
  }

  public void setLasttime(long paramLong)
  {
    this.lasttime = paramLong;
  }

  public void setSourceDir(String paramString)
  {
    this.sourceDir = paramString;
  }

  public void setType(int paramInt)
  {
    this.type = paramInt;
  }

  public void toggle()
  {
    this.checked = (!this.checked);
  }

  public boolean equals(Object paramObject)
  {
    return (paramObject instanceof App) && (((App)paramObject).getPackageName().equals(getPackageName()));
  }
}
