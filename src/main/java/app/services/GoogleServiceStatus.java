package app.services;

import app.store.StatusProvider;

/** The purchase status of the Google Play store backend; it carries no state of its own. */
public final class GoogleServiceStatus implements StatusProvider {
}
