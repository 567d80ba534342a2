package auth;

/** Provides public keys by key id; the key set fetch logs under its name. */
public class PublicKeyProvider {
}
