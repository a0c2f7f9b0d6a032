/*
 * Both public methods work inside Single.fromCallable, so nothing runs until subscription, and
 * then on the subscribing thread. encryptMessage encrypts the text of a copy, while decryptMessage
 * rewrites the given message only when decrypt succeeds. The key is derived once by getKey and
 * cached, and every call shares it along with the random source.
 */
package com.zalviren.carbon.provider.manager.firestore.crypto;

import android.util.Base64;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.chatkit.Message;
import com.google.gson.Gson;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;

import io.reactivex.Single;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM on the message text. The key is the SHA-256 of the chat_encryption_key resource, so every
 * client of the app reads the others' messages. The stored text is Base64 of the 12-byte IV
 * followed by the cipher text and its tag.
 */
public class CryptoInteractorImpl implements CryptoInteractor {

    private static final String TAG = "CryptoInteractorImpl";

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    /**
     * The 16-byte tag is appended to the cipher text. Two UTF-8 bytes of text give 18 bytes, and
     * with the 12-byte IV that makes 30 bytes, which Base64 turns into 40 characters.
     */
    private static final int TAG_LENGTH_BITS = 128;

    /**
     * Each encryption draws a fresh IV, since GCM under one key loses its secrecy if an IV
     * repeats.
     */
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private SecretKeySpec key;

    public CryptoInteractorImpl() {
    }

    @Override
    public Single<Message> encryptMessage(Message message) {
        return Single.fromCallable(() -> {
            // The Gson round trip builds a separate object, so the caller's message keeps its
            // plain text; only fields Gson serializes reach the copy.
            Message encrypted = gson.fromJson(gson.toJson(message), Message.class);

            if (encrypted.getText() != null) {
                encrypted.setText(encrypt(encrypted.getText()));
            }

            return encrypted;
        });
    }

    @Override
    public Single<Message> decryptMessage(Message message) {
        return Single.fromCallable(() -> {
            String text = message.getText();

            if (text != null) {
                String decrypted = decrypt(text);

                if (decrypted != null) {
                    message.setText(decrypted);
                }
            }

            return message;
        });
    }

    /**
     * Synchronized so concurrent subscriptions derive the key only once; the 32-byte SHA-256
     * digest makes it an AES-256 key.
     */
    private synchronized SecretKeySpec getKey() throws GeneralSecurityException {
        if (key == null) {
            byte[] secret = ResourceHelper.getStringById(R.string.chat_encryption_key).getBytes(StandardCharsets.UTF_8);
            key = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(secret), "AES");
        }
        return key;
    }

    private String encrypt(String text) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getKey(), new GCMParameterSpec(TAG_LENGTH_BITS, iv));
        byte[] cipherText = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));

        byte[] out = new byte[IV_LENGTH + cipherText.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(cipherText, 0, out, IV_LENGTH, cipherText.length);

        // NO_WRAP gives one line with no breaks, matching the flag decrypt decodes with.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Null when the text is not in the encrypted form or does not pass the tag check.
     */
    private String decrypt(String text) {
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);

            // Input of 12 bytes or fewer leaves no cipher text after the IV; anything shorter than
            // the 16-byte tag beyond it fails later in doFinal.
            if (in.length <= IV_LENGTH) {
                return null;
            }

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(TAG_LENGTH_BITS, in, 0, IV_LENGTH));

            // doFinal checks the tag over the bytes after the IV, so a wrong key or altered text
            // throws AEADBadTagException, a GeneralSecurityException caught below.
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            Logger.d(TAG, "decrypt: not encrypted text: " + e);
            return null;
        }
    }
}
