package androidx.core;

public final class R {
    public static final class attr {
        public final static int
                alpha = 2130903079,        //透明度
                fontProviderAuthority = 2130903164,
                fontProviderCerts = 2130903165,
                fontProviderFetchStrategy = 2130903166,
                fontProviderFetchTimeout = 2130903167,
                fontProviderPackage = 2130903168,
                fontProviderQuery = 2130903169,
                font      = 2130903162,//字体
                fontStyle = 2130903170,
                fontVariationSettings = 2130903171,
                fontWeight = 2130903172,
                ttcIndex = 2130903356;
    }

    public static final class color {
        public final static int
                notification_action_color_filter = 2131034187,
                notification_icon_bg_color       = 2131034188,
                ripple_material_light = 2131034200,
                secondary_text_default_material_light = 2131034202;
    }

    public static final class dimen {
        public final static int
                compat_button_inset_horizontal_material = 2131099735,
                compat_button_inset_vertical_material = 2131099736,
                compat_button_padding_horizontal_material = 2131099737,
                compat_button_padding_vertical_material = 2131099738,
                compat_control_corner_material = 2131099739,
                compat_notification_large_icon_max_height = 2131099740,
                compat_notification_large_icon_max_width = 2131099741,
                notification_action_icon_size = 2131099753,
                notification_action_text_size = 2131099754,//通知行为 文本尺寸
                notification_big_circle_margin = 2131099755,
                notification_content_margin_start = 2131099756,
                notification_large_icon_height = 2131099757,
                notification_large_icon_width = 2131099758,
                notification_main_column_padding_top = 2131099759,
                notification_media_narrow_margin = 2131099760,
                notification_right_icon_size = 2131099761,
                notification_right_side_padding_top = 2131099762,
                notification_small_icon_background_padding = 2131099763,
                notification_small_icon_size_as_large = 2131099764,
                notification_subtext_size = 2131099765,               //子文字尺寸
                notification_top_pad = 2131099766,                    //顶部填充
                notification_top_pad_large_text = 2131099767;
    }

    public static final class drawable {
        public final static int
                notification_action_background = 2131165442,
                notification_bg                = 2131165443,
                notification_bg_low            = 2131165444,
                notification_bg_low_normal     = 2131165445,
                notification_bg_low_pressed    = 2131165446,
                notification_bg_normal         = 2131165447,
                notification_bg_normal_pressed = 2131165448,
                notification_icon_background   = 2131165449,
                notification_template_icon_low_bg = 2131165451,
                notification_template_icon_bg  = 2131165450,
                notification_tile_bg           = 2131165452,
                notify_panel_notification_icon_bg = 2131165453;
    }

    public static final class id {
        public final static int
                action_container          = 2131230734,
                action_divider            = 2131230736,
                action_image              = 2131230737,
                action_text               = 2131230743,
                actions                   = 2131230744,
                async = 2131230751,
                blocking = 2131230756,
                chronometer               = 2131230770,   //计时器
                forever = 2131230974,
                icon                      = 2131230986,   //图标
                icon_group = 2131230987,
                info                      = 2131230991,   //信息
                italic    = 2131230993,                   //斜体
                line1                     = 2131230995,   //行1
                line3                     = 2131230996,   //行3
                normal = 2131231019,
                notification_background   = 2131231020,
                notification_main_column  = 2131231021,
                notification_main_column_container = 2131231022,
                right_icon                = 2131231037,
                right_side                = 2131231038,   //右 侧
                tag_transition_group      = 2131231091,
                tag_unhandled_key_event_manager = 2131231092,
                tag_unhandled_key_listeners     = 2131231093,
                text                      = 2131231094,
                text2                     = 2131231095,
                time = 2131231100,                    //时间
                title                     = 2131231103; //标题
    }

    public static final class integer {
        public final static int
        status_bar_notification_info_maxnum = 2131296261;
    }

    public static final class layout {
        public final static int
                notification_action = 2131361875,
                notification_action_tombstone = 2131361876,
                notification_template_custom_big = 2131361883,
                notification_template_icon_group = 2131361884,    //通知模板 图标组
                notification_template_part_chronometer = 2131361888,//通知模板 部件计时器
                notification_template_part_time = 2131361889;     //通知模板 部件时间
    }

    public static final class string {
        public final static int
                status_bar_notification_info_overflow = 2131492956;//状态栏通知信息溢出
    }

    public static final class style {
        public final static int
                TextAppearance_Compat_Notification = 2131558640,
                TextAppearance_Compat_Notification_Info = 2131558641,
                TextAppearance_Compat_Notification_Line2 = 2131558643,
                TextAppearance_Compat_Notification_Time = 2131558646,
                TextAppearance_Compat_Notification_Title = 2131558648,
                Widget_Compat_NotificationActionContainer = 2131558753,
                Widget_Compat_NotificationActionText = 2131558754;
    }

    public static final class styleable {
        public final static int[]
                ColorStateListItem = {16843173, 16843551, 2130903079},
                FontFamily = {2130903164, 2130903165, 2130903166,
                              2130903167, 2130903168, 2130903169},
                FontFamilyFont = {16844082, 16844083, 16844095,
                                  16844143, 16844144, 2130903162,
                                  2130903170, 2130903171, 2130903172,
                                  2130903356},
                GradientColor = {16843165, 16843166, 16843169, 16843170,
                                 16843171, 16843172, 16843265, 16843275,
                                 16844048, 16844049, 16844050, 16844051},
                GradientColorItem = {16843173, 16844052};

        public final static int
                ColorStateListItem_alpha = 2,
                ColorStateListItem_android_alpha = 1,
                ColorStateListItem_android_color = 0,
                FontFamilyFont_android_font = 0,
                FontFamilyFont_android_fontStyle = 2,
                FontFamilyFont_android_fontVariationSettings = 4,
                FontFamilyFont_android_fontWeight = 1,
                FontFamilyFont_android_ttcIndex = 3,
                FontFamilyFont_font = 5,
                FontFamilyFont_fontStyle = 6,
                FontFamilyFont_fontVariationSettings = 7,
                FontFamilyFont_fontWeight = 8,
                FontFamilyFont_ttcIndex = 9,
                FontFamily_fontProviderAuthority = 0,
                FontFamily_fontProviderCerts = 1,
                FontFamily_fontProviderFetchStrategy = 2,
                FontFamily_fontProviderFetchTimeout = 3,
                FontFamily_fontProviderPackage = 4,
                FontFamily_fontProviderQuery = 5,
                GradientColorItem_android_color = 0,
                GradientColorItem_android_offset = 1,
                GradientColor_android_centerColor = 7,
                GradientColor_android_centerX = 3,
                GradientColor_android_centerY = 4,
                GradientColor_android_endColor = 1,
                GradientColor_android_endX = 10,
                GradientColor_android_endY = 11,
                GradientColor_android_gradientRadius = 5,
                GradientColor_android_startColor = 0,
                GradientColor_android_startX = 8,
                GradientColor_android_startY = 9,
                GradientColor_android_tileMode = 6,
                GradientColor_android_type = 2;
    }
}
