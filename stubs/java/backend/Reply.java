// Stand-in for the app's backend (not the real server): an answer with its own envelope code.
package backend;

/**
 * What a handler returns to answer {"code": code, "msg": msg, "data": data} with a code of its
 * own, for services whose success is not 200 (the visit service answers 0).
 */
final class Reply {
    final int code;
    final String msg;
    final Object data;

    Reply(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
