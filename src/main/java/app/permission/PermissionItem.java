package app.permission;

/** One row of the permission screen: its icon, name and why the app needs it. */
public final class PermissionItem {

    public final int icon;
    public final String name;
    public final String description;

    public PermissionItem(int icon, String name, String description) {
        this.icon = icon;
        this.name = name;
        this.description = description;
    }
}
