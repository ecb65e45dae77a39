// Stand-in for the QuickLogin SDK (cc.quicklogin.common.exception.WebException): an SDK error with a message.
package cc.quicklogin.common.exception;

public class WebException extends RuntimeException {

    private final String name;
    private final String msg;

    public WebException(String name, String msg) {
        super(name + (msg == null ? "" : ": " + msg));
        this.name = name;
        this.msg = msg;
    }

    /** The same error with this message; the shared constant in ErrorCodes is left as it is. */
    public WebException setMsg(String msg) {
        return new WebException(name, msg);
    }

    public String getMsg() {
        return msg;
    }
}
