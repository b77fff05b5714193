package com.welroza.koreanbuilder;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int circleCrop=0x7f010005;
        public static final int imageAspectRatio=0x7f010004;
        public static final int imageAspectRatioAdjust=0x7f010003;
    }
    public static final class color {
        public static final int listDefault=0x7f070000;
        public static final int listFocused=0x7f070001;
        public static final int listPressed=0x7f070002;
    }
    public static final class drawable {
        public static final int advwork=0x7f020000;
        public static final int airplane=0x7f020001;
        public static final int animals=0x7f020002;
        public static final int arrow_icon=0x7f020003;
        public static final int basics=0x7f020004;
        public static final int bathroom=0x7f020005;
        public static final int bedroom=0x7f020006;
        public static final int boat=0x7f020007;
        public static final int bodyparts=0x7f020008;
        public static final int btn_dialog_normal=0x7f020009;
        public static final int clear_button=0x7f02000a;
        public static final int clear_icon=0x7f02000b;
        public static final int clear_icon_pressed=0x7f02000c;
        public static final int clothing=0x7f02000d;
        public static final int colors=0x7f02000e;
        public static final int companies=0x7f02000f;
        public static final int condiments=0x7f020010;
        public static final int culture=0x7f020011;
        public static final int dating=0x7f020012;
        public static final int days=0x7f020013;
        public static final int describepeople=0x7f020014;
        public static final int dining=0x7f020015;
        public static final int directions=0x7f020016;
        public static final int drama=0x7f020017;
        public static final int drinks=0x7f020018;
        public static final int education=0x7f020019;
        public static final int elements=0x7f02001a;
        public static final int family=0x7f02001b;
        public static final int favorites=0x7f02001c;
        public static final int fireworks=0x7f02001d;
        public static final int formal_button=0x7f02001e;
        public static final int formal_pressed=0x7f02001f;
        public static final int formal_unpressed=0x7f020020;
        public static final int fruits=0x7f020021;
        public static final int furniture=0x7f020022;
        public static final int honorific_button=0x7f020023;
        public static final int honorific_pressed=0x7f020024;
        public static final int honorific_unpressed=0x7f020025;
        public static final int ic_input_delete=0x7f020026;
        public static final int ic_launcher=0x7f020027;
        public static final int ic_menu_help=0x7f020028;
        public static final int ic_menu_revert=0x7f020029;
        public static final int icon=0x7f02002a;
        public static final int inkorea=0x7f02002b;
        public static final int interactions=0x7f02002c;
        public static final int jobs=0x7f02002d;
        public static final int kitchen=0x7f02002e;
        public static final int koreanfood=0x7f02002f;
        public static final int link=0x7f020030;
        public static final int literature=0x7f020031;
        public static final int living=0x7f020032;
        public static final int main_background=0x7f020033;
        public static final int meats=0x7f020034;
        public static final int medical=0x7f020035;
        public static final int meeting=0x7f020036;
        public static final int money=0x7f020037;
        public static final int months=0x7f020038;
        public static final int more_account=0x7f020039;
        public static final int more_apps=0x7f02003a;
        public static final int more_button=0x7f02003b;
        public static final int more_help=0x7f02003c;
        public static final int more_pressed=0x7f02003d;
        public static final int more_rating=0x7f02003e;
        public static final int more_unpressed=0x7f02003f;
        public static final int music=0x7f020040;
        public static final int numbers=0x7f020041;
        public static final int officecomm=0x7f020042;
        public static final int officetalk=0x7f020043;
        public static final int outdoors=0x7f020044;
        public static final int people=0x7f020045;
        public static final int plusicon=0x7f020046;
        public static final int polite_button=0x7f020047;
        public static final int polite_pressed=0x7f020048;
        public static final int polite_unpressed=0x7f020049;
        public static final int recreation=0x7f02004a;
        public static final int road=0x7f02004b;
        public static final int salon=0x7f02004c;
        public static final int selected_background=0x7f02004d;
        public static final int selector_list=0x7f02004e;
        public static final int share_logo=0x7f02004f;
        public static final int shared=0x7f020050;
        public static final int shopping=0x7f020051;
        public static final int slide_handle_image=0x7f020052;
        public static final int special=0x7f020053;
        public static final int starred=0x7f020054;
        public static final int start=0x7f020055;
        public static final int subjects=0x7f020056;
        public static final int things=0x7f020057;
        public static final int thoughts=0x7f020058;
        public static final int time=0x7f020059;
        public static final int titlebar=0x7f02005a;
        public static final int titles=0x7f02005b;
        public static final int transportation=0x7f02005c;
        public static final int travel=0x7f02005d;
        public static final int unlink=0x7f02005e;
        public static final int unstarred=0x7f02005f;
        public static final int upgrade=0x7f020060;
        public static final int weather=0x7f020061;
        public static final int word_button_default=0x7f020062;
        public static final int word_button_selected=0x7f020063;
        public static final int work=0x7f020064;
    }
    public static final class id {
        public static final int Button01=0x7f0b0017;
        public static final int Button02=0x7f0b0028;
        public static final int ButtonRow=0x7f0b002b;
        public static final int ButtonRow0=0x7f0b0047;
        public static final int ButtonRow1=0x7f0b0043;
        public static final int ButtonRow2=0x7f0b003f;
        public static final int ButtonRow3=0x7f0b003b;
        public static final int ButtonRow4=0x7f0b0037;
        public static final int EditText01=0x7f0b0055;
        public static final int EnglishText=0x7f0b0013;
        public static final int ListView01=0x7f0b0056;
        public static final int ListView99=0x7f0b0030;
        public static final int NumberEditText=0x7f0b0036;
        public static final int OKButton=0x7f0b003a;
        public static final int RowGroup=0x7f0b0021;
        public static final int SlideSuggest=0x7f0b0023;
        public static final int SuggestList=0x7f0b0022;
        public static final int TextRow=0x7f0b001a;
        public static final int TimePick=0x7f0b0058;
        public static final int about=0x7f0b005d;
        public static final int adView=0x7f0b0020;
        public static final int adViewLandscape=0x7f0b002a;
        public static final int adViewMenu=0x7f0b005c;
        public static final int adjust_height=0x7f0b0000;
        public static final int adjust_width=0x7f0b0001;
        public static final int btn=0x7f0b0059;
        public static final int changeButton=0x7f0b0011;
        public static final int changeListLabel=0x7f0b0006;
        public static final int changePassLabel=0x7f0b000a;
        public static final int clearButton=0x7f0b005b;
        public static final int confirmLabel=0x7f0b000f;
        public static final int confirmText=0x7f0b0010;
        public static final int conjugated=0x7f0b0027;
        public static final int contentLayout=0x7f0b0025;
        public static final int delButton=0x7f0b0049;
        public static final int divider_label=0x7f0b0012;
        public static final int editSearch=0x7f0b0054;
        public static final int eightButton=0x7f0b003d;
        public static final int fiveButton=0x7f0b0041;
        public static final int formalBtn=0x7f0b002d;
        public static final int fourButton=0x7f0b0040;
        public static final int hangulLabel=0x7f0b001c;
        public static final int haveAccountText=0x7f0b0051;
        public static final int header_label=0x7f0b0018;
        public static final int highlowBtn=0x7f0b002e;
        public static final int honorificBtn=0x7f0b002c;
        public static final int icon=0x7f0b001d;
        public static final int label=0x7f0b001b;
        public static final int layout_root=0x7f0b0053;
        public static final int loginBtn=0x7f0b004f;
        public static final int loginLabel=0x7f0b0004;
        public static final int loginRow=0x7f0b0003;
        public static final int logoutButton=0x7f0b0005;
        public static final int main=0x7f0b001f;
        public static final int menu_icon=0x7f0b0019;
        public static final int moreAccountButton=0x7f0b0034;
        public static final int moreAppsButton=0x7f0b0033;
        public static final int moreBtn=0x7f0b002f;
        public static final int moreHelpButton=0x7f0b0032;
        public static final int moreRatingButton=0x7f0b0035;
        public static final int multiplyBtn=0x7f0b0048;
        public static final int nextHourBtn=0x7f0b0057;
        public static final int nineButton=0x7f0b003e;
        public static final int none=0x7f0b0002;
        public static final int oldPassLabel=0x7f0b000b;
        public static final int oldPassText=0x7f0b000c;
        public static final int oneButton=0x7f0b0044;
        public static final int passLabel=0x7f0b000d;
        public static final int passText=0x7f0b000e;
        public static final int periodButton=0x7f0b0039;
        public static final int phraseListLabel=0x7f0b004d;
        public static final int phraseListText=0x7f0b004e;
        public static final int progBar=0x7f0b001e;
        public static final int quit=0x7f0b005e;
        public static final int radio_fragment=0x7f0b0016;
        public static final int radio_group=0x7f0b0014;
        public static final int radio_sentence=0x7f0b0015;
        public static final int renameListRow=0x7f0b0007;
        public static final int renameText=0x7f0b0008;
        public static final int romanized=0x7f0b0029;
        public static final int setButton=0x7f0b0009;
        public static final int sevenButton=0x7f0b003c;
        public static final int shareIcon=0x7f0b004a;
        public static final int signInText=0x7f0b0052;
        public static final int sixButton=0x7f0b0042;
        public static final int slideHandleButton=0x7f0b0024;
        public static final int textRow=0x7f0b0050;
        public static final int threeButton=0x7f0b0046;
        public static final int transparent_panel=0x7f0b0026;
        public static final int twoButton=0x7f0b0045;
        public static final int upgradeIcon=0x7f0b0031;
        public static final int userLabel=0x7f0b004b;
        public static final int userText=0x7f0b004c;
        public static final int webview=0x7f0b005a;
        public static final int zeroButton=0x7f0b0038;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f080000;
    }
    public static final class layout {
        public static final int account_layout=0x7f030000;
        public static final int divider_layout=0x7f030001;
        public static final int enter_text=0x7f030002;
        public static final int header_layout=0x7f030003;
        public static final int list_layout=0x7f030004;
        public static final int loading_layout=0x7f030005;
        public static final int main=0x7f030006;
        public static final int modify_layout=0x7f030007;
        public static final int more_layout=0x7f030008;
        public static final int number_dialog=0x7f030009;
        public static final int register_layout=0x7f03000a;
        public static final int suggest_list=0x7f03000b;
        public static final int time_dialog=0x7f03000c;
        public static final int web_layout=0x7f03000d;
        public static final int words_dialog=0x7f03000e;
    }
    public static final class menu {
        public static final int basemenu=0x7f0a0000;
    }
    public static final class raw {
        public static final int gtm_analytics=0x7f050000;
    }
    public static final class string {
        public static final int accept=0x7f060001;
        public static final int app_name=0x7f060002;
        public static final int auth_google_play_services_client_facebook_display_name=0x7f060003;
        public static final int auth_google_play_services_client_google_display_name=0x7f060004;
        public static final int common_google_play_services_unknown_issue=0x7f060000;
        public static final int create_calendar_message=0x7f060005;
        public static final int create_calendar_title=0x7f060006;
        public static final int decline=0x7f060007;
        public static final int register_text=0x7f060008;
        public static final int signin_text=0x7f060009;
        public static final int store_picture_message=0x7f06000a;
        public static final int store_picture_title=0x7f06000b;
    }
    public static final class style {
        public static final int AddFont=0x7f090000;
        public static final int ButtonFontStyle=0x7f090001;
        public static final int ButtonFontStylePressed=0x7f090002;
        public static final int CodeFont=0x7f090003;
        public static final int CustomTheme=0x7f090004;
        public static final int CustomTitleBackground=0x7f090005;
        public static final int DialogFont=0x7f090006;
        public static final int DividerFont=0x7f090007;
        public static final int EnterTextFont=0x7f090008;
        public static final int HeaderFont=0x7f090009;
        public static final int KoreanFont=0x7f09000a;
        public static final int LabelFont=0x7f09000b;
        public static final int LinkFont=0x7f09000c;
        public static final int MenuFont=0x7f09000d;
        public static final int MoreSectionFont=0x7f09000e;
        public static final int NumberBtnFont=0x7f09000f;
        public static final int NumberFont=0x7f090010;
        public static final int PreLinkFont=0x7f090011;
        public static final int RomanizedFont=0x7f090012;
        public static final int SelectedFont=0x7f090013;
        public static final int SelectedKoreanFont=0x7f090014;
        public static final int Theme_IAPTheme=0x7f090015;
        public static final int WordsFont=0x7f090016;
    }
    public static final class xml {
        public static final int app_tracker=0x7f040000;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = {
        0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {
            0x7f010003, 0x7f010004, 0x7f010005
        };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] RowLayout = {
            0x01010114, 0x01010115
        };
        public static final int RowLayout_android_horizontalSpacing = 0;
        public static final int RowLayout_android_verticalSpacing = 1;
    };
}
