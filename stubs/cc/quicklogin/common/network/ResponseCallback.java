// Stand-in for the QuickLogin SDK (cc.quicklogin.common.network.ResponseCallback): the callback a request
// is built with (the callers only hold it).
package cc.quicklogin.common.network;

public interface ResponseCallback {
}
