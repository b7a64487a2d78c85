// Stand-in for the app's backend (not the real server): a refused request.
package backend;

/** Thrown by a handler to answer {"code": code, "msg": msg} instead of data. */
final class Refusal extends RuntimeException {
    private static final long serialVersionUID = 1L;

    final int code;

    Refusal(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** Bad input or a failed check: code 400. */
    static Refusal bad(String msg) {
        return new Refusal(400, msg);
    }
}
