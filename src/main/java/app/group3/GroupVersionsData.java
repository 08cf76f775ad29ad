/*
 * Holds member, title and image version counters, with a variant tag chosen by the constructor
 * that decides whether toString prints them.
 */
package app.group3;

public final class GroupVersionsData {
    // Selects the toString form; only 0 prints the versions
    public int variant;
    public int memberVersion;
    public int imageVersion;
    public int titleVersion;
    /** Which version compareVersions picked: 1 the title one, -1 the image one, 0 neither. */
    public int totalVersion;

    /**
     * Variant 3 with all counters 0.
     */
    public GroupVersionsData() {
        variant = 3;
        memberVersion = 0;
        titleVersion = 0;
        imageVersion = 0;
    }

    public GroupVersionsData(int variant) {
        this.variant = variant;
    }

    /**
     * The argument is ignored; the result is variant 1.
     */
    public GroupVersionsData(Object ignored) {
        this(1);
    }

    /**
     * Arguments are member, title, image, in that order; variant 2.
     */
    public GroupVersionsData(int memberVersion, int titleVersion, int imageVersion) {
        variant = 2;
        this.memberVersion = memberVersion;
        this.titleVersion = titleVersion;
        this.imageVersion = imageVersion;
    }

    @Override
    public String toString() {
        switch (variant) {
            case 0:
                return "GroupVersionsData{member=" + this.memberVersion + ", title=" + this.titleVersion + ", image=" + this.imageVersion + '}';
            default:
                // Variants other than 0 print Object's class-and-hash form.
                return super.toString();
        }
    }
}
