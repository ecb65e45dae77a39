package net.fennora.sytaren.carmanlib;

@SuppressWarnings("unused")
public final class R {
    public static final class string {
        public static final int phone_app_vm = 2131955299;

        public static final int please_operation_phone = 2131955471;
        public static final int cannot_reverse_control = 2131952442;
        public static final int wifi_p2p_error_100001 = 2131957452;
        public static final int wifi_p2p_error_100002 = 2131957453;
        public static final int wifi_p2p_error_100003 = 2131957454;
        public static final int wifi_p2p_error_100004 = 2131957455;
        public static final int wifi_p2p_error_100005 = 2131957456;
        public static final int wifi_p2p_error_100006 = 2131957457;
        public static final int wifi_p2p_error_100007 = 2131957458;
        public static final int wifi_p2p_error_100008 = 2131957459;
        public static final int wifi_p2p_error_100009 = 2131957460;
        public static final int wifi_p2p_error_100010 = 2131957461;
        public static final int wifi_p2p_error_100011 = 2131957462;
        public static final int wifi_p2p_error_100012 = 2131957463;
        public static final int wifi_p2p_error_100013 = 2131957464;
        public static final int locked_tips = 2131954283;
        public static final int locked_tips_1 = 2131954284;
        public static final int locked_tips_2 = 2131954285;
        public static final int locked_tips_n = 2131954286;
        public static final int app_name = 2131952107;
        public static final int phone_app_vm_gwm05 = 2131955300;

        private string() {
        }
    }

    private R() {
    }
}
