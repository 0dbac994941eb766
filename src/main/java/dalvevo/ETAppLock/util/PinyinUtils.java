/*
 * Turns a string into uppercase initials, one output char for each input char. ASCII letters are
 * uppercased. Any other char is encoded as GBK, and its two-byte code is located in a table of
 * ascending boundaries, which picks a letter from A to Z. Chars with no two-byte code, or with a
 * code outside the table, come back unchanged.
 */
package dalvevo.ETAppLock.util;

/**
 * 拼音辅助类, 用以获取汉字的拼音首字母
 ******************************************************/
public final class PinyinUtils {

    private static PinyinUtils instance = null;

    /**
     * 获取实例
     *******************************************************/
    public static synchronized PinyinUtils getInstance() {
        if (instance == null) {
            instance = new PinyinUtils();
        }
        return instance;
    }

    /**
     * 私有化构造器
     **************************************************************/
    private PinyinUtils() {
    }

    //A-Z
    private static final char ALPHABET[] = new char[]{
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
            'Y', 'Z'
    };

    /**
     * 27 ascending values. Entry i is the lowest code for letter i, and entry 26 is the inclusive
     * top of the last range. Repeated values leave empty ranges, so the lookup never produces the
     * letters at indices 8, 20 and 21.
     */
    private static final int PINYIN_BOUNDARIES[] = new int[]{
            45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614,
            47614, 48119, 49062, 49324, 49896, 50371, 50614, 50622,
            50906, 51387, 51446, 52218, 52218, 52218, 52698, 52980,
            53689, 54481, 55289
    };

    /**
     * 从汉字获取拼音首字母, 小写字母转为大写, 其他字符原样返回
     * param c 字符
     ******************************************************/
    private static char getInitial(char c) {

        //a~z
        if (c >= 97 && c <= 122) {
            // Shifts a-z to A-Z; for example, 'c' (99) becomes 'C' (67).
            return (char) (c - 97 + 65);
        }

        //A~Z
        if (c >= 65 && c <= 90) {
            return c;
        }

        //获取GBK编码
        int pos = getGbkCode(c);

        //不认识, 则返回原字符
        if (pos < PINYIN_BOUNDARIES[0]) {
            return c;
        }

        //确定范围
        boolean inRange = false;
        int i = 0;
        for (; i < 26; i++) {
            inRange = false;
            if (pos >= PINYIN_BOUNDARIES[i]) {

                // 跳过与当前边界相同的后续边界
                int next = i + 1;
                // Example: a code of 45300 is at least 45253 at index 1 and below the next
                // distinct boundary 45761, so 'B' is returned. A code of exactly 47614 skips index
                // 8 and returns 'H' from index 7.
                while (next < 26 && PINYIN_BOUNDARIES[next] == PINYIN_BOUNDARIES[i])
                    next++;

                //最后一段
                if (next == 26) {
                    // The last range includes its upper bound. A code above it runs the loop out
                    // with i at 26, and the char is returned as is.
                    inRange = pos <= PINYIN_BOUNDARIES[next];
                } else if (pos < PINYIN_BOUNDARIES[next]) {
                    inRange = true;
                }

            }
            if (inRange) {
                break;
            }
        }

        if (i < 26) {
            return ALPHABET[i];
        } else {
            //不在这个范围内
            return c;
        }
    }

    /**
     * 获取出字符串的首字母
     * param str
     *********************************************************/
    public static String getInitials(String str) {
        StringBuilder initial = new StringBuilder();
        try {
            // A null str throws inside the try, and an empty string is returned.
            for (int i = 0; i < str.length(); i++) {
                initial.append(getInitial(str.charAt(i)));
            }
        } catch (Exception ex) {
        }
        return initial.toString();
    }

    /**
     * 获取汉字的 GB 码, 单字节字符返回0
     * param c 字符
     *********************************************************/
    private static int getGbkCode(char c) {
        int pos = 0;
        String s = new String();
        s += c;
        try {
            byte[] bytes = s.getBytes("GBK");
            if (bytes.length >= 2) {
                // The first byte is the high half and the second the low, both masked as unsigned,
                // so bytes 0x81 0x40 give 33088.
                int h = bytes[0] << 8 & 0xff00;
                int l = bytes[1] & 0xff;
                pos = h + l;
            }
        } catch (Exception ex) {

        }
        return pos;
    }

}
