package gmsapi;

/** The options an API client is built with. */
public interface ApiOptions {
}
