package unnamed;

import android.util.Base64;

/**
 * The text encoding of the libraries' requests and answers: Base64 of the text's bytes in the given
 * charset, without line breaks.
 */
public class CryptoUtil {

    public static String encrypt(String text, String charset) throws Exception {
        return Base64.encodeToString(text.getBytes(charset), Base64.NO_WRAP);
    }

    public static String decrypt(String text, String charset) throws Exception {
        return new String(Base64.decode(text, Base64.NO_WRAP), charset);
    }
}
