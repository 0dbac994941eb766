/*
 * Mutable counters for a selectable entry: title, subtitle, checked flag, selected count and click
 * count.
 */
package dalvevo.ETAppLock.bean;

public final class SelectionCounter
{
  public int clickCount = 0;
  public boolean checked = false;
  public int selectedCount = 0;
  public String subtitle;
  public String title;

  /**
   * True adds one; false removes one but never takes the count below zero.
   */
  public final void adjustSelected(boolean paramBoolean)
  {
    if (paramBoolean)
      this.selectedCount = (1 + this.selectedCount);
    else if (this.selectedCount > 0)
      this.selectedCount -= 1;
  }

  public final void incrementClicks()
  {
    this.clickCount = (1 + this.clickCount);
  }
}
