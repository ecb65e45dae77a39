// Stand-in for the QuickLogin SDK (cc.quicklogin.common.network.HttpResponse): body and Set-Cookie of a
// successful response.
package cc.quicklogin.common.network;

public class HttpResponse {

    private String data;
    private String cookie;

    public void setData(String data) {
        this.data = data;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
