/*
 * Plain holder of an id, a name and an integer status.
 */
package dalvevo.ETAppLock.bean;

public final class SimpleItem
{
  public long id;
  public String name;
  public int status;
}
