package androidx.emoji2.text;

/** Where a zip file's central directory lies: its offset a and its size b. */
public final class ZipCentralDirectory {
    public long a;
    public long b;
}
