/*
 * Renders a location message. setConversationItem copies the coordinates, formatted address and
 * two base64 images from the attachment into fields, sets up the footer and transfer control, then
 * calls loadLocationImage to decode the image and show the address. setClickable either sends taps
 * on the children to the item's shared listener or routes them through ClickRouter. Both paths
 * read the stored conversationItem, so binding must come first. Failures in binding and decoding
 * are caught and ignored, leaving whatever was set before the exception.
 */
package com.chat.android.conversation.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.click.ClickRouter;
import app.model2.Message2;

import attachment.model.Attachment;
import attachment.model.LocationAttachment;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.model.ConversationItem;

import ui.net.ViewUtils;

import mediasupport.MediaSupportChecker;

public class LocationView extends RelativeLayout {

    public final ImageView locationImage;
    public final TextView addressText;
    public final ImageView backgroundImage;
    public final ConversationItemFooter footer;
    public final TransferControlView transferView;
    public final AppCompatImageView bigImageButton;
    public ConversationItem conversationItem;

    public double latitude;
    public double longitude;
    public String imageBase64;
    public String thumbnailBase64;
    public String address;
    public String attachmentId;

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.conversation_location_view, this);
        locationImage = findViewById(R.id.locationImage);
        addressText = findViewById(R.id.locationAddress);
        footer = findViewById(R.id.location_footer);
        transferView = findViewById(R.id.transferControlView);
        bigImageButton = findViewById(R.id.showBigLocationImageView);
        backgroundImage = findViewById(R.id.backgroundLocationImage);
    }

    /**
     * Prefers the big image and falls back to the thumbnail. If neither is set, decoding throws,
     * the exception is swallowed, and the image view is cleared.
     */
    public final void loadLocationImage() {
        try {
            String base64 = null;
            if (imageBase64 != null && !imageBase64.isEmpty()) {
                base64 = imageBase64;
            } else if (thumbnailBase64 != null && !thumbnailBase64.isEmpty()) {
                base64 = thumbnailBase64;
            }
            Bitmap bmp = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel, halving
                // the bitmap's memory.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                byte[] decodedString = Base64.decode(base64, Base64.NO_WRAP);
                /* 100 KB*/
                if (decodedString.length > 100000) options.inSampleSize = 2;
                // When the decoded bytes exceed 100000, inSampleSize 2 decodes at half width and
                // half height, so an 800×600 image becomes a 400×300 bitmap.
                bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
            } catch (Exception ignored) {
            }
            // A failed decode leaves bmp null, which clears the image instead of keeping the
            // previous item's picture.
            locationImage.setImageBitmap(bmp);
            // A null address is treated as empty.
            final boolean isEmptyAddress = address == null || address.isEmpty();

            if (!isEmptyAddress) {
                addressText.setText(address);
                addressText.setVisibility(View.VISIBLE);
            } else addressText.setVisibility(GONE);
            // Width is two thirds of the screen width, e.g. 720 px on a 1080 px screen, and the
            // height wraps the content.
            ViewUtils.setSize(this, (int) (MediaSupportChecker.getScreenWidth(MyApplication.getAppContext()) / 1.5), LayoutParams.WRAP_CONTENT);
        } catch (Exception exp1) {
        }
    }

    public void setConversationItem(ConversationItem conversationItem) {
        try {
            // Stored first, because setClickable reads it to build the child listeners.
            this.conversationItem = conversationItem;
            final Message2 message = conversationItem.getMessage();
            final Attachment pointer = message.getAttachment();
            footer.setMessage(message);
            attachmentId = pointer.getId();
            final LocationAttachment location = pointer.getLocation();
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            address = location.getFormattedAddress();
            imageBase64 = location.getBigThumbBase64();
            thumbnailBase64 = location.getLocationThumbnailImageBase64();
            // Only the sender's own messages get the transfer control. On received messages it is
            // hidden.
            if (message.isSenderIsMe()) transferView.bind(conversationItem);
            else transferView.setVisibility(GONE);
            // The big-image button and background are shown only when there is no big base64 image
            // and the transfer state is 7. For example, state 7 with an empty big image shows
            // them, while any other state hides them.
            final boolean hideBase64Item = (imageBase64 != null && !imageBase64.isEmpty()) || pointer.getTransferState() != 7;
            bigImageButton.setVisibility(hideBase64Item ? GONE : VISIBLE);
            backgroundImage.setVisibility(hideBase64Item ? GONE : VISIBLE);
            loadLocationImage();
            // One long-click listener from the item is shared by the address, the image and the
            // whole view, so a long press on any of them is handled the same way.
            final View.OnLongClickListener lcl = conversationItem.getItemsClickListener();
            addressText.setOnLongClickListener(lcl);
            addressText.setTextColor(ContextCompat.getColor(getContext(), message.isSenderIsMe() ? R.color.conversation_u_bubble_text_color : R.color.conversation_from_bubble_text_color));
            locationImage.setOnLongClickListener(lcl);
            setOnLongClickListener(lcl);
        } catch (Exception exp1) {
        }
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        // Focusability is passed to the transfer control and the image, but not to the address
        // text.
        transferView.setFocusable(focusable);
        locationImage.setFocusable(focusable);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        transferView.setClickable(clickable);
        locationImage.setClickable(clickable);
        addressText.setClickable(clickable);
        // When not clickable, taps on the children go to the item's listener. conversationItem
        // must already be set, or this throws.
        if (!clickable) {
            transferView.setOnClickListener(conversationItem.getItemsClickListener());
            locationImage.setOnClickListener(conversationItem.getItemsClickListener());
            addressText.setOnClickListener(conversationItem.getItemsClickListener());
        } else {
            // Re-enables the image and address, which disableClickable may have turned off.
            setClickEnable(true);
            locationImage.setOnClickListener(new ClickRouter(this));
            addressText.setOnClickListener(new ClickRouter(this));
        }
    }

    private void setClickEnable(boolean enable) {
        locationImage.setEnabled(enable);
        addressText.setEnabled(enable);
    }

    /**
     * Lets other classes reach the private setClickEnable. It disables the image and address but
     * keeps their listeners.
     */
    public static void disableClickable(LocationView v) {
        v.setClickEnable(false);
    }
}
