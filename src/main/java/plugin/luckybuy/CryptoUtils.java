/*
 * Two byte helpers. encrypt runs a JCE cipher named by the caller in ECB mode with PKCS5 padding.
 * mixWithKey blends a 24-byte block with a text key repeated to 24 bytes. Both return null instead
 * of throwing for rejected input, and encrypt also turns any cipher failure into null.
 */
package plugin.luckybuy;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {

    public static byte[] encrypt(byte[] rawData, byte[] key, String cipher) {
        byte[] encryptedData = null;
        try {
            if (rawData != null && key != null) {
                SecretKeySpec skeySpec = new SecretKeySpec(key, cipher);
                Cipher ci = Cipher.getInstance(cipher + '/' + "ECB"
                        + '/' + "PKCS5Padding");
                // Mode 1 is Cipher.ENCRYPT_MODE. The same name serves the key spec and the
                // transformation; "AES", for example, requests "AES/ECB/PKCS5Padding".
                ci.init(1, skeySpec);
                encryptedData = ci.doFinal(rawData);
            }
        } catch (Exception ex) {
            encryptedData = null;
        }

        return encryptedData;
    }

    private static byte[] KEY = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};

    public static byte[] mixWithKey(byte[] data, String key) {
        byte[] rst = null;
        if (data != null) {
            byte[] newKey = new byte[24];
            // Key length is counted in bytes of the platform default charset. A null key throws
            // here when data is non-null.
            byte[] originKey = key.getBytes();
            int i;
            int dataLen = data.length;
            int keyLen = originKey.length;
            if (dataLen != 24 || keyLen < 8 || keyLen > 20) {
                return null;
            }
            // k counts the bytes still to fill. With a 10-byte key, k is 14: bytes 10-19 get a
            // full copy, then the last pass copies only 4 bytes into 20-23, and k falls to -6.
            int k = dataLen - keyLen;
            for (i = 0; i < originKey.length; ++i) {
                newKey[i] = originKey[i];
            }
            int block = 1;
            while (k > 0) {
                // A full copy is made only when more than keyLen bytes remain. With an 8-byte key
                // the final k of 8 takes the partial branch, which still copies all 8.
                if (k > keyLen) {
                    for (i = 0; i < keyLen; ++i) {
                        newKey[block * keyLen + i] = originKey[i];
                    }
                    ++block;
                } else {
                    for (i = 0; i < k; ++i) {
                        newKey[block * keyLen + i] = originKey[i];
                    }
                }
                k -= keyLen;
            }
            rst = new byte[24];
            for (int rstI = 0; rstI < dataLen; rstI++) {
                // Positions cycle AND, OR, XOR: index 0 gives (0+1) % 3 = 1 (AND), index 1 gives 2
                // (OR) and index 2 gives 0 (XOR).
                switch ((rstI + 1) % 3) {
                case 0:
                    rst[rstI] = (byte) (data[rstI] ^ newKey[rstI]);
                    break;
                case 1:
                    rst[rstI] = (byte) (data[rstI] & newKey[rstI]);
                    break;
                case 2:
                    rst[rstI] = (byte) (data[rstI] | newKey[rstI]);
                    break;
                default:
                    break;
                }
            }
        }
        return rst;
    }

}
