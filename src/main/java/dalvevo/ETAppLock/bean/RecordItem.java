/*
 * Record of a named entry with id, label, count, time, key and hidden flag as public fields, and
 * kind, locked state and size set only by the constructor.
 */
package dalvevo.ETAppLock.bean;

public final class RecordItem
{
  public int count;
  public boolean hidden;
  public long id = 0L;
  public String key;
  public String label;
  public String name;
  private int kind;
  private boolean locked;
  private long size;
  public long time;

  public RecordItem(long paramLong1, String paramString1, boolean paramBoolean, int paramInt1, long paramLong2, String paramString2, int paramInt2)
  {
    this.id = paramLong1;
    this.name = paramString1;
    this.locked = paramBoolean;
    this.kind = paramInt1;
    this.size = paramLong2;
    this.label = paramString2;
    this.count = paramInt2;
  }

  /**
   * Never returns null: a missing label reads as an empty string.
   */
  public final String getLabel()
  {
    if (this.label == null)
      return "";
    return this.label;
  }
}
