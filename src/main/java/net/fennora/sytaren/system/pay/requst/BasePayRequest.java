package net.fennora.sytaren.system.pay.requst;

/**
 * Body of a pay-server action (pay, query). Each action carries a context object, serialized with
 * Gson, whose fields depend on the action.
 */
public interface BasePayRequest {

    /** Base of the per-action context objects. */
    class ContextBean {
    }
}
