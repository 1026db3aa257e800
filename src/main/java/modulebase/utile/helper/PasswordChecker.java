/*
 * Checks a password against the length and character-class rule, and gives the internal-storage
 * path of the launch image.
 */
package modulebase.utile.helper;

import java.io.File;

import modulebase.ui.activity.BaseApplication;

/**
 * 密码规则：8 至 20 位，须有字母、数字和特殊字符；启动页图片的保存位置
 */
public class PasswordChecker {

    public static boolean isValid(String password) {
        // The lookaheads require a letter, a digit and another character, and matches covers the
        // whole string: "abc12345!" passes, "abcd1234" fails.
        return password != null && password.matches("(?=.*[A-Za-z])(?=.*\\d)(?=.*[^A-Za-z\\d]).{8,20}");
    }

    /**
     * 启动推荐图在应用内部目录中的路径
     */
    public static String getImagePath() {
        return new File(BaseApplication.appContext.getFilesDir(), "launch_image.png").getPath();
    }
}
