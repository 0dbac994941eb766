/*
 * Serializable holder for an item's title, summary, author, category, URL and start and end times,
 * with no behavior.
 */
package dalvevo.ETAppLock.bean;

import java.io.Serializable;

public final class InfoItem
  implements Serializable
{
  public String author;
  public String category;
  public long endTime;
  public long startTime;
  public String summary;
  public String title;
  public String url;
}
