/*
 * Plays one audio message through a custom playback engine and switches its audio setup with the
 * proximity sensor. startPlayback builds the engine, queues the message and attaches a
 * PlayerListener; once the engine is ready that listener makes this player current and registers
 * for sensor events. onSensorChanged then restarts playback from the same position with the resume
 * attribute set when the sensor is covered and no headset-type output is connected, and stops it
 * when uncovered. The static current slot, guarded by the class monitor, holds at most one player,
 * and making another player current stops the old one.
 */
package app.proximity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import com.chat.android.util.AppUtil;

import app.source.MediaSourceBase;
import source.ShuffleOrdering;
import source.SourceFactory;

import app.click.WeakHandler;
import app.logging.Assertions;
import app.outcome.Outcome;
import result.EmptyOutcome;
import result.PresentOutcome;
import app.support.CompatUtils;

import player.ComponentSupplier;
import player.KeyEventHost;
import player.MediaPlayer2;
import player.PlaybackEngine;
import player.PlaybackSnapshot;
import player.PlayerBuilder;
import player.PlayerCore;
import player.PlaylistTimeline;
import player.RendererSetup;
import player.SourceListUpdate;
import player.TimelineData;

import audio.SoundAttributes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import job.MediaEntryBuilder;

import selection.PickerParameters;
import selection.PickerParametersBuilder;
import selection.TrackPicker;

import data.BufferAllocator;
import data.TaskFactory;

import messaging.MessageHandler;
import messaging.PendingMessage;

import cacheimpl.JobCacheManager;
import cacheimpl.LegacyCacheManager;

import settings.AppSettings;

public final class ProximityPlayer implements SensorEventListener
{
    /**
     * Static reference to the current player
     */
    public static Outcome current = EmptyOutcome.INSTANCE;

    /**
     * Null whenever no engine exists: before the first startPlayback, after stopPlayback, and
     * after end or final error in PlayerListener; onSensorChanged ignores events while it is null.
     */
    public MediaPlayer2 exoPlayer;

    /**
     * Set each time an engine is built; onSensorChanged ignores uncovering for 500 ms after it.
     */
    public long startTimeMs;

    public final Context context;
    public final Uri uri;
    /**
     * Message id compared with app_id in isSameSource and isPlayingSource; a null or empty id
     * never matches.
     */
    public final String source;

    /**
     * Weak so the player does not keep its listener alive; every task falls back to EmptyListener
     * once it is collected.
     */
    public WeakReference<ProximityCallback> listenerRef;

    public final TrackPicker httpCache;

    public final TaskFactory cache;

    /**
     * Message 0 is sent when playback becomes ready and removed on end or final error.
     */
    public final WeakHandler handler;

    /**
     * Its audioManager lists the output devices for the headset check in onSensorChanged.
     */
    public final AppSettings audioRouter;


    public final Sensor proximitySensor;
    public final SensorManager sensorManager;
    public final AudioManager audioManager;
    /**
     * Created in the constructor, acquired when the sensor is covered, released when uncovered, on
     * reset stops, on end and on final error.
     */
    public final PowerManager.WakeLock wakeLock;


    /**
     * Sets the current audio message being played.
     */
    public static void setCurrent(ProximityPlayer v)
    {
        // The class monitor is held across the stop and the swap, so stopCurrent, which locks the
        // same monitor, cannot run between them. Passing the player that is already current stops
        // nothing and only re-wraps it; null throws through requireNonNull.
        synchronized(ProximityPlayer.class)
        {
            //If there was already a Proximity player in progress
            if (current.isPresent() && (current.get() != v))
            {
                //Stop it
                ((ProximityPlayer) current.get()).stopPlayback(false);
            }

            //Set as current
            current = new PresentOutcome(Objects.requireNonNull(v));
        }
    }

    /**
     * Stops a current ProximityPlayer if it exists.
     */
    public static synchronized void stopCurrent()
    {
        // Reset true, so the stopped player also unregisters its sensor and releases its wake
        // lock.
        if(current.isPresent())
        {
            ((ProximityPlayer) current.get()).stopPlayback(true);
        }
    }


