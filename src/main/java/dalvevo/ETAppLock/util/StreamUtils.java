package dalvevo.ETAppLock.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * 流操作辅助类
 ***************************************************************************************************/
public final class StreamUtils {

    /**
     * 将输入流读出为字符串, 不关闭输入流
     * param in 输入流
     *************************************************************/
    public static String readStreamToString(InputStream in) {
        byte[] b = new byte[1024];
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                int readBytes = in.read(b, 0, 1024);
                if (readBytes == -1) {
                    break;
                }
                // Each chunk is decoded separately with the platform default charset.
                sb.append(new String(b, 0, readBytes));
                // Reading stops at end of stream, or as soon as available() reports nothing ready.
                if (in.available() <= 0) {
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return sb.toString();
    }

}
