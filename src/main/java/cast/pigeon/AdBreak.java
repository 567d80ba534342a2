/*
 * Holds one ad break's identifier, URL and title as plain public fields.
 */
package cast.pigeon;

public final class AdBreak {
  public String breakId;

  public String breakUrl;

  public String breakTitle;
}
