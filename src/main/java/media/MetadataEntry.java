/*
 * Holds one metadata object: its type number, its scalar fields and its image list, refreshed from
 * a JsonWrapper by fromJson.
 */
package media;

import imaging.ImageLists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import json.JsonList;
import json.JsonWrapper;

/** Media metadata of one type: its plain fields and its images. */
public class MetadataEntry {
    public int kind;
    public final Map<String, Object> fields = new HashMap<>();
    public final ArrayList images = new ArrayList<>();

    public MetadataEntry(int kind) {
        this.kind = kind;
    }

    /** Replaces the fields and images with those of json; "metadataType" sets the kind. */
    public void fromJson(JsonWrapper json) {
        // Both are cleared first, so keys missing from the new JSON don't survive from an earlier
        // call; kind keeps its old value when metadataType is missing.
        this.fields.clear();
        this.images.clear();
        for (Object entry : json.values.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            Object value = e.getValue();
            // Only a numeric metadataType sets the kind, e.g. 3.0 gives 3; any other metadataType
            // value falls through and may be stored as a field.
            if (e.getKey().equals("metadataType") && value instanceof Number) {
                this.kind = ((Number) value).intValue();
            } else if (value instanceof JsonList) {
                // Arrays under any key other than images are dropped.
                if (e.getKey().equals("images")) {
                    ImageLists.readImages(this.images, (JsonList) value);
                }
            } else if (value != JsonWrapper.NULL && !(value instanceof JsonWrapper)) {
                this.fields.put((String) e.getKey(), value);
            }
        }
    }
}
