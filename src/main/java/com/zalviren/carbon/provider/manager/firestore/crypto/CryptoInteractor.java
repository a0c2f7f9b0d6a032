package com.zalviren.carbon.provider.manager.firestore.crypto;

import com.zalviren.carbon.model.chatkit.Message;

import io.reactivex.Single;

/**
 * Encrypts a chat message's text before it is written to Firestore and decrypts it after it is
 * read.
 */
public interface CryptoInteractor {
    /**
     * Emits a copy of the message whose text is encrypted; the given message is left as it is.
     */
    Single<Message> encryptMessage(Message message);

    /**
     * Decrypts the message's text in place. Text that is not in the encrypted form (plain text, or
     * a message already decrypted) is left as it is.
     */
    Single<Message> decryptMessage(Message message);
}
