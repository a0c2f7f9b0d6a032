package com.zalviren.carbon.provider.helper;

import com.zalviren.carbon.model.chatkit.ChatUser;
import com.zalviren.carbon.model.chatkit.entity.Image;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.session.SessionManager;

public class ChatUserHelper {

    /**
     * The signed-in user as the chat shows them, stamped with the chat time.
     */
    public static ChatUser initCurrentUser() {
        User user = SessionManager.getCurrentUser();
        ChatUser chatUser = fromId(user.getId());
        chatUser.setName(user.getFullName());
        chatUser.setAvatar(new Image(user.getPictureUrl()));
        chatUser.setUpdatedAt(ChatHelper.getNowForChat());
        return chatUser;
    }

    /**
     * A chat user known only by the user id; its name and avatar are filled in later.
     */
    public static ChatUser fromId(long userId) {
        ChatUser chatUser = new ChatUser();
        chatUser.setId(String.valueOf(userId));
        chatUser.setPrimaryId(userId);
        return chatUser;
    }
}
