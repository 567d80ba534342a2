// Stand-in for androidx.work's WorkManager database (androidx.work.impl).
package androidx.work.impl;

/** WorkManager's database; held here only as a reference. */
public class WorkDatabase {
}
