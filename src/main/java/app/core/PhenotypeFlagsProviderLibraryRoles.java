package app.core;

// Out of the build: library roles R8 merged into PhenotypeFlagsProvider, moved here unchanged —
// Firebase datatransport's component graph (its Dagger builder: app.graph, app.inject, app.schema,
// app.time, ...; the transport runtime on the class path builds its own, and nothing in the app asks
// for it) and ExoPlayer's data source factory over the app's stream-source names (the kept class
// builds the same chain from ExoPlayer's DataSource names).

import android.content.Context;

import app.backend.ContextBoundFactory;
import app.call6.ClockSource;
import app.call6.MediaHelper;
import app.chat.media2.MediaJobFactory;
import app.chat.media2.MediaTaskFactory;
import app.chat.media2.MultiHolder;
import app.context.ContextHolder;
import app.dialog.DialogTaskFactory;
import app.graph.ComponentGraph;
import app.graph.CompositeFactory;
import app.graph.RootFactory;
import app.inject.CachedProvider;
import app.player.pool.ContentDataSource;
import app.player.pool.RoutingDataSource;
import app.player.stream.HttpStreamSource;
import app.player.stream.LocalStreamSource;
import app.player.stream.StreamSource;
import app.player.stream.StreamSourceFactory;
import app.schema.ContextValueFactory;
import app.schema.SchemaModule;
import app.supply.ValueSupplier;
import app.tasks.TaggedFactory;
import app.time.TimeModule;
import app.work.ClockBoundFactory;

public abstract class PhenotypeFlagsProviderLibraryRoles implements StreamSourceFactory {
    public Context context;

    @Override // app.player.stream.StreamSourceFactory
    public StreamSource createHttpClient() {
        // The local source gets the application context, and the content source gets the context
        // as stored.
        return new RoutingDataSource(new LocalStreamSource(this.context.getApplicationContext(), new HttpStreamSource("GenericUserAgent", 8000, 8000, new MultiHolder(19))), new ContentDataSource(this.context, null));
    }

    /**
     * Requires a context. Fields are assigned to graph before later steps read them back, so
     * rootProvider, contextHolder and taggedProvider must be set first.
     */
    public ComponentGraph createComponentGraph() {
        Context context = this.context;
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        ComponentGraph graph = new ComponentGraph();
        graph.rootProvider = CachedProvider.of(RootFactory.INSTANCE);
        ContextHolder contextHolder = new ContextHolder(context);
        graph.contextHolder = contextHolder;
        MediaHelper wallClock = TimeModule.wallClock;
        ClockSource uptimeClock = TimeModule.uptimeClock;
        ContextBoundFactory contextFactory = new ContextBoundFactory(contextHolder, wallClock, uptimeClock, 0);
        graph.taggedProvider = CachedProvider.of(new TaggedFactory(15, contextHolder, contextFactory));
        // This is the same holder created above, read back from graph.
        ContextHolder holder = graph.contextHolder;
        ClockSource schemaClock = SchemaModule.clock;
        MediaHelper schemaHelper = SchemaModule.helper;
        graph.boundFactory = new ContextBoundFactory(holder, schemaClock, schemaHelper, 1);
        ValueSupplier contextValueProvider = CachedProvider.of(new ContextValueFactory(holder, 0));
        ClockSource configClock = SchemaModule.config;
        ContextBoundFactory boundFactory = graph.boundFactory;
        // One sharedProvider instance is passed to several factories below, so they all receive
        // the same object.
        ValueSupplier sharedProvider = CachedProvider.of(new CompositeFactory(wallClock, uptimeClock, configClock, boundFactory, contextValueProvider, 2));
        graph.sharedProvider = sharedProvider;
        ClockBoundFactory clockFactory = new ClockBoundFactory(wallClock, 24);
        ContextHolder currentHolder = graph.contextHolder;
        MediaTaskFactory taskFactory = new MediaTaskFactory(currentHolder, sharedProvider, clockFactory, uptimeClock, 6);
        ValueSupplier rootProvider = graph.rootProvider;
        ValueSupplier taggedProvider = graph.taggedProvider;
        CompositeFactory compositeTask = new CompositeFactory(rootProvider, taggedProvider, taskFactory, sharedProvider, sharedProvider, 1);
        DialogTaskFactory dialogTask = new DialogTaskFactory(currentHolder, taggedProvider, sharedProvider, taskFactory, rootProvider, sharedProvider, wallClock, uptimeClock, sharedProvider, 2);
        MediaJobFactory jobFactory = new MediaJobFactory(rootProvider, sharedProvider, taskFactory, sharedProvider);
        graph.graphProvider = CachedProvider.of(new CompositeFactory(wallClock, uptimeClock, compositeTask, dialogTask, jobFactory, 0));
        return graph;
    }
}
