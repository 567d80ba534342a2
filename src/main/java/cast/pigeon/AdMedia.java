/*
 * Converts one ad media item's text fields, duration and skip time between a string-keyed map and
 * typed fields. fromMap reads nine keys into the fields, and toMap writes the same nine keys back,
 * so the two round-trip.
 */
package cast.pigeon;

import java.util.HashMap;
import java.util.Map;

public final class AdMedia {
  public String id;

  public String title;

  public String contentId;

  public String contentUrl;

  public String clickThroughUrl;

  public Long durationMs;

  public String imageUrl;

  public String mimeType;

  public Long whenSkippableMs;

  /**
   * A missing key leaves its field null, while a value of the wrong type, such as a number under
   * "title", throws ClassCastException at its cast.
   */
  public static AdMedia fromMap(Map<String, Object> map) {
    AdMedia pigeonResult = new AdMedia();
    pigeonResult.id = (String) map.get("id");
    pigeonResult.title = (String) map.get("title");
    pigeonResult.contentId = (String) map.get("contentId");
    pigeonResult.contentUrl = (String) map.get("contentUrl");
    pigeonResult.clickThroughUrl = (String) map.get("clickThroughUrl");
    Object durationMs = map.get("durationMs");
    // Either boxed width is accepted, so 90000 stored as Integer becomes 90000L.
    pigeonResult.durationMs =
        (durationMs == null)
            ? null
            : ((durationMs instanceof Integer) ? (Integer) durationMs : (Long) durationMs);
    pigeonResult.imageUrl = (String) map.get("imageUrl");
    pigeonResult.mimeType = (String) map.get("mimeType");
    Object whenSkippableMs = map.get("whenSkippableMs");
    pigeonResult.whenSkippableMs =
        (whenSkippableMs == null)
            ? null
            : ((whenSkippableMs instanceof Integer)
                ? (Integer) whenSkippableMs
                : (Long) whenSkippableMs);
    return pigeonResult;
  }

  /**
   * Every key is written even when its field is null, so the map always holds nine entries; the
   * numbers go out as Long, which fromMap reads through its Long branch.
   */
  public final HashMap<String, Object> toMap() {
    HashMap<String, Object> toMapResult = new HashMap<>();
    toMapResult.put("id", id);
    toMapResult.put("title", title);
    toMapResult.put("contentId", contentId);
    toMapResult.put("contentUrl", contentUrl);
    toMapResult.put("clickThroughUrl", clickThroughUrl);
    toMapResult.put("durationMs", durationMs);
    toMapResult.put("imageUrl", imageUrl);
    toMapResult.put("mimeType", mimeType);
    toMapResult.put("whenSkippableMs", whenSkippableMs);
    return toMapResult;
  }
}
