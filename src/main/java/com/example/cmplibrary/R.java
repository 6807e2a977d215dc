package com.example.cmplibrary;

public final class R {

    private R() {
    }

    public static final class layout {
        public static final int sample_native_message_v6 = 0x7f0d00a2;

        private layout() {
        }
    }


    public static final class id {
        public static final int native_message_v6 = 0x7f0a0194;
        public static final int title_tv = 0x7f0a0247;
        public static final int description_scrollview = 0x7f0a00af;
        public static final int msg_body_tv = 0x7f0a017b;
        public static final int accept_all_btn = 0x7f0a0011;
        public static final int reject_all_btn = 0x7f0a01cc;
        public static final int show_options_btn = 0x7f0a01f9;
        public static final int cancel_btn = 0x7f0a007d;

        private id() {
        }
    }
    public static final class string {
        public static final int default_title = 0x7f12004c;
        public static final int default_message_body = 0x7f12004a;
        public static final int agree_label = 0x7f120021;
        public static final int reject_all_label = 0x7f1200ef;
        public static final int show_options_label = 0x7f1200f9;
        public static final int cancel_label = 0x7f12002a;

        private string() {
        }
    }

}
