/*
 * Turns strings into Base64 RSA ciphertext and back. Two private helpers parse Base64 key text
 * into Java key objects. getSignByPublicKey encrypts with the embedded public key under OAEP,
 * while encryptRSA and decryptRSA form a PKCS#1 v1.5 pair: text encrypted with a private key is
 * recovered by decryptRSA with the matching public key. All methods are static and keep no state.
 */
package com.obrenix.phonegt.websocket.tool;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSACrypto {

    /**
     * Base64 of an X.509 SubjectPublicKeyInfo encoding, parsed again on every call of
     * getSignByPublicKey.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQChUnAPedZIPU5VUbiPxzpqrdEBrHUohA8Itr6QU5F7YSaMbBXpPupY0l++Z8HHC8eYR4hv8/D0pHhVwievcCP/L3Vl1LmEDkQD395BO7k89PXDVmegS/1LM5qKcMJMTkRsOzwqyG2Wn3N74+LVxYE6rV2Sc2s4eGhQbUKAnQ7+5QIDAQAB";


    public static String getSignByPublicKey(String dataJson) throws Exception {
        // OAEP with SHA-256 takes 66 bytes of padding, so a 2048-bit (256-byte) key fits at most
        // 190 input bytes, and longer JSON makes doFinal throw. This also needs a provider
        // registered as "BC".
        Cipher cipher = Cipher.getInstance("RSA/NONE/OAEPWITHSHA256AndMGF1Padding", "BC");
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKeyFromString(PUBLIC_KEY));
        byte[] encryptedBytes = cipher.doFinal(dataJson.getBytes());
        return android.util.Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
    }

    public static String encryptRSA(String data, String privateKey) throws Exception {
        // PKCS#1 v1.5 padding allows up to the modulus length minus 11 bytes, for example 245
        // bytes with a 2048-bit key.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, getPrivateKeyFromString(privateKey));
        byte[] encryptedBytes = cipher.doFinal(data.getBytes());
        return android.util.Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
    }

    public static String decryptRSA(String encryptedData, String publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, getPublicKeyFromString(publicKey));
        byte[] encryptedBytes = Base64.decode(encryptedData, Base64.NO_WRAP);
        byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
        return new String(decryptedBytes);
    }

    private static PublicKey getPublicKeyFromString(String publicKeyString) throws Exception {
        byte[] keyBytes = Base64.decode(publicKeyString, Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }

    private static PrivateKey getPrivateKeyFromString(String privateKeyString) throws Exception {
        byte[] keyBytes = Base64.decode(privateKeyString, Base64.NO_WRAP);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(keySpec);
    }


}