    /**
     * @param uri           The source Uri.
     * @param app_id        The audio message app_id
     */
    public final boolean isSameSource(Uri uri, String app_id)
    {
        //Check if the same source is playing
        if(current.isPresent() && (((ProximityPlayer) current.get()).uri != null) && (((ProximityPlayer) current.get()).uri.equals(uri)))
            if(((ProximityPlayer) current.get()).source != null && !((ProximityPlayer) current.get()).source.isEmpty())
                if(((ProximityPlayer) current.get()).source.equals(app_id))
                    return true;

        //Check if this is the same source
        if((this.uri != null) && this.uri.equals(uri))
            if(this.source != null && !this.source.isEmpty())
                if(this.source.equals(app_id))
                    return true;

        // Reached when neither the current player nor this one has a uri equal to uri and a
        // non-empty source equal to app_id.
        return false;
    }

    /**
     * @param uri           The source Uri
     * @param app_id        The message app_id
     */
    public final boolean isPlayingSource(Uri uri, String app_id)
    {
        // The uri and id are checked only on the current player, while the playing test uses this
        // instance's engine, which must be non-null.
        return current.isPresent() && this.exoPlayer != null && (((ProximityPlayer) current.get()).uri != null) && (((ProximityPlayer) current.get()).uri.equals(uri)) && ((ProximityPlayer) current.get()).source != null && !((ProximityPlayer) current.get()).source.isEmpty() && (((ProximityPlayer) current.get()).source.equals(app_id)) && ((PlayerCore)this.exoPlayer).isPlaying();
    }


    /**
     * Posts the onNear callback to the listener.
     */
    public final void notifyNear()
    {
        // Mode 0 makes the task call onNear on the UI thread.
        AppUtil.runOnUiThread(new PlayerTask(this, 0));
    }


