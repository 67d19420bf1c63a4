package ad.core.callback;

public class BaseAction {
    public void fail(int errorCode) {
        throw null;
    }
}
