/*
 * Clears the Parse SDK's global state so each test can initialize it again. The eventually queue
 * is detached under the Parse class lock and destroyed outside it, and then the plugin registries
 * are reset.
 */
package com.parse;

/**
 * Test-only helper living in package com.parse so it can reach Parse's package-private parts.
 * (Robolectric loads this class and parse-android with the same sandbox class loader, so package
 * access works.) Parse.destroy() itself cannot be used: it calls ParseCommandCache.onDestroy(),
 * which NPEs under Robolectric because ACCESS_NETWORK_STATE is not granted at runtime, so the
 * command cache never created its ConnectivityNotifier.
 */
public final class ParseTestReset {
    private ParseTestReset() {}

    public static void reset() {
        ParseEventuallyQueue queue;
        synchronized (Parse.class) {
            queue = Parse.eventuallyQueue;
            Parse.eventuallyQueue = null;
        }
        if (queue != null) {
            try {
                queue.onDestroy();
            } catch (RuntimeException ignored) {
                // NPE: notifier is null when ACCESS_NETWORK_STATE is not granted
            }
        }
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }

    /** A file that the server holds no data for, so fetching it fails. */
    public static ParseFile missingFile(String url) {
        // A file state with a name and url but no data, so fetching its bytes goes to the server
        // at that url.
        return new ParseFile(new ParseFile.State.Builder().name("missing.png").url(url).build());
    }

}
