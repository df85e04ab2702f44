package com.obvedex.vpn;

public final class R {
  private R() {}
  public static final class layout {
    public static int activity_main = 0x7f0b001c;
    public static int activity_status = 0x7f0b001d;

    private layout() {}
  }
  public static final class id {
    public static int root   = 0x7f080182;
    public static int brand   = 0x7f080065;
    public static int brandLogo   = 0x7f080066;
    public static int subtitle   = 0x7f0801c3;
    public static int tokenInput   = 0x7f0801eb;
    public static int tokenHint   = 0x7f0801ea;
    public static int tokenCard   = 0x7f0801e9;
    public static int getKeyButton   = 0x7f0800d2;
    public static int changeKeyHint   = 0x7f080075;
    public static int changeKeyButton   = 0x7f080074;
    public static int clearKeyButton   = 0x7f08007a;
    public static int connectButton   = 0x7f080083;
    public static int statusTitle   = 0x7f0801be;
    public static int protocolChip   = 0x7f080174;
    public static int daysLeft   = 0x7f080093;
    public static int metaRow    = 0x7f080118;
    public static int powerWrap  = 0x7f080170;
    public static int powerRing  = 0x7f08016f;
    public static int toggleButton  = 0x7f0801e8;
    public static int powerHint   = 0x7f08016e;
    public static int protocolRow  = 0x7f080175;
    public static int protocolVless   = 0x7f080178;
    public static int protocolTrojan   = 0x7f080177;
    public static int protocolSs   = 0x7f080176;
    public static int speedText   = 0x7f0801ad;
    public static int trafficText   = 0x7f0801ef;

    private id() {}
  }
  public static final class color {
    public static int accent     = 0x7f050019;
    public static int bg         = 0x7f050022;
    public static int card       = 0x7f05002d;
    public static int cyan       = 0x7f050032;
    public static int ink        = 0x7f050063;
    public static int neon       = 0x7f0502f3;
    public static int pink       = 0x7f0502f6;
    public static int line       = 0x7f050064;
    public static int volt       = 0x7f05030d;
    public static int white      = 0x7f05030e;
    public static int white40    = 0x7f05030f;
    public static int white70    = 0x7f050310;

    private color() {}
  }
  public static final class drawable {
    public static int bg_chip        = 0x7f070079;
    public static int bg_input       = 0x7f07007b;
    public static int bg_power_off   = 0x7f07007c;
    public static int bg_power_on    = 0x7f07007d;
    public static int bg_cyber       = 0x7f07007a;
    public static int hazrat_logo    = 0x7f07008b;
    public static int ic_bolt        = 0x7f07008d;
    public static int ic_launcher_background = 0x7f070097;
    public static int ic_launcher_foreground = 0x7f070098;

    private drawable() {}
  }
  public static final class mipmap {
    public static int ic_launcher = 0x7f0d0000;
    public static int ic_launcher_round = 0x7f0d0001;

    private mipmap() {}
  }
  public static final class style {
    public static int Theme_ObveDex = 0x7f100274;

    private style() {}
  }
  public static final class string {
    public static int app_name = 0x7f0f001c;

    private string() {}
  }
  public static final class xml {
    public static int network_security_config = 0x7f120001;
    public static int file_paths = 0x7f120000;

    private xml() {}
  }
}
