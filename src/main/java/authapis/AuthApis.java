/*
 * Constant descriptors for the Credentials and Google Sign-In APIs, usable as the api of an
 * ApiClient.
 */
package authapis;

import gmsapi.ApiDescriptor;

/** The Google auth APIs: Smart Lock credentials and Google sign-in. */
public final class AuthApis {
    public static final ApiDescriptor api = new ApiDescriptor("Auth.CREDENTIALS_API");
    public static final ApiDescriptor SIGN_IN = new ApiDescriptor("Auth.GOOGLE_SIGN_IN_API");
}
