/*
 * Groups tagged items under one header: each added non-null name becomes a TagItem, and the first
 * one also becomes the title unless a title is already set. A group carries an id, key, display
 * label, sort key and time, plus expanded and selected flags for list state. Ordering goes by sort
 * key, with groups lacking one placed last.
 */
package dalvevo.ETAppLock.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import dalvevo.ETAppLock.util.StringUtils;

public final class ItemGroup
  implements Serializable, Comparable
{
  private boolean expanded = false;
  private long id;
  private List items = new ArrayList();
  private String key;
  private String label;
  private boolean selected = false;
  private String sortKey;
  private long time;
  private String title = null;

  public ItemGroup(long paramLong, String paramString1, int paramInt, String paramString2)
  {
    this.id = paramLong;
    this.key = paramString1;
    addItem(paramInt, paramString2);
  }

  /**
   * addItem already sets the title from paramString2 and the next lines assign it again, so the
   * title equals paramString2 even when it is null and no item was added.
   */
  public ItemGroup(long paramLong1, String paramString1, int paramInt, String paramString2, String paramString3, String paramString4, long paramLong2)
  {
    this.id = paramLong1;
    this.key = paramString1;
    addItem(paramInt, paramString2);
    this.title = paramString2;
    this.label = paramString3;
    this.sortKey = paramString4;
    this.time = paramLong2;
  }

  /**
   * Null names are ignored entirely: no item is added and the title is untouched.
   */
  public final void addItem(int paramInt, String paramString)
  {
    if (paramString != null)
    {
      if (this.title == null)
        this.title = paramString;
      this.items.add(new TagItem(paramInt, paramString));
    }
  }

  /**
   * Compares hash codes of the sort keys, not their text, so order is consistent but not
   * alphabetical; for example "a" (97) sorts before "b" (98). A null key sorts after any non-null
   * key, and two null keys compare equal.
   */
  public final int compareTo(Object paramObject)
  {
    ItemGroup localItemGroup = (ItemGroup)paramObject;
    if (this.sortKey == null)
      return localItemGroup.sortKey == null ? 0 : 1;
    if (localItemGroup.sortKey == null)
      return -1;
    return Integer.compare(this.sortKey.hashCode(), localItemGroup.sortKey.hashCode());
  }

  /**
   * Falls back to "#" when StringUtils.isEmpty reports the label empty.
   */
  public final String getDisplayLabel()
  {
    if (StringUtils.isEmpty(this.label))
      return "#";
    return this.label;
  }

  public final String getHeaderTitle()
  {
    return this.title;
  }

  public final long getId()
  {
    return this.id;
  }

  public final String getKey()
  {
    return this.key;
  }

  public final int getItemCount()
  {
    return this.items.size();
  }

  /**
   * Returns the live backing list, so changes made by callers alter the group and its count.
   */
  public final List getItems()
  {
    return this.items;
  }

  public final String getSortKey()
  {
    return this.sortKey;
  }

  public final String getTitle()
  {
    return this.title;
  }

  public final boolean isExpanded()
  {
    return this.expanded;
  }

  public final boolean isSelected()
  {
    return this.selected;
  }

  public final void setExpanded(boolean paramBoolean)
  {
    this.expanded = paramBoolean;
  }

  public final void setSelected(boolean paramBoolean)
  {
    this.selected = paramBoolean;
  }

  /**
   * Null is ignored, keeping the current title.
   */
  public final void setTitle(String paramString)
  {
    if (paramString != null)
      this.title = paramString;
  }
}
