/*
 * Index with the type minus one; for example, type 3 reads caseMap[2], which is 1.
 */
package googleauth;

/** Sign-in type (1-based) to intent case: 1 Play services → 2 normal, 2 disabled → 3 none, 3 missing → 1 web fallback. */
public final class SignInTypeMap {
    public static final int[] caseMap = {2, 3, 1};
}
