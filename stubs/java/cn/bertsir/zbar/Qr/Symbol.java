// Stand-in for ZBar's Symbol: the scanner's shared settings, which the app sets before scanning.
package cn.bertsir.zbar.Qr;

public class Symbol {
    public static int scanType;
    public static boolean is_only_scan_center;
    public static boolean is_auto_zoom;
    public static int screenWidth;
    public static int screenHeight;
}
