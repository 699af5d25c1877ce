// Stand-in for Getui's GTTransmitMessage (not served): a pass-through message and its payload.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    /**
     * No getters here, unlike Getui's getTaskId and getMessageId.
     */
    private String taskId;
    private String messageId;
    private byte[] payload;

    public GTTransmitMessage() {
    }

    public GTTransmitMessage(String taskId, String messageId, byte[] payload) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
