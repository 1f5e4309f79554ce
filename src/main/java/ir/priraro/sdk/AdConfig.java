package ir.priraro.sdk;

public class AdConfig {
    public static int paddingLeft = 0;
    public static int paddingTop = 0;
    public static int paddingRight = 0;
    public static int paddingBottom = 0;

    // The ad server's address; by default the stand-in on this machine.
    public static String serverUrl = "http://127.0.0.1:8089/ad";
}
