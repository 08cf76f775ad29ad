// Stand-in for ReLinker's ZipFileInZipEntry (an open APK and the library's entry in it), which R8
// merged into a tagged pair under this name.
package app.tuple;

public final class TaggedPair {

    public final int tag;
    public final Object first;
    public final Object second;

    public TaggedPair(int tag, Object first, Object second) {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }
}
