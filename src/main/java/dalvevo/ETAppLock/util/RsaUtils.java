package dalvevo.ETAppLock.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.PublicKey;

import javax.crypto.Cipher;

/**
 * RSA算法辅助类
 */
public final class RsaUtils {

    /**
     * 使用公钥按128字节分块解密数据, 结束后关闭输入流和输出流
     * param is 输入流
     * param os 输出流
     * param pKey 公钥
     *********************************************************************************/
    public static void rsaDecryptStream(InputStream is, OutputStream os, PublicKey pKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // doFinal runs once per ciphertext block, so reads go on until a whole block is in.
            // That block is 128 bytes for a 1024-bit key, and the last block may be shorter.
            byte[] buffer = new byte[128];
            cipher.init(Cipher.DECRYPT_MODE, pKey);
            while (true) {
                //读到流末尾时结束
                int bytesReaded = is.read(buffer);
                if (bytesReaded == -1) {
                    break;
                }
                while (bytesReaded < buffer.length) {
                    int more = is.read(buffer, bytesReaded, buffer.length - bytesReaded);
                    if (more == -1) {
                        break;
                    }
                    bytesReaded += more;
                }
                byte[] blockFinal;
                if (buffer.length == bytesReaded) {
                    blockFinal = buffer;
                } else {
                    blockFinal = new byte[bytesReaded];
                    // 不足128字节时, 只取实际读到的部分
                    for (int j = 0; j < bytesReaded; j++) {
                        blockFinal[j] = buffer[j];
                    }
                }
                //解密
                byte[] deCipheredBytes = cipher.doFinal(blockFinal);
                os.write(deCipheredBytes);
            }
            os.flush();
        } catch (Exception ex) {
            // Checked exceptions escape undeclared and unwrapped. The finally block still closes
            // both streams, even when one of them failed.
            throw RsaUtils.<RuntimeException>rethrow(ex);
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * 原样抛出异常, 不做包装
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so any Throwable passes through as is. The return type
        // only lets callers write "throw".
        throw (T) thrown;
    }

}
