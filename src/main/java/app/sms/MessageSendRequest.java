package app.sms;

/**
 * Request to the message endpoint. SendSmsCallback handles both its result and its error.
 */
public final class MessageSendRequest extends v1.h_2 {
    public MessageSendRequest(SendSmsCallback listener, SendSmsCallback errorListener) {
        super("https://app.example/api/home.asmx/message", listener, errorListener);
    }
}
