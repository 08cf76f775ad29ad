/*
 * Holds fixed groups of int ids as public static final arrays of one to nine entries each. The
 * abstract class has no methods and only holds these constants.
 */
package app.message.parse;

public abstract class MessageAttrIds {
    /**
     * attrIdsSingle holds one id and attrIdsTriple three. The lettered arrays are named by letter
     * alone, not by their size.
     */
    public final static int[] attrIdsSingle = new int[] {2130968794};

    public final static int[] attrIdsTriple = new int[] {2130968664, 2130968666, 2130968849};

    public final static int[] attrIdsC = new int[]
            {2130969541};
    public final static int[] attrIdsD = new int[]
            {2130969567, 2130969568,
                    2130969569, 2130969570};
    public final static int[] attrIdsE = new int[]
            {2130969758};
    public final static int[] attrIdsF = new int[]
            {2130969067, 2130969068, 2130969072,
                    2130969075, 2130969266, 2130969847};
    public final static int[] attrIdsG = new int[]
            {2130969807, 2130969808, 2130969809, 2130969810,
                    2130969811, 2130969812, 2130969813};
    public final static int[] attrIdsH = new int[]
            {2130968908, 2130968909};
    public final static int[] attrIdsI = new int[]
            {2130969010, 2130969011,
                    2130969917, 2130969918,
                    2130969920, 2130969921, 2130969922,
                    2130969929, 2130969930};

}
