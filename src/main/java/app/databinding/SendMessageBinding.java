/*
 * Finds the views of a send-message screen once from a root view, so callers use fields;
 * SendMessageActivity and SendMessage2Activity both pass their window's decor view, and any id not
 * found leaves its field null.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sanglisoftware.vishwaurja.R;

/**
 * View binding of activity_send_message.
 */
public final class SendMessageBinding {
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView messageText;
    public final TextView statusText;
    public final Button actionButton;

    public SendMessageBinding(View root) {
        titleText = root.findViewById(R.id.titleText);
        subtitleText = root.findViewById(R.id.subtitleText);
        messageText = root.findViewById(R.id.messageText);
        statusText = root.findViewById(R.id.statusText);
        actionButton = root.findViewById(R.id.actionButton);
    }
}
