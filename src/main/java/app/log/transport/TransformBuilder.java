/*
 * Collects the twelve parts of a Transform (four points, four weights and four handles) and copies
 * them into a new Transform in build. Constructor mode 1 fills every slot with a fresh default, so
 * build yields a transform with no null parts. The no-arg constructor and any other mode leave all
 * slots null for the caller to fill before building.
 */
package app.log.transport;

import app.chat.map.GlideModuleBase;
import app.logging.AppStartup;
import app.logging.FixedWeight;
import app.logging.OffsetPointModule;
import app.logging.PointModule;
import app.logging.Transform;
import app.logging.Weight;

public final class TransformBuilder {
    public Object startPoint;
    public Object endPoint;
    public Object controlPointA;
    public Object controlPointB;
    public Object startWeight;
    public Object endWeight;
    public Object controlWeightA;
    public Object controlWeightB;
    public Object startHandle;
    public Object endHandle;
    public Object controlHandleA;
    public Object controlHandleB;

    /**
     * Weights start as FixedWeight(0.0f). Each slot gets its own new object, so no two parts share
     * an instance.
     */
    public TransformBuilder(int i) {
        if (i != 1) {
            return;
        }
        this.startPoint = new PointModule();
        this.endPoint = new PointModule();
        this.controlPointA = new PointModule();
        this.controlPointB = new PointModule();
        this.startWeight = new FixedWeight(0.0f);
        this.endWeight = new FixedWeight(0.0f);
        this.controlWeightA = new FixedWeight(0.0f);
        this.controlWeightB = new FixedWeight(0.0f);
        this.startHandle = new AppStartup();
        this.endHandle = new AppStartup();
        this.controlHandleA = new AppStartup();
        this.controlHandleB = new AppStartup();
    }

    /**
     * Only PointModule and OffsetPointModule are singled out. Any other module, and null, skips
     * both branches.
     */
    public static void checkAnimatable(GlideModuleBase modules) {
        if (modules instanceof PointModule) {
            ((PointModule) modules).getClass();
        } else if (modules instanceof OffsetPointModule) {
            ((OffsetPointModule) modules).getClass();
        }
    }

    public final Transform build() {
        // Copies references, not objects, so the Transform shares its parts with this builder, and
        // repeated builds share them too. A slot holding the wrong type makes its cast throw
        // ClassCastException, while null slots pass through.
        Transform transform = new Transform(0);
        transform.startPoint = (GlideModuleBase) this.startPoint;
        transform.endPoint = (GlideModuleBase) this.endPoint;
        transform.controlPointA = (GlideModuleBase) this.controlPointA;
        transform.controlPointB = (GlideModuleBase) this.controlPointB;
        transform.startWeight = (Weight) this.startWeight;
        transform.endWeight = (Weight) this.endWeight;
        transform.controlWeightA = (Weight) this.controlWeightA;
        transform.controlWeightB = (Weight) this.controlWeightB;
        transform.startHandle = (AppStartup) this.startHandle;
        transform.endHandle = (AppStartup) this.endHandle;
        transform.controlHandleA = (AppStartup) this.controlHandleA;
        transform.controlHandleB = (AppStartup) this.controlHandleB;
        return transform;
    }

    public TransformBuilder() {
    }
}
