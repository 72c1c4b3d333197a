package com.lanbenix.ratemodule;

public final class R {
  private R() {}

  public static final class color {
    public static final int rmd_action_color=0x7f060436;

    public static final int rmd_bg_dialog=0x7f060437;

    public static final int rmd_blue=0x7f060438;

    public static final int rmd_comment_1_text=0x7f060439;

    public static final int rmd_comment_2_text=0x7f06043a;

    public static final int rmd_first_item_text=0x7f06043b;

    public static final int rmd_first_item_tint=0x7f06043c;

    public static final int rmd_first_message_text=0x7f06043d;

    public static final int rmd_grey=0x7f06043e;

    public static final int rmd_grey_2=0x7f06043f;

    public static final int rmd_rate_container_title=0x7f060440;

    public static final int rmd_second_item_tint=0x7f060441;

    public static final int rmd_selected_color=0x7f060442;

    public static final int rmd_text_color=0x7f060443;

    public static final int rmd_text_state_color=0x7f060444;

    public static final int rmd_text_title_color=0x7f060445;

    public static final int rmd_title_black=0x7f060446;

    public static final int rmd_yellow=0x7f060447;

    private color() {}
  }

  public static final class dimen {
    public static final int rmd_dimen_12=0x7f07045b;

    public static final int rmd_dimen_16=0x7f07045c;

    public static final int rmd_dimen_24=0x7f07045d;

    public static final int rmd_dimen_306=0x7f07045e;

    public static final int rmd_dimen_356=0x7f07045f;

    public static final int rmd_dimen_4=0x7f070460;

    public static final int rmd_dimen_8=0x7f070461;

    public static final int rmd_font_size_12=0x7f070462;

    public static final int rmd_font_size_14=0x7f070463;

    public static final int rmd_font_size_16=0x7f070464;

    public static final int rmd_font_size_18=0x7f070465;

    public static final int rmd_fragment_container_height=0x7f070466;

    public static final int rmd_fragment_height=0x7f070467;

    public static final int rmd_icon_size=0x7f070468;

    private dimen() {}
  }

  public static final class drawable {
    public static final int rmd_bg_button=0x7f080269;

    public static final int rmd_bg_dialog=0x7f08026a;

    public static final int rmd_bg_title=0x7f08026b;

    public static final int rmd_ic_bad=0x7f08026c;

    public static final int rmd_ic_comment=0x7f08026d;

    public static final int rmd_ic_excellent=0x7f08026e;

    public static final int rmd_ic_good=0x7f08026f;

    public static final int rmd_ic_help=0x7f080270;

    public static final int rmd_ic_star=0x7f080271;

    private drawable() {}
  }

  public static final class font {
    public static final int inter_medium=0x7f090001;

    private font() {}
  }

  public static final class id {
    public static final int barrier=0x7f0a0092;

    public static final int btnAsk=0x7f0a00af;

    public static final int btnGive=0x7f0a00b7;

    public static final int btnSend=0x7f0a00ca;

    public static final int content_first=0x7f0a0104;

    public static final int content_second=0x7f0a0107;

    public static final int flContain=0x7f0a016b;

    public static final int rootView=0x7f0a0334;

    public static final int tvAsk=0x7f0a03e7;

    public static final int tvBad=0x7f0a03ea;

    public static final int tvComment1=0x7f0a03ef;

    public static final int tvComment2=0x7f0a03f0;

    public static final int tvExcellent=0x7f0a0405;

    public static final int tvGood=0x7f0a040a;

    public static final int tvMessage=0x7f0a0418;

    public static final int tv_title=0x7f0a045c;

    private id() {}
  }

  public static final class layout {
    public static final int rmd_dialog_rate=0x7f0d0120;

    public static final int rmd_fragment_first=0x7f0d0121;

    public static final int rmd_fragment_rate=0x7f0d0122;

    public static final int rmd_fragment_rate_container=0x7f0d0123;

    public static final int rmd_fragment_second=0x7f0d0124;

    private layout() {}
  }

  public static final class string {
    public static final int ask_for_help=0x7f130037;

    public static final int bad=0x7f130039;

    public static final int did_you_like=0x7f1300bb;

    public static final int dont_worry=0x7f1300bd;

    public static final int email_address=0x7f1300c3;

    public static final int excellent=0x7f1300cf;

    public static final int give_5_star=0x7f1300ea;

    public static final int give_suggestion=0x7f1300eb;

    public static final int good=0x7f1300ec;

    public static final int how_you_feel=0x7f1300fa;

    public static final int need_help=0x7f1301a8;

    public static final int or_may_be=0x7f1301ce;

    public static final int please_give=0x7f1301e1;

    public static final int send=0x7f130236;

    public static final int send_email=0x7f130237;

    public static final int thank_you=0x7f13025d;

    public static final int write_problems_suggestions=0x7f1302f1;

    private string() {}
  }
}
