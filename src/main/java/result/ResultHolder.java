/*
 * Mutable box that holds a converted API value for later reading.
 */
package result;

import api.ApiValue;

/** Holds a converted API value. */
public class ResultHolder {
    public ApiValue value;
}
