package com.torvafen.sso.totp;

import org.apache.commons.codec.binary.Base32;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Time-based one-time pins (RFC 6238): HmacSHA1 over the number of 30-second steps since the epoch,
 * truncated to 6 digits. Secrets are Base32.
 */
public class TimeBasedOTPGenerator {
    private static final String ALGORITHM = "HmacSHA1";
    private static final long TIME_STEP_MILLIS = 30000;
    private static final int DIGITS = 6;
    private static final int MODULUS = 1000000;

    public String generateCurrentNumber(String secret) throws GeneralSecurityException {
        return generateNumber(secret, System.currentTimeMillis());
    }

    String generateNumber(String secret, long timeMillis) throws GeneralSecurityException {
        byte[] key = new Base32().decode(secret);
        Mac mac = Mac.getInstance(ALGORITHM);
        mac.init(new SecretKeySpec(key, ALGORITHM));
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(timeMillis / TIME_STEP_MILLIS).array());

        // Dynamic truncation (RFC 4226, 5.3): the low nibble of the last byte picks four bytes.
        int offset = hash[hash.length - 1] & 0xf;
        int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
        return String.format("%0" + DIGITS + "d", binary % MODULUS);
    }
}
