/*
 * Carries a sample's encryption details in public fields and mirrors them onto a platform
 * MediaCodec.CryptoInfo when the device supports it. The platform object exists only from SDK 16,
 * and its block pattern is applied only from SDK 24 through a nested helper. Callers fill
 * everything with set, which copies the values into the platform object when one exists, and then
 * read that object with getFrameworkCryptoInfo.
 */
package decoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;

import com.renmeto.videochat.media.Util;

/**
 * Holds data corresponding to a frame's crypto information.
 */
public final class CryptoInfoHolder {

    /**
     * @see MediaCodec.CryptoInfo#numSubSamples
     */
    public int numSubSamples;
    /**
     * @see MediaCodec.CryptoInfo#numBytesOfClearData
     */
    public int[] numBytesOfClearData;
    /**
     * @see MediaCodec.CryptoInfo#numBytesOfEncryptedData
     */
    public int[] numBytesOfEncryptedData;
    /**
     * @see MediaCodec.CryptoInfo#key
     */
    public byte[] key;
    /**
     * @see MediaCodec.CryptoInfo#iv
     */
    public byte[] iv;
    /**
     * @see MediaCodec.CryptoInfo#mode
     */
    public int mode;
    /**
     * @see MediaCodec.CryptoInfo.Pattern
     */
    public int encryptedBlocks;
    /**
     * @see MediaCodec.CryptoInfo.Pattern
     */
    public int clearBlocks;

    /**
     * Null below SDK 16, so every use of it is guarded by the same version check.
     */
    private final MediaCodec.CryptoInfo cryptoInfo;
    private final CryptoPatternSetter patternSetter;

    public CryptoInfoHolder() {
        cryptoInfo = Util.sdkInt >= 16 ? createCryptoInfo() : null;
        // The helper receives the same CryptoInfo instance, so pattern changes land on the object
        // returned by getFrameworkCryptoInfo.
        patternSetter = Util.sdkInt >= 24 ? new CryptoPatternSetter(cryptoInfo) : null;
    }

    @TargetApi(16)
    private MediaCodec.CryptoInfo createCryptoInfo() {
        return new MediaCodec.CryptoInfo();
    }

    @TargetApi(16)
    public MediaCodec.CryptoInfo getFrameworkCryptoInfo() {
        // Returns null on devices below SDK 16, and holds only what the last call to set supplied.
        return cryptoInfo;
    }

    public void set(int numSubSamples, int[] numBytesOfClearData, int[] numBytesOfEncryptedData,
                    byte[] key, byte[] iv, int mode, int encryptedBlocks, int clearBlocks) {

        // The arrays are stored by reference, so later changes by the caller to these arrays show
        // through here and in the platform object.
        this.numSubSamples = numSubSamples;
        this.numBytesOfClearData = numBytesOfClearData;
        this.numBytesOfEncryptedData = numBytesOfEncryptedData;
        this.key = key;
        this.iv = iv;
        this.mode = mode;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;

        // Below SDK 16 the values stay only in the public fields, since no platform object exists.
        if (Util.sdkInt >= 16) {
            applyToCryptoInfo();
        }
    }

    @TargetApi(16)
    private void applyToCryptoInfo() {
        cryptoInfo.numSubSamples = numSubSamples;
        cryptoInfo.numBytesOfClearData = numBytesOfClearData;
        cryptoInfo.numBytesOfEncryptedData = numBytesOfEncryptedData;
        cryptoInfo.key = key;
        cryptoInfo.iv = iv;
        cryptoInfo.mode = mode;
        // Pattern fields are kept on older versions but applied only from SDK 24, where
        // patternSetter is not null.
        if (Util.sdkInt >= 24) {
            patternSetter.setPattern(encryptedBlocks, clearBlocks);
        }
    }

    @TargetApi(24)
    private static final class CryptoPatternSetter {

        private final MediaCodec.CryptoInfo cryptoInfo;
        private final MediaCodec.CryptoInfo.Pattern pattern;

        private CryptoPatternSetter(MediaCodec.CryptoInfo cryptoInfo) {
            this.cryptoInfo = cryptoInfo;
            // One Pattern is created up front and reused, so each setPattern call updates it in
            // place instead of allocating a new one.
            pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
        }

        private void setPattern(int encryptedBlocks, int clearBlocks) {
            // Both counts are written into the shared Pattern, which is then attached to the
            // platform CryptoInfo.
            pattern.set(encryptedBlocks, clearBlocks);
            cryptoInfo.setPattern(pattern);
        }

    }

}
