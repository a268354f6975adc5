package com.pribevia.statelayout;

public final class R {
  public static final class attr {
    public static final int emptyImg = 0x7f0400c2;
    public static final int emptyText = 0x7f0400c3;
    public static final int errorImg = 0x7f0400c5;
    public static final int errorText = 0x7f0400c6;
    public static final int loadingText = 0x7f040149;
    public static final int loginImg = 0x7f04014a;
    public static final int loginText = 0x7f04014b;
    public static final int noNetworkImg = 0x7f040161;
    public static final int noNetworkText = 0x7f040162;
    public static final int timeOutImg = 0x7f040221;
    public static final int timeOutText = 0x7f040222;
  }
  public static final class color {
    public static final int content_color = 0x7f06005d;
    public static final int retry_color = 0x7f0600a9;
    public static final int tip_color = 0x7f0600c5;
  }
  public static final class dimen {
    public static final int layout_margin = 0x7f070096;
    public static final int retry_tip = 0x7f0700ba;
    public static final int text_tip = 0x7f0700c0;
  }
  public static final class drawable {
    public static final int bg_loading = 0x7f08005f;
    public static final int ic_state_empty = 0x7f0800ac;
    public static final int ic_state_error = 0x7f0800ad;
    public static final int ic_state_loading = 0x7f0800ae;
    public static final int ic_state_login = 0x7f0800af;
    public static final int ic_state_no_network = 0x7f0800b0;
    public static final int ic_state_time_out = 0x7f0800b1;
  }
  public static final class id {
    public static final int button = 0x7f09006d;
    public static final int iv_img = 0x7f0900d8;
    public static final int loading_layout = 0x7f090114;
    public static final int tv_message = 0x7f0901f8;
    public static final int tv_retry = 0x7f090214;
  }
  public static final class layout {
    public static final int layout_empty = 0x7f0b0075;
    public static final int layout_error = 0x7f0b0077;
    public static final int layout_loading = 0x7f0b0078;
    public static final int layout_login = 0x7f0b0079;
    public static final int layout_no_network = 0x7f0b007a;
    public static final int layout_time_out = 0x7f0b0081;
  }
  public static final class string {
    public static final int btn_login = 0x7f0f0032;
    public static final int empty_tip = 0x7f0f0037;
    public static final int error_tip = 0x7f0f0038;
    public static final int loading_tip = 0x7f0f003f;
    public static final int no_login_tip = 0x7f0f0042;
    public static final int no_network_tip = 0x7f0f0043;
    public static final int retry_tip = 0x7f0f0079;
    public static final int time_out_tip = 0x7f0f0094;
  }
  public static final class styleable {
    public static final int[] StateLayout = {
      0x7f0400c2, 0x7f0400c3, 0x7f0400c5, 0x7f0400c6, 0x7f040149,
      0x7f04014a, 0x7f04014b, 0x7f040161, 0x7f040162, 0x7f040221,
      0x7f040222
    };
    public static final int StateLayout_emptyImg = 0;
    public static final int StateLayout_emptyText = 1;
    public static final int StateLayout_errorImg = 2;
    public static final int StateLayout_errorText = 3;
    public static final int StateLayout_loadingText = 4;
    public static final int StateLayout_loginImg = 5;
    public static final int StateLayout_loginText = 6;
    public static final int StateLayout_noNetworkImg = 7;
    public static final int StateLayout_noNetworkText = 8;
    public static final int StateLayout_timeOutImg = 9;
    public static final int StateLayout_timeOutText = 10;
  }
}
