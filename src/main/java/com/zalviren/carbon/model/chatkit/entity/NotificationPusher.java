/*
 * Gson-mapped request in which the ids, sender and member list are written under snake_case keys,
 * while type and text keep their own names. It has no logic: each field has a plain getter and
 * setter. A new instance starts with null strings and list and with zero ids and type.
 */
package com.zalviren.carbon.model.chatkit.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A push notification request written for a new chat message; a backend function sends it to
 * the members.
 */
public class NotificationPusher {
    @SerializedName("message_id")
    private String messageId;
    @SerializedName("conversation_id")
    private String conversationId;
    @SerializedName("sender_id")
    private long senderId;
    @SerializedName("sender_uid")
    private String senderUid;
    private int type;
    private String text;
    @SerializedName("member_ids")
    private List<Long> memberIds;

    public NotificationPusher() {
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<Long> getMemberIds() {
        return memberIds;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show up in
     * this request.
     */
    public void setMemberIds(List<Long> memberIds) {
        this.memberIds = memberIds;
    }
}
