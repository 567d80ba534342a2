/*
 * Holds one ad break clip's break id, clip id and skip time, and builds it from a string-keyed map
 * with fromMap.
 */
package cast.pigeon;

import java.util.Map;

public final class AdBreakClip {
  public String adBreakId;

  public String adBreakClipId;

  public Long whenSkippableMs;

  public static AdBreakClip fromMap(Map<String, Object> map) {
    AdBreakClip pigeonResult = new AdBreakClip();
    pigeonResult.adBreakId = (String) map.get("adBreakId");
    pigeonResult.adBreakClipId = (String) map.get("adBreakClipId");
    Object whenSkippableMs = map.get("whenSkippableMs");
    // The map may hold the number as Integer or Long, and an Integer such as 5000 is widened to
    // 5000L; a missing key leaves the field null.
    pigeonResult.whenSkippableMs =
        (whenSkippableMs == null)
            ? null
            : ((whenSkippableMs instanceof Integer)
                ? (Integer) whenSkippableMs
                : (Long) whenSkippableMs);
    return pigeonResult;
  }
}
