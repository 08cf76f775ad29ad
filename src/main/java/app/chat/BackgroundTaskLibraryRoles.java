package app.chat;

import android.app.Activity;
import android.content.Context;
import android.provider.MediaStore;
import app.alrinix.ActionHandler;
import app.ui.click.ApiCallback;
import attachments.AttachmentCache;
import app.attachment4.ContactAttachmentHandler;
import app.attachment4.ContactProgressListener;
import app.attachment4.LocationAttachmentHandler;
import app.attachment4.LocationProgressListener;
import backends.Backend;
import app.base.BaseActivity;
import app.message.MessageCallback;
import app.attachment3.CallHandler;
import app.call3.CallState;
import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.membership.registration.RegisterActivity;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.service.CallService;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;
import com.google.android.gms.maps.model.LatLng;
import com.brivevio.IntegrityAPI;
import app.support.CompatUtils;
import app.chat.conversation.ConversationHelper;
import app.chat.conversation.MessageSender;
import app.ddp.ClientHolder;
import app.ddp.DdpClient;
import events.EventContext;
import events.EventRecord;
import geocode.AddressListener;
import app.location.listeners.LocationHelper;
import guards.CriticalSection;
import app.attachment5.AttachmentHandler;
import io.realm.n0_2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;
import loaders.MediaLoadListener;
import location.LocationActivity;
import app.call6.ItemLookup;
import mediaquery.FieldUpdateStep;
import mediaquery.RequestFactory;
import video.VideoMetadata;
import app.message.model.CallMessageModel;
import app.message.model.MessageModel;
import app.model2.Message2;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import app.message.parse.MessageParsers;
import background.TaskCallback;
import app.call4.CallManager;
import app.call4.PeerConnectionManager;
import schedule.ScheduleCallback;
import scheduling.EventScheduler;
import app.click.SnackbarBuilder;
import sorting.MediaComparator;
import store.EventStore;
import support.EventBackend;
import mediasupport.MediaSupportChecker;
import app.chat.sync.AttachmentDataManager;
import app.gallery2.TaskDispatcher;
import attachment.AttachmentType;
import app.chat.util.ChatActivityUtils;

/**
 * The library role that R8 merged into BackgroundTask as kind 4, split back out:
 * transport-runtime's scheduling step (look up the backend, prepare the event, store it under the
 * guard, report to the callback). Nothing in the app builds kind 4, so this file stays out of the
 * build (see README).
 */
final class BackgroundTaskLibraryRoles implements Runnable {
   public final Object firstArg;
   public final Object secondArg;
   public final Object thirdArg;
   public final Object fourthArg;

   BackgroundTaskLibraryRoles(Object first, Object second, Object fourth, Object third) {
      this.firstArg = first;
      this.secondArg = second;
      this.fourthArg = fourth;
      this.thirdArg = third;
   }

   @Override
   public final void run() {
      EventScheduler scheduler = (EventScheduler)this.firstArg;
      EventContext context = (EventContext)this.secondArg;
      ScheduleCallback callback = (ScheduleCallback)this.fourthArg;
      EventRecord record = (EventRecord)this.thirdArg;
      Logger unusedLogger = EventScheduler.logger;
      scheduler.getClass();
      Logger logger = EventScheduler.logger;

      try {
         Backend backend = scheduler.backendRegistry.find(context.backendName);
         // An unregistered backend is logged and reported to the callback as an
         // IllegalArgumentException, and nothing is stored.
         if (backend == null) {
            String error = String.format("Transport backend '%s' is not registered", context.backendName);
            logger.warning(error);
            callback.onResult(new IllegalArgumentException(error));
         } else {
            EventRecord prepared = ((EventBackend)backend).prepare(record);
            CriticalSection guard = scheduler.guard;
            // The prepared record, not the original, is stored inside the guard's critical
            // section. Success is reported only after that returns.
            TaskDispatcher task = new TaskDispatcher(scheduler, context, prepared, 9);
            ((EventStore)guard).runCritical(task);
            callback.onResult(null);
         }
      } catch (Exception e) {
         // A failure in lookup, prepare or store is logged and handed to the callback.
         logger.warning("Error scheduling event " + e.getMessage());
         callback.onResult(e);
      }
      return;
   }
}
