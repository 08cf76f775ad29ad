/*
 * Bundles unrelated helpers. Static methods compute a tab's indicator box, pass Realm objects into
 * a native query and test for the main thread. Instance methods implement several provider
 * interfaces, and their results depend on the kind fixed at construction. updateIndicator builds
 * on indicatorBounds to move a drawable between the boxes of two tabs.
 */
package app.util;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import app.tabs.ContentView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.components.ComponentRegistrar;

import app.action.ActionExecutor;
import app.action.ThreadFactoryHolder;

import io.realm.internal.TableQuery;
import io.realm.internal.objectstore.OsKeyPathMapping;
import io.realm.RealmAny;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.Nullable;

import app.provider.ComponentProvider;
import app.components.ComponentCollector;
import app.components.ComponentInfo;
import app.holder.ValueHolder;
import app.values.ValueObserver;
import app.values.ValueResolver;
import app.supplier.ValueSupplier;
import app.indicator.IndicatorMath;
import app.clock.DensityUtils;
import app.executor.DefaultExecutor;
import app.handler.DefaultHandler;
import app.handler.EmptyHandler;
import app.dependency.ComponentDependency;
import app.registry.ExecutorRegistry;

// The behaviour of several methods is selected by kind.
public class ConfigurableFactory implements ComponentProvider, ComponentCollector, ValueSupplier, ValueObserver, ValueResolver {

    /**
     * Set once by either constructor. create, get and toString branch on it, and any kind without
     * its own case takes that switch's default.
     */
    public final int kind;
    public ConfigurableFactory(int k) { this.kind = k; }

    public static ConfigurableFactory instance;

    /**
     * Returns the tab view's own edges. When the layout doesn't draw a full-width indicator and
     * the view is a ContentView, it returns a box of the content's size centred on the view
     * instead. A null view gives an empty RectF at 0,0.
     */
    public static RectF indicatorBounds(TabLayout tab, View tabView) {
        if (tabView == null) {
            return new RectF();
        }
        int tabViewContentLeft = tabView.getLeft();
        int tabViewContentRight = tabView.getRight();
        int tabViewTop = tabView.getTop();
        int tabViewBottom = tabView.getBottom();
        if (!tab.isTabIndicatorFullWidth() && tabView instanceof ContentView) {
            ContentView contentView = (ContentView) tabView;
            int contentWidth = contentView.getContentWidth();
            int contentHeight = contentView.getContentHeight();
            int minRequiredWidth;
            minRequiredWidth = (int) DensityUtils.dpToPx(contentView.getContext(), 24);
            // Content narrower than the minimum from DensityUtils.dpToPx for 24 is widened to it.
            // Example: a view from 100 to 300 with content 30 wide and a minimum of 48 gives
            // centre 200 and edges 176 and 224.
            if (contentWidth < minRequiredWidth) {
                contentWidth = minRequiredWidth;
            }
            int tabViewCenterX = (tabViewContentLeft + tabViewContentRight) / 2;
            int tabViewCenterY = (tabViewTop + tabViewBottom) / 2;
            // Halving uses integer division, so an odd width loses a pixel: content 41 wide gives
            // edges at centre minus 20 and centre plus 20.
            tabViewContentLeft = tabViewCenterX - contentWidth / 2;
            tabViewContentRight = tabViewCenterX + contentWidth / 2;
            tabViewTop = tabViewCenterY - contentHeight / 2;
            tabViewBottom = tabViewCenterY + contentHeight / 2;
        }
        return new RectF(tabViewContentLeft, tabViewTop, tabViewContentRight, tabViewBottom);
    }

    /**
     * Collects each RealmAny's a() value, in order, into the array passed to o. An
     * IllegalStateException from any a() call is rethrown as IllegalArgumentException with the
     * cause kept, and o is then never reached. With no models, an empty array is passed.
     */
    public static void bindQueryArgs(
            TableQuery nativeQuery,
            OsKeyPathMapping keyPathMapping,
            String propertyName,
            RealmAny... realmModels
    ) {
        long[] nativeObjPointers = new long[realmModels.length];
        try {
            for (int i = 0; i < realmModels.length; i++) {
                nativeObjPointers[i] = realmModels[i].a();
            }
        } catch (IllegalStateException ex) {
            throw new IllegalArgumentException("Unmanaged Realm objects are not valid query arguments", ex);
        }
        nativeQuery.o(keyPathMapping, propertyName, nativeObjPointers);
    }

    public static final boolean isMainThread() {
        // Looper.myLooper() is null on a thread without a looper, so such threads give false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public final Object create() {
        // Every call builds a new object. Kind 8 creates a single-thread ExecutorService using
        // ThreadFactoryHolder.FACTORY and registers it with ExecutorRegistry before returning it.
        switch (kind){
            case 7:
                return new ActionExecutor();
            case 8:
                final ExecutorService service =
                        Executors.newSingleThreadExecutor(ThreadFactoryHolder.FACTORY);
                ExecutorRegistry.register(service);
                return service;
            default:
                return new DefaultExecutor();
        }
    }

    @Override
    public final Object apply(Object key) {
        // A non-String key throws ClassCastException, a null key makes System.getProperty throw,
        // and an unset property gives null.
        return System.getProperty((String) key);
    }

    @Override
    public final List wrapComponents(ComponentRegistrar componentRegistrar) {
        List components = new ArrayList();
        for (ComponentInfo component: componentRegistrar.getComponents()) {
            if (component.name != null) {
                component = new ComponentInfo(
                    component.name,
                    component.type,
                    component.instantiation,
                    component.publisher,
                    component.version,
                    new ComponentDependency(component.name, 1, component),
                    component.deferred
                );
            }
            components.add(component);
        }
        return components;
    }

    @Override
    public final Object getValue(ValueHolder holder) {
        return holder.value;
    }

    @Override
    public final Object get(){
        // Kind 20 gives null, kind 22 the shared EmptyHandler instance, and every other kind the
        // shared DefaultHandler instance.
        switch (kind){
            case 20:
                return null;
            case 22:
                return EmptyHandler.INSTANCE;
            default:
                return DefaultHandler.INSTANCE;
        }
    }

    /**
     * Only left and right change. Each is IndicatorMath.interpolate of the start and end boxes'
     * edge, cast to int, with positionOffset. Top and bottom keep the drawable's current values,
     * and a null title contributes edges at 0.
     */
    public void updateIndicator(TabLayout tabLayout, @Nullable View startTitle, @Nullable View endTitle, float positionOffset, Drawable tabSelectedIndicator) {
        RectF startIndicator = indicatorBounds(tabLayout, startTitle);
        RectF endIndicator = indicatorBounds(tabLayout, endTitle);
        tabSelectedIndicator.setBounds(
                IndicatorMath.interpolate((int) startIndicator.left, positionOffset, (int) endIndicator.left),
                tabSelectedIndicator.getBounds().top,
                IndicatorMath.interpolate((int) startIndicator.right, positionOffset, (int) endIndicator.right),
                tabSelectedIndicator.getBounds().bottom
        );
    }

    @Override
    public final String toString(){
        // Other kinds use Object's class-name-and-hash text.
        switch (kind){
            case 18:
                return "EmptyAction";
            default:
                return super.toString();
        }
    }

    /**
     * Behaves like the one-argument constructor; the second argument is not stored.
     */
    public ConfigurableFactory(int k, int ignored) { this.kind = k; }

}
