/*
 * A call body that copies the named entries from the client's dictionaries Bundle into a new
 * Bundle and completes the TaskResult with it.
 */
package handlers;

import android.os.Bundle;

import calls.CallBuilder;

import castcore.CastClient;

import tasks.TaskResult;

/** Call body that fetches the named Cast status-code dictionaries from the client. */
public class DictionaryRequest implements CallBuilder.Body {
    public final CastClient client;
    public final int kind;
    public final String[] dictionaries;

    public DictionaryRequest(CastClient client, int kind, String[] dictionaries) {
        this.client = client;
        this.kind = kind;
        this.dictionaries = dictionaries;
    }

    /** Completes with a Bundle of the requested dictionaries the client holds. */
    @Override
    public void run(TaskResult result) {
        Bundle found = new Bundle();
        // Names the client lacks, or whose value is not a Bundle, are skipped rather than stored
        // as null; asking for a and b when only a exists yields a Bundle holding just a.
        for (String name : this.dictionaries) {
            Bundle dictionary = this.client.dictionaries.getBundle(name);
            if (dictionary != null) {
                found.putBundle(name, dictionary);
            }
        }
        // Always completes, giving an empty Bundle when no name matched or the array was empty.
        result.setResult(found);
    }
}
