/*
 * Serializable tag with an integer id, a name and a selected flag; ItemGroup creates one per added
 * name.
 */
package dalvevo.ETAppLock.bean;

import java.io.Serializable;

public final class TagItem
  implements Serializable
{
  private int id;
  private String name;
  private boolean selected;

  public TagItem(int paramInt, String paramString)
  {
    this.id = paramInt;
    this.name = paramString;
  }

  public final int getId()
  {
    return this.id;
  }

  public final String getName()
  {
    return this.name;
  }

  public final boolean isSelected()
  {
    return this.selected;
  }

  public final void setSelected(boolean paramBoolean)
  {
    this.selected = paramBoolean;
  }

  /**
   * String conversion yields the name, so anything rendering items through toString shows the tag
   * name.
   */
  public final String toString()
  {
    return this.name;
  }
}
