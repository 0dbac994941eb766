package dalvevo.ETAppLock.util;

import java.util.Collection;

/**
 * 字符串辅助类
 ******************************************************/
public final class StringUtils {

    /**
     * 号码前可能带的国家码和IP拨号前缀
     */
    private static final String[] DIAL_PREFIXES = { "+86", "0086", "17951", "17911", "12593", "10193" };

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * 去掉号码前的国家码或IP拨号前缀, 返回余下的部分; 没有前缀时原样返回
     */
    public static String stripDialPrefix(String text) {
        if (text == null) {
            return null;
        }
        for (String prefix : DIAL_PREFIXES) {
            if (text.length() > prefix.length() && text.startsWith(prefix)) {
                return text.substring(prefix.length());
            }
        }
        return text;
    }
}
