package k0;

/** Stand-in for Realm's OrderedCollectionChangeSet.Range (obfuscated k0.t_2): a run of positions. */
public class t_2 {

    public final int start;
    public final int count;

    public t_2(int start, int count) {
        this.start = start;
        this.count = count;
    }
}
