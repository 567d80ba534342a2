/*
 * Implementations such as ApiHelper decide which part of an ApiValue becomes the task's result.
 */
package common;

import api.ApiValue;

/** Turns a finished API call's value into what its task completes with. */
public interface ResultConverter {
    Object createBinder(ApiValue value);
}
