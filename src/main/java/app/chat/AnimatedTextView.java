/*
 * Holds a text view together with a slide-in-from-top and a slide-out-to-top animation. Both are
 * loaded from resources through the given context.
 */
package app.chat;

import adapter.TextHolder;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;

public final class AnimatedTextView extends TextHolder {
   public final Animation slideInAnimation;
   public final Animation slideOutAnimation;

   public AnimatedTextView(ConversationActivity context, TextView textView) {
      super(textView);
      this.textView = textView;
      this.slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_from_top);
      this.slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_to_top);
      // Both durations are forced to 100 ms, which overrides whatever duration the animation
      // resources declare.
      this.slideInAnimation.setDuration(100L);
      this.slideOutAnimation.setDuration(100L);
   }
}
