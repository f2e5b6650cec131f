/*
 * Holds a fixed table of twenty-three int values and exposes them through static final fields. The
 * static block first fills the private constants array through initConstants, then copies each
 * slot into its field. The array must therefore be built before any field is read, and both steps
 * happen once, when the class is first initialized. Some slots are published twice: indexes 0, 1
 * and 4 each back a second alias field holding the same value. Only eight fields are public.
 */
package fennenia.tasks;

public class BankConstants {
    public static final int constant00;
    public static final int constant01Alias;
    public static final int constant01;
    public static final int constant04Alias;
    public static final int constant04;
    public static final int constant09;
    public static final int constant14;
    public static final int constant21;

    static {
        // initConstants must run first, because every assignment below reads the array it
        // allocates.
        BankConstants.initConstants();
        constant00 = BankConstants.constants[0];
        constant01 = BankConstants.constants[1];
        constant02 = BankConstants.constants[2];
        constant03 = BankConstants.constants[3];
        constant04 = BankConstants.constants[4];
        constant05 = BankConstants.constants[5];
        constant06 = BankConstants.constants[6];
        constant07 = BankConstants.constants[7];
        constant08 = BankConstants.constants[8];
        constant09 = BankConstants.constants[9];
        constant10 = BankConstants.constants[10];
        constant11 = BankConstants.constants[11];
        constant12 = BankConstants.constants[12];
        constant13 = BankConstants.constants[13];
        constant14 = BankConstants.constants[14];
        constant15 = BankConstants.constants[15];
        constant16 = BankConstants.constants[16];
        constant17 = BankConstants.constants[17];
        // The alias fields read the same slots as constant01 and constant04, so each pair is
        // always equal, and changing one slot changes both.
        constant01Alias = BankConstants.constants[1];
        constant04Alias = BankConstants.constants[4];
        constant18 = BankConstants.constants[18];
        constant19 = BankConstants.constants[19];
        constant20 = BankConstants.constants[20];
        constant00Alias = BankConstants.constants[0];
        constant21 = BankConstants.constants[21];
        constant22 = BankConstants.constants[22];
    }

    private static final int constant16;
    private static final int constant18;
    private static final int constant19;
    private static final int constant03;
    private static final int constant07;
    private static final int constant22;
    /**
     * Not final, so it stays assignable after class initialization, but only initConstants fills
     * it.
     */
    private static int[] constants;
    private static final int constant06;
    private static final int constant20;
    private static final int constant00Alias;
    private static final int constant05;
    private static final int constant02;
    private static final int constant15;
    private static final int constant17;
    private static final int constant12;
    private static final int constant13;
    private static final int constant10;
    private static final int constant08;
    private static final int constant11;

    /**
     * Allocates exactly 23 slots, matching indexes 0 through 22 read by the static block. Adding a
     * field means growing this array and setting its slot here.
     */
    private static void initConstants() {
        BankConstants.constants = new int[23];
        BankConstants.constants[0] = 79;
        BankConstants.constants[1] = 110;
        BankConstants.constants[2] = 89;
        BankConstants.constants[3] = 99;
        BankConstants.constants[4] = 80;
        BankConstants.constants[5] = 92;
        BankConstants.constants[6] = 85;
        BankConstants.constants[7] = 86;
        BankConstants.constants[8] = 98;
        // Slot 9 is the only value outside the range 75 to 125 held by every other slot.
        BankConstants.constants[9] = 2000;
        BankConstants.constants[10] = 88;
        BankConstants.constants[11] = 84;
        BankConstants.constants[12] = 94;
        BankConstants.constants[13] = 83;
        BankConstants.constants[14] = 75;
        BankConstants.constants[15] = 87;
        BankConstants.constants[16] = 82;
        BankConstants.constants[17] = 91;
        BankConstants.constants[18] = 96;
        BankConstants.constants[19] = 93;
        BankConstants.constants[20] = 90;
        BankConstants.constants[21] = 125;
        BankConstants.constants[22] = 81;
    }
}
