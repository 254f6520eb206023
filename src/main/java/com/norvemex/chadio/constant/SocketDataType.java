/*
 * Maps socket payload kinds to integer codes; valueof converts a code back by scanning the
 * constants.
 */
package com.norvemex.chadio.constant;

public enum SocketDataType {
    CHAT_MESSAGE_REQUEST(0),
    CHAT_MESSAGE_RESPONSE(1);

    private int mSocketValue;

    SocketDataType(int socketValue) {
        mSocketValue = socketValue;
    }

    /**
     * Returns null rather than a default for an unmatched code, for example 2, so callers must
     * handle null.
     */
    public static SocketDataType valueof(int socketValue) {
        for (SocketDataType socketDataTypeEnum : values())
            if (socketValue == socketDataTypeEnum.getSocketValue())
                return socketDataTypeEnum;

        return null;
    }

    public int getSocketValue() {
        return mSocketValue;
    }
}
