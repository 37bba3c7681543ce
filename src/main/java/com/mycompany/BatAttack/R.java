package com.mycompany.BatAttack;

public final class R {
    public static final class attr {
        public static final int adSize = 0x7f010009;
        public static final int adSizes = 0x7f01000a;
        public static final int adUnitId = 0x7f01000b;
        public static final int font = 0x7f010007;
        public static final int fontProviderAuthority = 0x7f010000;
        public static final int fontProviderCerts = 0x7f010003;
        public static final int fontProviderFetchStrategy = 0x7f010004;
        public static final int fontProviderFetchTimeout = 0x7f010005;
        public static final int fontProviderPackage = 0x7f010001;
        public static final int fontProviderQuery = 0x7f010002;
        public static final int fontStyle = 0x7f010006;
        public static final int fontWeight = 0x7f010008;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs=0x7f090000;
    }
    public static final class color {
        public static final int notification_action_color_filter=0x7f060003;
        public static final int notification_icon_bg_color=0x7f060004;
        public static final int notification_material_background_media_default_color=0x7f060000;
        public static final int primary_text_default_material_dark=0x7f060001;
        public static final int ripple_material_light=0x7f060005;
        public static final int secondary_text_default_material_dark=0x7f060002;
        public static final int secondary_text_default_material_light=0x7f060006;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material=0x7f0a0004;
        public static final int compat_button_inset_vertical_material=0x7f0a0005;
        public static final int compat_button_padding_horizontal_material=0x7f0a0006;
        public static final int compat_button_padding_vertical_material=0x7f0a0007;
        public static final int compat_control_corner_material=0x7f0a0008;
        public static final int notification_action_icon_size=0x7f0a0009;
        public static final int notification_action_text_size=0x7f0a000a;
        public static final int notification_big_circle_margin=0x7f0a000b;
        public static final int notification_content_margin_start=0x7f0a0001;
        public static final int notification_large_icon_height=0x7f0a000c;
        public static final int notification_large_icon_width=0x7f0a000d;
        public static final int notification_main_column_padding_top=0x7f0a0002;
        public static final int notification_media_narrow_margin=0x7f0a0003;
        public static final int notification_right_icon_size=0x7f0a000e;
        public static final int notification_right_side_padding_top=0x7f0a0000;
        public static final int notification_small_icon_background_padding=0x7f0a000f;
        public static final int notification_small_icon_size_as_large=0x7f0a0010;
        public static final int notification_subtext_size=0x7f0a0011;
        public static final int notification_top_pad=0x7f0a0012;
        public static final int notification_top_pad_large_text=0x7f0a0013;
    }
    public static final class drawable {
        public static final int back1=0x7f020000;
        public static final int back2=0x7f020001;
        public static final int back2d=0x7f020002;
        public static final int back3=0x7f020003;
        public static final int back4=0x7f020004;
        public static final int back5=0x7f020005;
        public static final int back6=0x7f020006;
        public static final int back_button=0x7f020007;
        public static final int cab=0x7f020008;
        public static final int icon=0x7f020009;
        public static final int notification_action_background=0x7f02000a;
        public static final int notification_bg=0x7f02000b;
        public static final int notification_bg_low=0x7f02000c;
        public static final int notification_bg_low_normal=0x7f02000d;
        public static final int notification_bg_low_pressed=0x7f02000e;
        public static final int notification_bg_normal=0x7f02000f;
        public static final int notification_bg_normal_pressed=0x7f020010;
        public static final int notification_icon_background=0x7f020011;
        public static final int notification_template_icon_bg=0x7f020017;
        public static final int notification_template_icon_low_bg=0x7f020018;
        public static final int notification_tile_bg=0x7f020012;
        public static final int notify_panel_notification_icon_bg=0x7f020013;
        public static final int score_text=0x7f020014;
        public static final int sys=0x7f020015;
        public static final int title=0x7f020016;
    }
    public static final class id {
        public static final int action0=0x7f0b000d;
        public static final int action_container=0x7f0b000a;
        public static final int action_divider=0x7f0b0011;
        public static final int action_image=0x7f0b000b;
        public static final int action_text=0x7f0b000c;
        public static final int actions=0x7f0b001b;
        public static final int async=0x7f0b0005;
        public static final int blocking=0x7f0b0006;
        public static final int cancel_action=0x7f0b000e;
        public static final int chronometer=0x7f0b0016;
        public static final int end_padder=0x7f0b001d;
        public static final int forever=0x7f0b0007;
        public static final int icon=0x7f0b0018;
        public static final int icon_group=0x7f0b001c;
        public static final int info=0x7f0b0017;
        public static final int italic=0x7f0b0008;
        public static final int line1=0x7f0b0000;
        public static final int line3=0x7f0b0001;
        public static final int media_actions=0x7f0b0010;
        public static final int normal=0x7f0b0009;
        public static final int notification_background=0x7f0b001a;
        public static final int notification_main_column=0x7f0b0013;
        public static final int notification_main_column_container=0x7f0b0012;
        public static final int right_icon=0x7f0b0019;
        public static final int right_side=0x7f0b0014;
        public static final int status_bar_latest_event_content=0x7f0b000f;
        public static final int text=0x7f0b0002;
        public static final int text2=0x7f0b0003;
        public static final int time=0x7f0b0015;
        public static final int title=0x7f0b0004;
    }
    public static final class integer {
        public static final int cancel_button_image_alpha=0x7f070000;
        public static final int google_play_services_version=0x7f070002;
        public static final int status_bar_notification_info_maxnum=0x7f070001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int notification_action=0x7f030001;
        public static final int notification_action_tombstone=0x7f030002;
        public static final int notification_media_action=0x7f030003;
        public static final int notification_media_cancel_action=0x7f030004;
        public static final int notification_template_big_media=0x7f030005;
        public static final int notification_template_big_media_custom=0x7f030006;
        public static final int notification_template_big_media_narrow=0x7f030007;
        public static final int notification_template_big_media_narrow_custom=0x7f030008;
        public static final int notification_template_custom_big=0x7f030009;
        public static final int notification_template_icon_group=0x7f03000a;
        public static final int notification_template_lines_media=0x7f03000b;
        public static final int notification_template_media=0x7f03000c;
        public static final int notification_template_media_custom=0x7f03000d;
        public static final int notification_template_part_chronometer=0x7f03000e;
        public static final int notification_template_part_time=0x7f03000f;
    }
    public static final class raw {
        public static final int ammotake=0x7f040000;
        public static final int back_2d=0x7f040001;
        public static final int bat_attack=0x7f040002;
        public static final int bat_hit=0x7f040003;
        public static final int big_bat=0x7f040004;
        public static final int big_bat_poo=0x7f040005;
        public static final int blood=0x7f040006;
        public static final int blur=0x7f040007;
        public static final int blur2=0x7f040008;
        public static final int bounce=0x7f040009;
        public static final int bullets=0x7f04000a;
        public static final int button=0x7f04000b;
        public static final int button2=0x7f04000c;
        public static final int button3=0x7f04000d;
        public static final int car=0x7f04000e;
        public static final int car_sound=0x7f04000f;
        public static final int curs=0x7f040010;
        public static final int death1=0x7f040011;
        public static final int drop_poo=0x7f040012;
        public static final int ending=0x7f040013;
        public static final int eyes=0x7f040014;
        public static final int face_off=0x7f040015;
        public static final int game_over=0x7f040016;
        public static final int grass=0x7f040017;
        public static final int guns=0x7f040018;
        public static final int hahaha=0x7f040019;
        public static final int handgun=0x7f04001a;
        public static final int head=0x7f04001b;
        public static final int heart=0x7f04001c;
        public static final int help=0x7f04001d;
        public static final int help2=0x7f04001e;
        public static final int highscore=0x7f04001f;
        public static final int hurt=0x7f040020;
        public static final int hurt2=0x7f040021;
        public static final int in_car=0x7f040022;
        public static final int intro=0x7f040023;
        public static final int machine=0x7f040024;
        public static final int man=0x7f040025;
        public static final int mus1=0x7f040026;
        public static final int mus2=0x7f040027;
        public static final int mus3=0x7f040028;
        public static final int mus4=0x7f040029;
        public static final int mus5=0x7f04002a;
        public static final int mus6=0x7f04002b;
        public static final int nextwep=0x7f04002c;
        public static final int rope=0x7f04002d;
        public static final int shotgun=0x7f04002e;
        public static final int small_bat=0x7f04002f;
        public static final int small_bat_poo=0x7f040030;
        public static final int small_heart=0x7f040031;
        public static final int text_typing=0x7f040032;
        public static final int weapons=0x7f040033;
        public static final int woman=0x7f040034;
    }
    public static final class string {
        public static final int app_name=0x7f080003;
        public static final int common_google_play_services_unknown_issue=0x7f080001;
        public static final int hello=0x7f080002;
        public static final int status_bar_notification_info_overflow=0x7f080000;
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification=0x7f050005;
        public static final int TextAppearance_Compat_Notification_Info=0x7f050006;
        public static final int TextAppearance_Compat_Notification_Info_Media=0x7f050000;
        public static final int TextAppearance_Compat_Notification_Line2=0x7f05000b;
        public static final int TextAppearance_Compat_Notification_Line2_Media=0x7f050004;
        public static final int TextAppearance_Compat_Notification_Media=0x7f050001;
        public static final int TextAppearance_Compat_Notification_Time=0x7f050007;
        public static final int TextAppearance_Compat_Notification_Time_Media=0x7f050002;
        public static final int TextAppearance_Compat_Notification_Title=0x7f050008;
        public static final int TextAppearance_Compat_Notification_Title_Media=0x7f050003;
        public static final int Theme_IAPTheme=0x7f05000c;
        public static final int Widget_Compat_NotificationActionContainer=0x7f050009;
        public static final int Widget_Compat_NotificationActionText=0x7f05000a;
    }
    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] AdsAttrs = {
            0x7f010009, 0x7f01000a, 0x7f01000b
        };
        public static final int FontFamilyFont_font=1;
        public static final int FontFamilyFont_fontStyle=0;
        public static final int FontFamilyFont_fontWeight=2;
        public static final int[] FontFamilyFont={0x7f010006, 0x7f010007, 0x7f010008};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        /** Attributes that can be used with a FontFamily.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #FontFamily_fontProviderAuthority com.mycompany.BatAttack:fontProviderAuthority}</code></td><td></td></tr>
           <tr><td><code>{@link #FontFamily_fontProviderCerts com.mycompany.BatAttack:fontProviderCerts}</code></td><td>/* Attributes that are used to fetch a font from a provider. </td></tr>
           <tr><td><code>{@link #FontFamily_fontProviderFetchStrategy com.mycompany.BatAttack:fontProviderFetchStrategy}</code></td><td></td></tr>
           <tr><td><code>{@link #FontFamily_fontProviderFetchTimeout com.mycompany.BatAttack:fontProviderFetchTimeout}</code></td><td></td></tr>
           <tr><td><code>{@link #FontFamily_fontProviderPackage com.mycompany.BatAttack:fontProviderPackage}</code></td><td></td></tr>
           <tr><td><code>{@link #FontFamily_fontProviderQuery com.mycompany.BatAttack:fontProviderQuery}</code></td><td></td></tr>
           </table>
           @see #FontFamily_fontProviderAuthority
           @see #FontFamily_fontProviderCerts
           @see #FontFamily_fontProviderFetchStrategy
           @see #FontFamily_fontProviderFetchTimeout
           @see #FontFamily_fontProviderPackage
           @see #FontFamily_fontProviderQuery
         */
        public static final int[] FontFamily={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005
        };
    }
}
