// Stand-in for the app's backend (not the real server): a stored file served as itself.
package backend;

/** What a handler returns to answer with the bytes of a file instead of the JSON envelope. */
final class RawFile {
    final byte[] bytes;
    final String contentType;

    RawFile(byte[] bytes, String contentType) {
        this.bytes = bytes;
        this.contentType = contentType;
    }
}
