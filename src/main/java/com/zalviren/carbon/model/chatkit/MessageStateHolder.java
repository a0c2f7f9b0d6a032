package com.zalviren.carbon.model.chatkit;

import io.reactivex.Single;

/**
 * Told about a message being sent: once it is built (it may show it as sending) and when sending it
 * failed (it may mark it and carry on, or pass the error on).
 */
public interface MessageStateHolder {
    Single<Message> onMessageCreatedAsync(Message message);

    Single<Message> onMessageErrorAsync(Throwable throwable);
}
