/*
 * Static string and crypto helpers. Text to and from bytes always uses UTF-8, and Base64 uses
 * Guava's standard alphabet with padding. Hex output comes in two forms, uppercase and lowercase.
 * HMAC-SHA256 signing returns either hex or Base64. The class also has URL encoding that returns
 * Optional, URL-safe random ids, and markup conversion of bracketed text into a Spanned for
 * display. Parameter-list request signing is delegated to NativeSigner with the debug flag and the
 * application context.
 */
package com.renmeto.videochat.app.util.network;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renmeto.videochat.app.CCApplication;
import com.google.common.io.BaseEncoding;

import app.util.DebugFlags;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.google.common.base.Optional;
import app.util.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecureUtil {

    private static final Logger logger = LoggerFactory.getLogger("SecureUtil");


    /**
     * Guava's decoder throws IllegalArgumentException on characters outside the Base64 alphabet or
     * on bad padding. The bytes are then read as UTF-8.
     */
    public static String base64Decode(String encodedString) {
        byte[] decodedData = BaseEncoding.base64().decode(encodedString);
        return fromBytes(decodedData);
    }

    public static String base64Encode(String string) {
        return base64Encode(getBytes(string));
    }

    /**
     * Returns "" for null or empty content. Otherwise it keeps the first maxLength characters and
     * appends "...", so ("abcdef", 3) gives "abc...". A negative maxLength makes substring throw.
     */
    public static String ellpise(final String content,final int maxLength) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        String result=content;

        if (content.length() > maxLength) {
            result = content.substring(0, maxLength) + "...";
        }
        return result;
    }

    /**
     * Maps a small markup into HTML before parsing. For example, "[a]{b}\nc" becomes a
     * font-colored "a", a bold "b", a line break, and then "c".
     */
    public static Spanned fomateHtml(String source) {
        try{
            // Each pattern is a one-character class, so every single occurrence is replaced
            // independently and unbalanced brackets produce unbalanced tags.
            source = source.replaceAll("[\\[]", "<font color=\"#0fcaa9\">");
            source = source.replaceAll("[]]", "</font>");
            source = source.replaceAll("[{]", "<strong>");
            source = source.replaceAll("[}]", "</strong>");
            source = source.replaceAll("[\n]", "<br>");
        }catch (Exception e){

        }


        Spanned spanned = null;
        // FROM_HTML_MODE_LEGACY exists only from API 24. Older versions use the one-argument
        // overload, which is deprecated on newer ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(
                    source,
                    Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(source);
        }
        return spanned;
    }
    /**
     * Reads two hex digits per byte with the high nibble first, so "0aFF" gives 10 and then (byte)
     * 255, which is -1. An odd length makes charAt(i + 1) throw, and letter case does not matter.
     */
    public static byte[] fromHex(String hex) {
        int length = hex.length();
        byte[] bytes = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        return bytes;
    }


    /**
     * Signs with the global debug flag and the application context taken from CCApplication, so
     * callers only pass the parameters.
     */
    public static String generateRequestSignature(ArrayList<BasicNameValuePair> data) {
        return generateSignature(data, DebugFlags.DEBUG_MODE, CCApplication.getContext());
    }

    /**
     * Builds a 22-character URL-safe id from a random UUID. The 16 bytes encode to 24 Base64
     * characters ending in "==", and trimming that padding leaves 22.
     */
    public static String generateUniqueString() {
        // Generate a random UUID and Base64 encode it.
        UUID uuid = UUID.randomUUID();
        ByteBuffer bb = ByteBuffer.wrap(new byte[16]); // A UUID is 128 bit, but ByteBuffer expects it in 8 bit chunks.
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        String state = base64Encode(bb.array());
        // Swapping '+' for '-' and '/' for '_' gives the URL-safe Base64 alphabet, so the id can
        // go in URLs and file names unescaped.
        state = state.replace("+", "-").replace("/", "_");

        // Remove any "=" characters from the end of the string.
        state = trimTrailingCharacter(state, '=');
        return state;
    }

    /**
     * HMAC-SHA256 with a UTF-8 key and data. The 32-byte result is returned as 64 lowercase hex
     * characters via toHexString.
     */
    public static String signature(String data, String key) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(secretKey);
        byte[] text = data.getBytes("UTF-8");
        byte[] rawHmac = mac.doFinal(text);

        return toHexString(rawHmac);
    }

    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();


    /**
     * Uppercase hex using a lookup table, for example {10, -1} gives "0AFF". An empty array gives
     * "", and a null array throws NullPointerException.
     */
    public static String toHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Lowercase hex, for example byte 10 gives "0a". Unlike toHex, a null or empty array throws
     * IllegalArgumentException.
     */
    public static String toHexString(byte[] byteArray) {
        if (byteArray == null || byteArray.length < 1)
            throw new IllegalArgumentException("this byteArray must not be null or empty");

        final StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < byteArray.length; i++) {
            if ((byteArray[i] & 0xff) < 0x10)//0~F前面补零
                hexString.append("0");
            hexString.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        return hexString.toString().toLowerCase();
    }

    /**
     * Returns the input untouched when isNullOrEmpty is true. Otherwise it drops every trailing c,
     * so ("ab==", '=') gives "ab" and "==" gives "".
     */
    public static String trimTrailingCharacter(String originalString, char c) {

        if (isNullOrEmpty(originalString)) {
            return originalString;
        }

        StringBuilder sb = new StringBuilder(originalString);
        while (sb.length() > 0 && sb.charAt(sb.length() - 1) == c) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Only the charset error becomes absent(). URLDecoder still throws IllegalArgumentException
     * for a malformed % escape, and that propagates to the caller.
     */
    public static Optional<String> urlDecode(String url) {
        try {
            return Optional.of(URLDecoder.decode(url, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            logger.error("Failed to urlDecode {}", url);
            return Optional.absent();
        }
    }

    /**
     * Form-style encoding, so a space becomes "+" rather than "%20".
     */
    public static Optional<String> urlEncode(@NonNull String url) {
        try {
            return Optional.of(URLEncoder.encode(url, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            logger.error("Failed to urlEncode {}", url);
            return Optional.absent();
        }
    }

    public static boolean isNullOrEmpty(@Nullable String string) {
        return StringUtils.isNullOrEmpty(string);
    }

    public static boolean isPresent(String string) {
        return !SecureUtil.isNullOrEmpty(string);
    }

    /**
     * Charset.forName is looked up on every call. The result matches StandardCharsets.UTF_8, which
     * is used elsewhere in this class.
     */
    public static byte[] getBytes(String string) {
        return string.getBytes(Charset.forName("UTF-8"));
    }

    public static String fromBytes(byte[] data) {
        return new String(data, Charset.forName("UTF-8"));
    }

    /**
     * Same HMAC-SHA256 as signature, but the 32-byte MAC is returned as 44 Base64 characters with
     * one '=' pad instead of hex. Key errors surface as checked exceptions.
     */
    public static String generateRequestSignature(String data, String appSecret) throws NoSuchAlgorithmException, InvalidKeyException {
        SecretKeySpec secretKey = new SecretKeySpec(appSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(secretKey);
        byte[] signatureBytes = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));

        return base64Encode(signatureBytes);
    }

    public static String base64Encode(byte[] data) {
        return BaseEncoding.base64().encode(data);
    }

    /**
     * Signs the request parameters. The native signer is not in the project;
     * standin.NativeSigner does its work.
     */
    public static String generateSignature(ArrayList<BasicNameValuePair> data, boolean testing, Context context) {
        return standin.NativeSigner.sign(data, testing, context);
    }
}
