/*
 * Checks four rules in isolation. StreamUtils must read a stream to its end and decode it whole,
 * even when reads come in short pieces and available() reports 0. RsaUtils must rebuild complete
 * cipher blocks from such pieces. FileUtils.moveFile must report failure and leave the source file
 * when the target is blocked. ItemGroup must order by the hash codes of its key strings, with
 * unkeyed groups last.
 */
package dalvevo.ETAppLock.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dalvevo.ETAppLock.bean.ItemGroup;

/** The stream, RSA, file-move and group-order rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	/** A stream that hands out at most max bytes a read and never reports more as available. */
	private static ByteArrayInputStream slow(byte[] data, final int max) {
		return new ByteArrayInputStream(data) {
			@Override
			public synchronized int read(byte[] b, int off, int len) {
				// Capping every read and answering 0 from available forces the code under test to
				// keep reading until read returns -1.
				return super.read(b, off, Math.min(len, max));
			}

			@Override
			public synchronized int available() {
				return 0;
			}
		};
	}

	@Test
	public void streamIsReadToItsEndAndDecodedWhole() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 1000; i++)
			text.append("中");
		// With a UTF-8 default charset, each character is three bytes, so 3000 bytes arrive in
		// chunks of 1024 (3 × 341 + 1) that cut characters in two; only a whole-array decode
		// matches.
		byte[] data = text.toString().getBytes();
		assertEquals(new String(data), StreamUtils.readStreamToString(slow(data, 1024)));
	}

	@Test
	public void rsaBlocksAreDecryptedWhenReadsComeInPieces() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A 1024-bit key makes every ciphertext block exactly 128 bytes.
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		// The private key encrypts, so the public key passed to rsaDecryptStream below is the one
		// that decrypts.
		cipher.init(Cipher.ENCRYPT_MODE, keys.getPrivate());
		ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
		// Two separate doFinal calls give two 128-byte blocks back to back, 256 bytes in all.
		encrypted.write(cipher.doFinal("first block".getBytes("UTF-8")));
		encrypted.write(cipher.doFinal("second block".getBytes("UTF-8")));

		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		// Reads of at most 100 bytes arrive as 100, 100 and 56, so the first block ends partway
		// through the second read and must be gathered before it is decrypted.
		RsaUtils.rsaDecryptStream(slow(encrypted.toByteArray(), 100), plain, keys.getPublic());
		assertArrayEquals("first blocksecond block".getBytes("UTF-8"), plain.toByteArray());
	}

	@Test
	public void folderMoveFailsWhileAFileInItStaysBehind() throws Exception {
		File root = Files.createTempDirectory("move").toFile();
		File src = new File(root, "src");
		src.mkdirs();
		new FileOutputStream(new File(src, "x")).close();
		// A non-empty folder where the file should go takes neither a rename nor a copy.
		File blocker = new File(root, "dst/x/y");
		blocker.mkdirs();

		// moveFile must answer false and leave src/x in place.
		assertFalse(FileUtils.moveFile(src, new File(root, "dst")));
		assertTrue(new File(src, "x").isFile());
	}

	@Test
	public void groupsOrderConsistentlyByKeyWithUnkeyedLast() {
		// "polygenelubricants" has the smallest hash code, "" has 0 and "a" 97.
		ItemGroup lowest = new ItemGroup(1, "k1", 0, "A", "A", "polygenelubricants", 0);
		ItemGroup middle = new ItemGroup(2, "k2", 0, "B", "B", "", 0);
		ItemGroup highest = new ItemGroup(3, "k3", 0, "C", "C", "a", 0);
		// The order follows hash codes ascending through negative, zero and positive values, and
		// the reversed call must give the opposite sign.
		assertTrue(lowest.compareTo(middle) < 0);
		assertTrue(middle.compareTo(highest) < 0);
		assertTrue(lowest.compareTo(highest) < 0);
		assertTrue(highest.compareTo(lowest) > 0);

		// A group built with the four-argument constructor sorts after every keyed group and
		// compares equal to another such group.
		ItemGroup unkeyed = new ItemGroup(4, "k4", 0, "D");
		assertTrue(unkeyed.compareTo(highest) > 0);
		assertEquals(0, unkeyed.compareTo(new ItemGroup(5, "k5", 0, "E")));
	}
}
