/*
 * Hashes the text's bytes, in the platform default charset, with SHA-1. It hex-encodes digest
 * bytes 1 through 19, giving a 38-character lowercase string.
 */
package dalvevo.ETAppLock.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * SHA算法辅助类
 ******************************************************/
public final class Sha1Utils {

    /**
     * 计算SHA-1并转为小写16进制字符串, 不包含摘要的第一个字节
     *
     * @throws NoSuchAlgorithmException
     */
    public static String sha1Hex(String text) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        digest.update(text.getBytes());
        byte messageDigest[] = digest.digest();
        // Create Hex String
        String hexStr = "";
        // 字节数组转换为 十六进制 数
        for (int i = 1; i < messageDigest.length; i++) {
            String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
            // Pads single-digit values, so byte 0x0a adds "0a" and not "a".
            if (shaHex.length() == 1) {
                hexStr += "0" + shaHex;
            } else {
                hexStr += shaHex;
            }
        }
        String result = hexStr.toLowerCase(Locale.ENGLISH);
        return result;
    }

}
