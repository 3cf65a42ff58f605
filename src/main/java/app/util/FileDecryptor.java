/*
 * Decrypts a file in place with AES in CBC mode with PKCS5 padding: the whole file is read into
 * memory, decrypted, and written back over the same path. The key is a fixed prefix joined to the
 * given key and turned into bytes by StringUtils.toBytes. The IV is the last 16 characters of
 * imageUrl. Every exception is caught and only logged at debug level, so callers get no signal of
 * failure. If the failure happens before the output stream opens, the file is left as it was.
 */
package app.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileDecryptor {
    private static final Logger logger = LoggerFactory.getLogger(FileDecryptor.class);

    public static void decryptFile(File file, String key, String imageUrl) {
        BufferedOutputStream os = null;
        FileInputStream fileInputStream = null;
        try {
            // the last 16 characters serve as the IV
            String ivStr = imageUrl;
            // An imageUrl shorter than 16 characters makes substring throw, which is caught and
            // logged like any other failure.
            int index = ivStr.length();
            ivStr = ivStr.substring(index - 16, index);
            logger.debug("decrypt prepare:{}, current:{}, length:{}", ivStr, imageUrl.equals(ivStr), ivStr.length());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The joined bytes must be a valid AES key length (16, 24 or 32 bytes), or cipher.init
            // throws and the exception is only logged.
            byte[] keyBytes = StringUtils.toBytes("<ENCODE_KEY_PREFIX>" + key);
            SecretKeySpec srcKey = new SecretKeySpec(keyBytes, "AES");
            // AES needs a 16-byte IV, which holds when the last 16 characters each encode to one
            // byte in the platform default charset.
            byte[] ivBytes = ivStr.getBytes();
            fileInputStream = new FileInputStream(file);
            // The buffer is sized by casting the file length to int, so the whole file is held in
            // memory at once.
            byte[] buffer = new byte[(int) file.length()];
            fileInputStream.read(buffer);
            logger.debug("decrypt read key:{}, iv:{}, file:{}, data:{}", keyBytes, ivBytes, file.length(), buffer.length);

            cipher.init(Cipher.DECRYPT_MODE, srcKey, new IvParameterSpec(ivBytes));
            // doFinal checks and strips the padding; a wrong key or IV usually makes it throw
            // here, before the file is touched.
            byte[] data = cipher.doFinal(buffer);
            logger.debug("decrypt end:{}", data.length);
            // Opening a FileOutputStream on the same file truncates it, so this happens only after
            // decryption has succeeded.
            os = new BufferedOutputStream(new FileOutputStream(file));
            os.write(data);
            os.flush();
            os.close();
            logger.debug("decrypt write:");

        } catch (Exception e) {
            logger.debug("decrypt :{}", e.toString());
        } finally {
            // These closes cover the paths where an exception skipped the close inside the try.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    logger.debug("decrypt finally:{}", e.toString());
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    logger.debug("decrypt finally:{}", e.toString());
                }
            }
        }
    }
}
