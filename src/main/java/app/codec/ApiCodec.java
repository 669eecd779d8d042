/*
 * Declares key-id encryption to string or bytes, decryption of a base64 envelope with aad, and
 * canonical-string signing, each able to throw ApiException.
 */
package app.codec;

import java.util.Map;

public interface ApiCodec {

    String encryptToString(String keyId, byte[] plaintext, Map additionalData)
            throws ApiException;

    byte[] encryptToBytes(String keyId, byte[] plaintext, Map additionalData)
            throws ApiException;

    String decryptToString(String keyId, byte[] envelopeBase64, String aad)
            throws ApiException;

    String sign(String canonicalString, Map additionalData) throws ApiException;
}
