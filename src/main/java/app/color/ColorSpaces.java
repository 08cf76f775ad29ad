package app.color;

/**
 * Maps the ISO/IEC 23001-8 codes that MKV colour elements carry to the player's colour constants;
 * -1 for a code that has no mapping.
 */
public final class ColorSpaces {
    public static final int COLOR_SPACE_BT709 = 1;
    public static final int COLOR_SPACE_BT601 = 2;
    public static final int COLOR_SPACE_BT2020 = 6;
    public static final int COLOR_TRANSFER_SDR = 3;
    public static final int COLOR_TRANSFER_ST2084 = 6;
    public static final int COLOR_TRANSFER_HLG = 7;

    private ColorSpaces() {
    }

    /** Colour primaries code to colour space. */
    public static int spaceOf(int isoColorPrimaries) {
        switch (isoColorPrimaries) {
            case 1:
                return COLOR_SPACE_BT709;
            case 4:
            case 5:
            case 6:
            case 7:
                return COLOR_SPACE_BT601;
            case 9:
                return COLOR_SPACE_BT2020;
            default:
                return -1;
        }
    }

    /** Transfer characteristics code to colour transfer. */
    public static int transferOf(int isoTransferCharacteristics) {
        switch (isoTransferCharacteristics) {
            case 1:
            case 6:
            case 7:
                return COLOR_TRANSFER_SDR;
            case 16:
                return COLOR_TRANSFER_ST2084;
            case 18:
                return COLOR_TRANSFER_HLG;
            default:
                return -1;
        }
    }
}
