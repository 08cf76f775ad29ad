/*
 * Renders the text body of a conversation message into an emoji-capable text view. Plain, resolved
 * text gets clickable links that can also be long-pressed to copy; any other message gets a fixed
 * italic placeholder. setConversationItem works out longPressEnabled from the message and builds
 * the styled text. setClickable and setFocusable then pass their state on to the inner text view
 * and pick click listeners from the stored conversation item, so setConversationItem must run
 * before setClickable. While the item's selectedMessages set is non-empty, link handling is
 * switched off.
 */
package com.chat.android.conversation.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.model.ConversationItem;
import com.chat.android.util.functions.LongClickCopySpan;
import com.vanniktech.emoji.EmojiTextView;

import app.click.ClickRouter;

import app.base.LongClickLinkMovementMethod;

import java.util.ArrayList;
import java.util.regex.Matcher;

import app.model2.Message2;

import attachment.model.Attachment;

import emoji.EmojiFinder;
import emoji.LinkPatterns;

public class ConversationTextView extends RelativeLayout {
    public final EmojiTextView bodyTxt;
    /**
     * True only for a message with text, no attachment and resolved state. It is worked out again
     * on each setConversationItem and read by setClickable.
     */
    public boolean longPressEnabled = true;
    public ConversationItem conversationItem;

    public ConversationTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        View.inflate(context, R.layout.conversation_text_view, this);
        this.bodyTxt = findViewById(R.id.txt_msg);
    }

    /**
     * When clickable, taps are routed through a ClickRouter; otherwise they go to the item's
     * shared listener. Long clicks reach the item listener only while no message is selected and
     * the message allows long press. Needs conversationItem to be set.
     */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        bodyTxt.setClickable(clickable);
        if (clickable)
            bodyTxt.setOnClickListener(new ClickRouter(this, 6));
        else
            bodyTxt.setOnClickListener(conversationItem.getItemsClickListener());

        if (!longPressEnabled) {
            bodyTxt.setLongClickable(false);
            bodyTxt.setOnLongClickListener(null);
        } else
            bodyTxt.setOnLongClickListener(conversationItem.selectedMessages.isEmpty() ? conversationItem.getItemsClickListener() : null);
    }

    public EmojiTextView getBodyTxt() {
        return bodyTxt;
    }

    public void setConversationItem(@NonNull ConversationItem conversationItem) {
        this.conversationItem = conversationItem;
        final Message2 message = conversationItem.getMessage();
        Attachment attachment = message.getAttachment();

        // A message with an attachment, no text, or an unresolved state drops to the placeholder
        // branch below.
        longPressEnabled = attachment == null && message.getMessageText() != null && message.isResolved();

        if (longPressEnabled) {
            this.bodyTxt.setTypeface(Typeface.defaultFromStyle(0));
            if (conversationItem.selectedMessages.isEmpty()) {
                this.bodyTxt.setLinksClickable(true);

                // Creates a single movement method on the application context the first time it is
                // needed, then reuses it for every text view.
                if (LongClickLinkMovementMethod.instance == null) {
                    LongClickLinkMovementMethod.instance = new LongClickLinkMovementMethod(MyApplication.getAppContext());
                }
                this.bodyTxt.setMovementMethod(LongClickLinkMovementMethod.instance);
            }

            String messageText = message.getMessageText();

            this.bodyTxt.setTextColor(ContextCompat.getColor(getContext(), message.isSenderIsMe() ? R.color.conversation_u_bubble_text_color : R.color.conversation_from_bubble_text_color));
            // Only the size of this list is used, to choose the emoji size below.
            ArrayList emojiWithPosition = EmojiFinder.getInstance().findEmojis(messageText);
            String textWithoutNonstandardLinks = "";
            if (messageText != null && messageText.length() > 0) {
                Matcher matcher = LinkPatterns.NONSTANDARD_LINK.matcher(messageText);
                textWithoutNonstandardLinks = matcher.replaceAll(Matcher.quoteReplacement(""));

                EmojiFinder.getInstance().persianPattern.matcher(textWithoutNonstandardLinks).matches();
            }

            // One or more emojis, for example one, selects the conversation emoji size; with zero
            // emojis the title dimension is used.
            int size = emojiWithPosition.size() >= 1 ? R.dimen.conversation_emojiSize : R.dimen.title;
            this.bodyTxt.setEmojiSize(this.bodyTxt.getResources().getDimensionPixelSize(size));

            SpannableString body = new SpannableString(messageText);
            // While a selection is active the mask is 0, so Linkify adds no links, returns false
            // and the loop is skipped. Otherwise each URL span Linkify found gets a
            // LongClickCopySpan over the same range, carrying the same URL.
            if (Linkify.addLinks(body, conversationItem.selectedMessages.isEmpty() ? Linkify.ALL : 0)) {
                URLSpan[] urlSpans = body.getSpans(0, body.length(), URLSpan.class);
                for(URLSpan span : urlSpans) {
                    int start = body.getSpanStart(span);
                    int end = body.getSpanEnd(span);
                    body.setSpan(new LongClickCopySpan(span.getURL()), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE | 0x10000000);
                }
            }
            this.bodyTxt.setText(body);

        }
        else {
            // Style 2 is italic in Typeface. Every message that fails the long-press test shows
            // the fixed string in the placeholder color.
            this.bodyTxt.setTypeface(Typeface.defaultFromStyle(2));
            this.bodyTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.nton_background));
            this.bodyTxt.setText(getContext().getString(R.string.nton_unresolved));
        }
    }

    /**
     * Keeps the inner text view's focusability in step with the wrapper.
     */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        this.bodyTxt.setFocusable(focusable);
    }
}
