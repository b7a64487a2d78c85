// Stand-in for the app's backend (not the real server): a stored file served as itself.
package backend;

/** What a handler returns to answer with the bytes of a file instead of the JSON envelope. */
final class RawFile {
    final byte[] bytes;
    final String contentType;
    /** The HTTP status: 200, or an outside service's own error status. */
    final int status;

    RawFile(byte[] bytes, String contentType) {
        this(bytes, contentType, 200);
    }

    RawFile(byte[] bytes, String contentType, int status) {
        this.bytes = bytes;
        this.contentType = contentType;
        this.status = status;
    }
}
