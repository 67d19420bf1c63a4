package app.deeplink.core;

/**
 * Pairs an integer code with the varargs array, stored as passed. A call with no arguments gives
 * an empty array.
 */
public class TaggedArgs {
    public int code;
    public Object[] args;

    public TaggedArgs(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
