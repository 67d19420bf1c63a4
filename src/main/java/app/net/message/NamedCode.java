package app.net.message;

/**
 * A step's outcome told by its name and code (a sign-in step for ResultDispatcher: 0 and 2 count as done).
 */
public class NamedCode {
    /**
     * Public and not final, so both fields can be changed after construction.
     */
    public String name;
    public int code;

    public NamedCode(String name, int code) {
        this.name = name;
        this.code = code;
    }
}
