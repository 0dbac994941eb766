package dalvevo.ETAppLock.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流操作辅助类
 ***************************************************************************************************/
public final class StreamUtils {

    /**
     * 将输入流读出为字符串, 不关闭输入流; 读取出错时返回null
     * param in 输入流
     *************************************************************/
    public static String readStreamToString(InputStream in) {
        byte[] b = new byte[1024];
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            while (true) {
                int readBytes = in.read(b, 0, 1024);
                if (readBytes == -1) {
                    break;
                }
                bytes.write(b, 0, readBytes);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        // Reading stops only at end of stream; the whole content is decoded at once with the
        // platform default charset.
        return new String(bytes.toByteArray());
    }

}
