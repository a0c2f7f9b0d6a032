package com.zalviren.carbon.provider.helper;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.chatkit.Conversation;
import com.zalviren.carbon.model.chatkit.Message;
import com.zalviren.carbon.model.chatkit.entity.Action;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.QuerySnapshot;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Chat document helpers: ids, the actions members take (kept under "actions.<userId>.<type>") and
 * new messages.
 */
public class FirestoreHelper {

    public interface DocumentChangeListener {
        void onDocumentChange(DocumentChange dc);
    }

    /**
     * Calls the listener for each change of the snapshot, in order; a null snapshot has none.
     */
    public static void initDocumentChangeList(@Nullable QuerySnapshot snapshots, DocumentChangeListener listener) {
        if (snapshots != null) {
            for (DocumentChange dc : snapshots.getDocumentChanges()) {
                listener.onDocumentChange(dc);
            }
        }
    }

    /**
     * A document id made of its creator's id and the creation time: "userId_time".
     */
    public static String getDynamicId(long userId, long time) {
        return userId + "_" + time;
    }

    public static Action prepareActionForType(long userId, String type, long time, boolean value) {
        return new Action(type, time, value);
    }

    /**
     * Adds to an update map the user's action of that type, replacing their earlier one.
     */
    public static void putActionForType(Map<String, Object> map, long userId, String type, long time, boolean value) {
        map.put("actions." + userId + "." + type, prepareActionForType(userId, type, time, value));
    }

    /**
     * When the user last took that action on the conversation (Long), or null.
     */
    @Nullable
    public static Object getDesiredActionTakenAt(Conversation conversation, long userId, String type) {
        Action action = conversation.getAction(userId, type);
        return action == null ? null : action.getTakenAt();
    }

    /**
     * The path of the flag that marks a meeting message as answered.
     */
    public static String getMeetingResponsePath() {
        return "meeting.is_responded";
    }

    /**
     * A new message of the sender, stamped with the chat time after it was corrected: not yet
     * received or read by the other members, deleted by no one.
     */
    public static Single<Message> createBaseMessageAsync(long senderId, int type, List<Long> memberIds) {
        return ChatHelper.correctServerDiffAsync().andThen(Single.fromCallable(() -> {
            final long now = ChatHelper.getNowForChat();
            Message message = new Message();
            message.setId(getDynamicId(senderId, now));
            message.setType(type);
            message.setSenderId(senderId);
            message.setCreatedAt(now);
            message.setUpdatedAt(now);
            List<Long> others = new ArrayList<>(memberIds);
            others.remove(Long.valueOf(senderId));
            message.setNotReceivedIds(new ArrayList<>(others));
            message.setNotReadIds(new ArrayList<>(others));
            List<Long> members = new ArrayList<>(memberIds);
            if (!members.contains(senderId)) {
                members.add(senderId);
            }
            message.setNotDeletedList(members);
            return message;
        }));
    }
}
