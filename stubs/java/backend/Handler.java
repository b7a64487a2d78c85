// Stand-in for the app's backend (not the real server): one API path.
package backend;

/**
 * Answers one path. Returns the envelope's {@code data} (anything Gson can write) or throws
 * {@link Refusal}. Handlers run one at a time while Backend holds the store's lock.
 */
@FunctionalInterface
interface Handler {
    Object handle(Request r);
}
