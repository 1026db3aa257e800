package maccount.net.res;

/**
 * 使用帮助的答案文字。The texts are not in the project, so they stay empty.
 */
public class UseHelpContext {
    public static String help_1 = "";
    public static String help_3 = "";
    public static String help_6 = "";
    public static String help_6s = "";
    public static String help_7 = "";
    public static String help_8 = "";
    public static String help_9 = "";
    public static String help_10 = "";
    public static String help_11 = "";
    public static String help_12 = "";
    public static String help_13 = "";
}
