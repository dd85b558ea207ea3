package com.wellatra.library.statistic;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int sensors_analytics_debug_mode_cancel = 2131363054;
        public static final int sensors_analytics_debug_mode_message = 2131363055;
        public static final int sensors_analytics_debug_mode_only = 2131363056;
        public static final int sensors_analytics_debug_mode_title = 2131363057;
        public static final int sensors_analytics_debug_mode_track = 2131363058;
        public static final int sensors_analytics_loading = 2131363059;
        public static final int sensors_analytics_pairing_code = 2131363060;
        public static final int sensors_analytics_rotate_layout = 2131363061;
        public static final int sensors_analytics_tag_view_activity = 2131363062;
        public static final int sensors_analytics_tag_view_fragment_name = 2131363063;
        public static final int sensors_analytics_tag_view_fragment_name2 = 2131363064;
        public static final int sensors_analytics_tag_view_id = 2131363065;
        public static final int sensors_analytics_tag_view_ignored = 2131363066;
        public static final int sensors_analytics_tag_view_onclick_timestamp = 2131363067;
        public static final int sensors_analytics_tag_view_properties = 2131363068;
        public static final int sensors_analytics_tag_view_tree_observer_listeners = 2131363069;
        public static final int sensors_analytics_tag_view_value = 2131363070;
        public static final int sensors_analytics_tag_view_webview = 2131363071;
        public static final int sensors_analytics_tag_view_webview_visual = 2131363072;
        public static final int sensors_analytics_verification_code_title = 2131363073;
        public static final int sensorsdata_analytics_loading_image1 = 2131363074;
        public static final int sensorsdata_analytics_loading_image2 = 2131363075;
        public static final int sensorsdata_analytics_loading_image3 = 2131363076;
        public static final int sensorsdata_analytics_loading_image4 = 2131363077;

        private id() {
        }
    }

    public static final class layout {
        public static final int sensors_analytics_debug_mode_dialog_content = 2131558831;
        public static final int sensors_analytics_dialog_loading = 2131558832;
        public static final int sensors_analytics_verification_code = 2131558833;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820572;

        private string() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2132017153;

        private xml() {
        }
    }
}
