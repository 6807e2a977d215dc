package de.cyrobex;

public final class R {
    private R() {}

    public static final class array {
        public static final int com_google_android_gms_fonts_certs = 2130903040;
        public static final int com_google_android_gms_fonts_certs_dev = 2130903041;
        public static final int com_google_android_gms_fonts_certs_prod = 2130903042;

        private array() {}
    }

    public static final class color {
        public static final int colorAccent = 2131099698;
        public static final int listBg = 2131099772;
        public static final int titleBg = 2131099885;

        private color() {}
    }

    public static final class dimen {
        public static final int default_padding = 2131165283;
        public static final int latest_widget_margin = 2131165381;
        public static final int logo_margin_top = 2131165382;
        public static final int widget_margin = 2131165655;
        public static final int widget_padding = 2131165656;

        private dimen() {}
    }

    public static final class drawable {
        public static final int ic_logo = 2131230946;
        public static final int roundedimage = 2131231004;
        public static final int textbg = 2131231009;
        public static final int widget_4x4_preview = 2131231012;
        public static final int widget_preview = 2131231013;

        private drawable() {}
    }

    public static final class font {
        public static final int open_sans_light = 2131296256;

        private font() {}
    }

    public static final class id {
        public static final int imageContainer = 2131362093;
        public static final int item_headline = 2131362101;
        public static final int item_image = 2131362102;
        public static final int item_title = 2131362103;
        public static final int latestImageView = 2131362113;
        public static final int latestWidgetContainer = 2131362114;
        public static final int latest_headline = 2131362115;
        public static final int latest_title = 2131362116;
        public static final int listItemContainer = 2131362126;
        public static final int list_header = 2131362128;
        public static final int listwidget_text = 2131362130;
        public static final int widgetListView = 2131362410;

        private id() {}
    }

    public static final class integer {
        public static final int listWidgetCount = 2131427340;

        private integer() {}
    }

    public static final class layout {
        public static final int collection_widget_list_item = 2131558442;
        public static final int latest_article_widget = 2131558478;
        public static final int list_widget = 2131558479;

        private layout() {}
    }

    public static final class string {
        public static final int add_widget = 2131886112;
        public static final int appwidget_text = 2131886117;
        public static final int client = 2131886131;
        public static final int curent_picture = 2131886153;
        public static final int home_service_url = 2131886230;
        public static final int home_url = 2131886231;
        public static final int listwidget_text = 2131886244;
        public static final int portal = 2131886316;
        public static final int urlReplacement = 2131886337;

        private string() {}
    }

    public static final class xml {
        public static final int latest_article_widget_info = 2132082691;
        public static final int list_widget_info = 2132082692;

        private xml() {}
    }
}
