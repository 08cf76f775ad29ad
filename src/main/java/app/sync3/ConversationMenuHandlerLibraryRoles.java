package app.sync3;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.WorkDatabase;

import app.action.PagerHost;
import app.adapter.RealmBaseAdapter;
import app.call.CallItem;
import app.chat.ConversationFragment;
import app.chat.ConversationMenu;
import app.chat.conversation.ConversationHelper;
import app.chat.conversation.MenuItemClickListener;
import app.chat.conversation.OverflowCallback;
import app.chat.conversation.ToolbarHolder;
import app.chat.map.GlideModuleBase;
import app.chat.media2.ConfirmedAction;
import app.chat.media2.MultiTypeHolder;
import app.chat.task.ChatTask;
import app.chat.task.UploadRegistry;
import app.chat.timer.WriteRegistry;
import app.chat.ui.DialogActionListener;
import app.checks.Preconditions;
import app.click.DialogBuilder;
import app.click.DialogParams;
import app.click.SnackbarBuilder;
import app.core.ActionMode;
import app.core.ActionModeCallback;
import app.dialogs.DialogUtils;
import app.dispatch.ShareClipHolder;
import app.executor.FifthTaskQueue;
import app.executor.FourthTaskQueue;
import app.filter.ItemFilter;
import app.items.ItemFactory;
import app.listeners.ListenerAction;
import app.listeners.MemberChangeListener;
import app.media.TaskFileModel;
import app.media3.MediaUtils;
import app.mediapreview.ChangeStateFunction;
import app.mediapreview.MediaPreviewContract;
import app.mediapreview.MediaPreviewFragment;
import app.mediapreview.MediaPreviewPagerAdapter;
import app.mediapreview.MediaPreviewViewModel;
import app.mediapreview.VideoPreviewFragment;
import app.mediapreview.state.MediaPreviewState;
import app.messages.MessageType;
import app.model2.Message2;
import app.model3.MemberEvent;
import app.permissions.PermissionChecker;
import app.permissions.PermissionDialogBuilder;
import app.permissions.PermissionRequests;
import app.predicate.FilterPredicate;
import app.ranges.ChangeRange;
import app.ready.ReadyCallback;
import app.realm.RealmChangeHolder;
import app.share.ShareHelper;
import app.ui.toast.ToastDuration;
import app.video.trim.PlaybackCallback;
import app.video.trim.TrimListener;
import app.view.ReadyListener;
import attachment.model.Attachment;
import attachment.model.FileAttachment;
import com.bumptech.glide.load.data.DataRewinder;
import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.UriModel;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.conversation.messageDetails.MessageDetailsActivity;
import com.chat.android.conversation.view.VideoView;
import com.chat.android.share.ShareActivity;
import com.chat.android.util.AppUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

import task.BackgroundTask;

import ui.net.ViewUtils;

/**
 * Library-internal roles that R8 merged into ConversationMenuHandler; no app code constructs these
 * kinds, and they need the libraries' package-private classes, so they stay out of the build. Kept
 * here unchanged: the menu callbacks of kind 1 (appcompat ActionMenuView) and the default kind
 * (appcompat Toolbar) in onPrepareMenu and onMenuItemClick, create() (Glide's engine job factory),
 * goToNextPage (ViewPager2's accessibility action), and the class line with the Glide and
 * ReadyCallback interfaces. The live ConversationMenuHandler throws for each of them and keeps the
 * app's own kinds.
 */
final class ConversationMenuHandlerLibraryRoles {

   // Shared handler: the behaviour of each callback depends on kind, and target holds the object it acts on.
   public class ConversationMenuHandler implements MenuCallback, ItemFactory, ReadyListener, ItemFilter, DataRewinder, FilterPredicate, com.bumptech.glide.load.engine.cache.h_2, com.bumptech.glide.manager.o_2, ActionModeCallback, PlaybackCallback, TrimListener, ReadyCallback {
      /**
       * Each callback casts target to the type stored by the constructor that set kind. A mismatch
       * between kind and target throws ClassCastException on the first call.
       */
      public Object target;
      public int kind;

      @Override
      public final Object create() {
         // The target must be the w_2 argument holder. Its seven fields are passed through unchanged.
         com.bumptech.glide.load.engine.w_2 args = (com.bumptech.glide.load.engine.w_2)this.target;
         return new com.bumptech.glide.load.engine.b0_2(args.a, args.b, args.c, args.d, args.e, args.f, args.g);
      }

      @Override
      public final boolean goToNextPage(View view) {
         ViewPager2 pager = (ViewPager2)view;
         PagerHost host = (PagerHost)this.target;
         // The next index comes from the pager passed in but is applied to the host's pager. No bound
         // check is done here. The method returns true even when the host pager does not move.
         int nextItem = pager.getCurrentItem() + 1;
         ViewPager2 hostPager = host.pager;
         if (hostPager.J) {
            hostPager.c(nextItem, true);
         }

         return true;
      }

      @Override
      public final void onPrepareMenu(Menu menu) {
         // Kind 1 only forwards to the ActionMenuView callback, and kind 2 does nothing. Any other
         // kind treats target as a Toolbar.
         switch(this.kind) {
         case 1: {
            MenuCallback callback = ((ActionMenuView)this.target).N;
            if (callback != null) {
               callback.onPrepareMenu(menu);
            }

            return;
         }
         case 2:
            break;
         default: {
            OverflowCallback overflow = ((Toolbar)this.target).a.L;
            // Providers are notified only while the overflow menu is closed or absent. The Toolbar's
            // own callback is forwarded to in either case.
            if (overflow == null || !overflow.isOverflowOpen()) {
               for (androidx.fragment.app.g0_2 provider : (CopyOnWriteArrayList<androidx.fragment.app.g0_2>)((Toolbar)this.target).b0.c) {
                  provider.a.s();
               }
            }

            MenuCallback callback = ((Toolbar)this.target).j0;
            if (callback != null) {
               callback.onPrepareMenu(menu);
            }

            break;
         }
         }

      }

      @Override
      public final boolean onMenuItemClick(Menu menu, MenuItem item) {
         boolean handled = false;
         switch(this.kind) {
         case 1: {
            ToolbarHolder holder = ((ActionMenuView)this.target).S;
            if (holder != null) {
               SnackbarBuilder toolbarHolder = (SnackbarBuilder)holder;
               // When b0.I() returns true, the click counts as handled without reaching the toolbar
               // listener.
               if (!((Toolbar)toolbarHolder.toolbar).b0.I()) {
                  MenuItemClickListener listener = ((Toolbar)toolbarHolder.toolbar).d0_3;
                  if (listener == null || !listener.onMenuItemClick(item)) {
                     return handled;
                  }
               }

               handled = true;
            }

            return handled;
         }
         default: {
            MenuCallback callback = ((Toolbar)this.target).j0;
            return callback != null && callback.onMenuItemClick(menu, item) ? true : handled;
         }
         }
      }
   }
}
