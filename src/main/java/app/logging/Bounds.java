package app.logging;

/** The area that GlideModuleBase.applyBounds is given to fill; nothing reads a member of it yet. */
public final class Bounds {
}