    /**
     * Start the playback.
     */
    public final void startPlayback(double ratio, boolean resume)
    {
        final Uri uri = this.uri;
        // An unresolvable uri only reports near; no engine is built.
        if(!CompatUtils.isUriResolvable(uri))
        {
            notifyNear();
            return;
        }


        // Only a missing engine is rebuilt; with an existing one, ratio is ignored and resume only
        // changes the audio attributes set below.
        if(this.exoPlayer == null)
        {
            final Context context = this.context;

            final RendererSetup parametersBuilder = new RendererSetup(context);
            final PlayerBuilder builder = (new PlayerBuilder(context, parametersBuilder));

            final SourceFactory sourceFactory = new SourceFactory(this.cache);
            // Each supplier may be set only while the builder is unbuilt; built is flipped last,
            // just before the engine is constructed from the builder.
            Assertions.checkState(!builder.built);
            builder.sourceFactorySupplier = new ComponentSupplier(sourceFactory, 1);

            Assertions.checkState(!builder.built);
            builder.selectorSupplier = new ComponentSupplier(this.httpCache, 0);

            // These checks use the same Integer.MAX_VALUE that is given as every buffer size of
            // the load control below.
            KeyEventHost.checkAtLeast("bufferForPlaybackMs", Integer.MAX_VALUE, "0", 0);
            KeyEventHost.checkAtLeast("bufferForPlaybackAfterRebufferMs", Integer.MAX_VALUE, "0", 0);
            KeyEventHost.checkAtLeast("minBufferMs", Integer.MAX_VALUE, "bufferForPlaybackMs", Integer.MAX_VALUE);
            KeyEventHost.checkAtLeast("minBufferMs", Integer.MAX_VALUE, "bufferForPlaybackAfterRebufferMs", Integer.MAX_VALUE);
            KeyEventHost.checkAtLeast("maxBufferMs", Integer.MAX_VALUE, "minBufferMs", Integer.MAX_VALUE);

            final KeyEventHost loadControl = new KeyEventHost(new BufferAllocator(), Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
            Assertions.checkState(!builder.built);
            builder.loadControlSupplier = new ComponentSupplier(loadControl, 2);

            Assertions.checkState(!builder.built);
            builder.built = true;

            this.exoPlayer = new PlaybackEngine(builder);
            // Starts the 500 ms window in which onSensorChanged ignores uncovering.
            this.startTimeMs = System.currentTimeMillis();

            //Set the media source
            {
                final MediaPlayer2 exoPlayer = this.exoPlayer;

                final MediaEntryBuilder builder2 = new MediaEntryBuilder();
                builder2.uri = uri;
                builder2.mimeType = "audio";

                // The message becomes a single media source, built by a second SourceFactory over
                // the same task factory.
                final MediaSourceBase source = (new SourceFactory(this.cache)).create(builder2.build());

                final PlaybackEngine player = (PlaybackEngine) exoPlayer;
                player.checkThread();

                List<MediaSourceBase> list = Collections.singletonList(source);
                player.checkThread();

                final ArrayList mediaSource_queue = player.sourceHolders;
                final int size = mediaSource_queue.size();

                player.checkThread();

                Assertions.checkArgument(size >= 0);

                // Insert position: the end of the holder list.
                int safe_size = Math.min(size, mediaSource_queue.size());

                // An empty holder list takes the direct setSources path, passing whether
                // maskingIndex is -1.
                if(mediaSource_queue.isEmpty())
                {
                    player.setSources(list, player.maskingIndex == -1);
                }
                else
                {
                    // Otherwise the source is appended: the pending operation count goes up, a
                    // masked timeline and position are computed from the old playback info, and
                    // the change is sent to the internal player as a message carrying the insert
                    // position before the playback info is updated.
                    PlaybackSnapshot oldPlaybackInfo = player.playbackInfo;
                    final TimelineData previousWindowIndex = oldPlaybackInfo.timeline;
                    player.pendingOperations++;

                    ArrayList positionedSources = player.addHolders(safe_size, list);
                    PlaylistTimeline timeline = new PlaylistTimeline(mediaSource_queue, player.shuffleOrder);

                    int oldMaskingMediaItemIndex = player.windowIndexOf(oldPlaybackInfo);
                    long oldMaskingPositionMs = player.positionOf(oldPlaybackInfo);

                    PlaybackSnapshot newPlaybackInfo = player.maskTimeline(oldPlaybackInfo, timeline, player.positionAfterChange(previousWindowIndex, timeline, oldMaskingMediaItemIndex, oldMaskingPositionMs));

                    final ShuffleOrdering shuffleOrder = player.shuffleOrder;

                    final MessageHandler controller = player.internalPlayer.messageHandler;
                    final SourceListUpdate messageObj = new SourceListUpdate(positionedSources, shuffleOrder, -1, -9223372036854775807L);

                    final PendingMessage message = MessageHandler.obtainPending();

                    message.message = controller.handler.obtainMessage(18, safe_size, 0, messageObj);
                    message.send();

                    player.updatePlaybackInfo(newPlaybackInfo, 0, 1, false, 5, -9223372036854775807L, -1, false);
                }


            }

            ((PlaybackEngine) this.exoPlayer).listeners.add(new PlayerListener(this, ratio, resume));
        }

        ((PlaybackEngine) this.exoPlayer).setPlayWhenReady(true);

        {
            //Content type and usage depend on the playback mode
            final int flag1 = resume ? 1 : 2;
            final int flag2 = resume ? 2 : 1;
            // Example: resume true gives 1 and 2, false gives 2 and 1; onSensorChanged compares
            // the engine's contentType with 1 and 2 to choose between restarting and stopping.
            final SoundAttributes attributes = new SoundAttributes(flag1, 0, flag2, 1, 0);

            ((PlaybackEngine) this.exoPlayer).setAudioAttributes(attributes, false);
        }

        ((PlaybackEngine) this.exoPlayer).prepare();
    }

    /**
     * Stops the current playback.
     */
    public final synchronized void stopPlayback(boolean reset)
    {
        // Clears the slot only if it still holds this player, so stopping a replaced player leaves
        // the new one current.
        synchronized(ProximityPlayer.class)
        {
            //Check if the current message to be cleared matches this one
            if(current.isPresent() && (current.get() == this))
            {
                current = EmptyOutcome.INSTANCE;
            }
        }


        if(this.exoPlayer != null)
        {
            ((PlaybackEngine)this.exoPlayer).stop();
            ((PlaybackEngine)this.exoPlayer).release();
        }

        // Only a reset stop unregisters the sensor and releases the wake lock; setCurrent and the
        // sensor-driven restart and stop pass false.
        if(reset)
        {
            this.sensorManager.unregisterListener(this, this.proximitySensor);

            //Get wake lock
            final PowerManager.WakeLock wakeLock = this.wakeLock;

            //If the wake lock is held
            if (wakeLock != null && wakeLock.isHeld())
            {
                //Release it
                wakeLock.release();
            }
        }

        this.exoPlayer = null;
        // Listeners get onNear after every stop, whether or not an engine existed.
        notifyNear();
    }


    /**
     * No engine or sensor registration is made here; both come from startPlayback and the first
     * ready state.
     */
    public ProximityPlayer(Context context, ProximityCallback listener, Uri uri, String message_id)
    {
        this.context     = context;
        this.uri         = uri;
        this.source      = message_id;
        this.listenerRef = new WeakReference<>(listener);
        this.cache       = new TaskFactory(context);

        final PickerParameters parameters = new PickerParameters(new PickerParametersBuilder(context));
        // The track picker gets parameters built from the context before any engine uses it.
        this.httpCache = new TrackPicker(context);
        {
            this.httpCache.applyParameters(parameters);
        }

        this.handler = new WeakHandler(this, 0);
        this.audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

        this.sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on a device without a proximity sensor.
        this.proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        // Implementation chosen by API level, split at Android O.
        this.audioRouter = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new JobCacheManager(context):new LegacyCacheManager(context);
        this.wakeLock    = ((PowerManager)context.getSystemService(Context.POWER_SERVICE)).newWakeLock(32, "f");
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        if(event.sensor.getType() != Sensor.TYPE_PROXIMITY)
        {
            return;
        }

        MediaPlayer2 exoPlayer = this.exoPlayer;
        // Only acts while an engine exists, is in the ready state (3) and is playing; covering or
        // uncovering at other times changes nothing.
        if(exoPlayer == null || ((PlaybackEngine)exoPlayer).playbackState() != 3 || !((PlayerCore)this.exoPlayer).isPlaying())
        {
            return;
        }

        int state;
        // Near means a reading under 5 that is not the sensor's maximum range. Example: max range
        // 5 with reading 0 gives near; max range 3 with reading 3 gives far even though it is
        // under 5.
        if(event.values[0] < 5f && event.values[0] != this.proximitySensor.getMaximumRange())
        {
            state = 0;
        }
        else
        {
            state = 3;
        }

        final PowerManager.WakeLock wakeLock = this.wakeLock;

        boolean flag = false;
        // A near reading asks for a restart only if the engine's contentType is not 1; any listed
        // output device then cancels it.
        if(state == 0)
        {
            final PlaybackEngine engine = (PlaybackEngine)this.exoPlayer;
            engine.checkThread();

            if(engine.audioAttributes.contentType != 1)
            {
                flag = true;

                //Headsets, headphones, USB and Bluetooth outputs keep the current routing
                final AudioManager routerAudioManager = (AudioManager)this.audioRouter.audioManager;
                if(routerAudioManager != null)
                {
                    // One matching device is enough: the loop runs over all outputs, and flag can
                    // only go from true to false.
                    for(AudioDeviceInfo info : routerAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS))
                    {
                        if(info.getType() == 3 || info.getType() == 4 || info.getType() == 11
                                || info.getType() == 22 || info.getType() == 8 || info.getType() == 26
                                || info.getType() == 7)
                        {
                            flag = false;
                        }
                    }
                }
            }
        }

        //If the sensor is covered and no external output is connected
        if (flag)
        {
            // Position as a fraction of length, e.g. 3000 of 12000 ms gives 0.25, which the new
            // PlayerListener seeks to once ready.
            final double ratio = (double) (((PlaybackEngine) this.exoPlayer).currentPosition()) / (((PlaybackEngine) this.exoPlayer).duration());

            //Activate wake lock
            if (wakeLock != null)
            {
                // Held from here until the sensor is uncovered or playback ends, fails or is
                // reset.
                wakeLock.acquire();
            }

            // stopPlayback(false) empties the current slot; restoring it keeps this player current
            // during the restart, and setCurrent on itself stops nothing.
            final boolean wasCurrent = current.isPresent() && (current.get() == this);
            this.stopPlayback(false);
            if (wasCurrent)
            {
                setCurrent(this);
            }

            // A new engine is built because stopPlayback nulled it; any failure is swallowed,
            // leaving playback stopped after the onNear that stopPlayback posted.
            try
            {
                this.startPlayback(ratio, true);
            }
            catch(Exception e)
            {
                //Playback stays stopped
            }


        }
        else
        {
            // A far reading stops playback only when contentType is not 2 and more than 500 ms
            // have passed since the engine was built, so a far reading 300 ms after a restart is
            // ignored.
            if(state == 3)
            {
                final PlaybackEngine engine = (PlaybackEngine)this.exoPlayer;
                engine.checkThread();

                if((engine.audioAttributes.contentType != 2) && (System.currentTimeMillis() - startTimeMs) > 500L)
                {
                    if (wakeLock != null && wakeLock.isHeld())
                    {
                        wakeLock.release();
                    }

                    // Reset false keeps the sensor registered; events then return early because
                    // the engine is null.
                    this.stopPlayback(false);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }
}
