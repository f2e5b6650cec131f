/*
 * Defines a fixed catalogue of seventy-one named settings, each with a label and two mutable
 * flags, enabled and visible. Class initialisation first fills an integer table, then fills a
 * string table from it. Each string entry comes from one of three decoders: Base64 plus
 * repeating-key XOR, a cipher keyed by a whole digest, or DES keyed by a truncated digest. Only
 * after both tables exist are the public constants built by indexing into them, and they are then
 * gathered in declaration order into the shared values list. Callers read each constant's label
 * and flags and may change the flags, but a label never changes after construction.
 */
package fennenia.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * There is no equals or hashCode override, so settings compare by reference. The values list holds
 * the very same instances as the named constants, so a flag changed through one is seen through
 * the other.
 */
public class Setting
{
    /**
     * Holds every index and size the class uses. It has 72 slots, each assigned once by
     * initIntTable, and no shown code changes them later. The string table, every constant and two
     * of the decoders read from it, so it must be filled before anything else runs.
     */
    private static int[] intTable;
    /**
     * Its size comes from intTable[71], and each slot is set once by initStringTable. A slot holds
     * null when its decoder caught an exception, and that null then becomes the label of whichever
     * constant reads the slot.
     */
    private static String[] stringTable;
    /**
     * Fixed at construction and never reassigned. It can be null if the decoder for its table slot
     * failed, and toString and getLabel pass such a null through unchanged.
     */
    private final String label;
    /**
     * Starts from the constructor argument and changes only through setEnabled. The constants are
     * shared static instances, so a change is visible to every caller that holds the same
     * constant.
     */
    private boolean enabled;
    private boolean visible;

    // The lookup tables have to be filled before the constants below are built.
    static
    {
        // Static initialisers run in textual order, so this block runs before the constant fields
        // below. initStringTable reads intTable for its array length and for every slot index, and
        // decodeXor and decryptDes read intTable too. If the two calls were swapped, the first
        // read of intTable would throw a NullPointerException and class initialisation would fail.
        initIntTable();
        initStringTable();
    }

    /**
     * The first seven constants, setting00 to setting06, read their labels from slots intTable[0]
     * to intTable[6]. Both their flags are intTable[1] != 0, and intTable[1] is the length of a
     * one-space string, so these seven start enabled and visible.
     */
    public static final Setting setting00 = new Setting(
            stringTable[intTable[0]],
            intTable[1] != 0,
            intTable[1] != 0
    );
    public static final Setting setting01 = new Setting(
            stringTable[intTable[1]],
            intTable[1] != 0,
            intTable[1] != 0
    );
    public static final Setting setting02 = new Setting(
            stringTable[intTable[2]],
            intTable[1] != 0,
            intTable[1] != 0
    );
    public static final Setting setting03 = new Setting(
            stringTable[intTable[3]],
            intTable[1] != 0,
            intTable[1] != 0
    );
    public static final Setting setting04 = new Setting(
            stringTable[intTable[4]],
            intTable[1] != 0,
            intTable[1] != 0
    );
    public static final Setting setting05 = new Setting(
            stringTable[intTable[5]],
            intTable[1] != 0,
            intTable[1] != 0
    );
    public static final Setting setting06 = new Setting(
            stringTable[intTable[6]],
            intTable[1] != 0,
            intTable[1] != 0
    );
    /**
     * From here on the constant number and the table index differ: setting07 to setting31 read
     * slots intTable[46] to intTable[70] in order. Each of them takes both flags from intTable[0]
     * != 0, as do all the later constants.
     */
    public static final Setting setting07 = new Setting(
            stringTable[intTable[46]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting08 = new Setting(
            stringTable[intTable[47]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting09 = new Setting(
            stringTable[intTable[48]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting10 = new Setting(
            stringTable[intTable[49]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting11 = new Setting(
            stringTable[intTable[50]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting12 = new Setting(
            stringTable[intTable[51]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting13 = new Setting(
            stringTable[intTable[52]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting14 = new Setting(
            stringTable[intTable[53]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting15 = new Setting(
            stringTable[intTable[54]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting16 = new Setting(
            stringTable[intTable[55]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting17 = new Setting(
            stringTable[intTable[56]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting18 = new Setting(
            stringTable[intTable[57]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting19 = new Setting(
            stringTable[intTable[58]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting20 = new Setting(
            stringTable[intTable[59]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting21 = new Setting(
            stringTable[intTable[60]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting22 = new Setting(
            stringTable[intTable[61]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting23 = new Setting(
            stringTable[intTable[62]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting24 = new Setting(
            stringTable[intTable[63]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting25 = new Setting(
            stringTable[intTable[64]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting26 = new Setting(
            stringTable[intTable[65]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting27 = new Setting(
            stringTable[intTable[66]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting28 = new Setting(
            stringTable[intTable[67]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting29 = new Setting(
            stringTable[intTable[68]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting30 = new Setting(
            stringTable[intTable[69]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting31 = new Setting(
            stringTable[intTable[70]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    /**
     * setting32 to setting70 read slots intTable[7] to intTable[45] in order. Across all
     * seventy-one constants, each of intTable[0] to intTable[70] is used exactly once as a label
     * index.
     */
    public static final Setting setting32 = new Setting(
            stringTable[intTable[7]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting33 = new Setting(
            stringTable[intTable[8]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting34 = new Setting(
            stringTable[intTable[9]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting35 = new Setting(
            stringTable[intTable[10]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting36 = new Setting(
            stringTable[intTable[11]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting37 = new Setting(
            stringTable[intTable[12]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting38 = new Setting(
            stringTable[intTable[13]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting39 = new Setting(
            stringTable[intTable[14]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting40 = new Setting(
            stringTable[intTable[15]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting41 = new Setting(
            stringTable[intTable[16]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting42 = new Setting(
            stringTable[intTable[17]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting43 = new Setting(
            stringTable[intTable[18]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting44 = new Setting(
            stringTable[intTable[19]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting45 = new Setting(
            stringTable[intTable[20]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting46 = new Setting(
            stringTable[intTable[21]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting47 = new Setting(
            stringTable[intTable[22]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting48 = new Setting(
            stringTable[intTable[23]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting49 = new Setting(
            stringTable[intTable[24]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting50 = new Setting(
            stringTable[intTable[25]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting51 = new Setting(
            stringTable[intTable[26]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting52 = new Setting(
            stringTable[intTable[27]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting53 = new Setting(
            stringTable[intTable[28]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting54 = new Setting(
            stringTable[intTable[29]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting55 = new Setting(
            stringTable[intTable[30]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting56 = new Setting(
            stringTable[intTable[31]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting57 = new Setting(
            stringTable[intTable[32]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting58 = new Setting(
            stringTable[intTable[33]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting59 = new Setting(
            stringTable[intTable[34]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting60 = new Setting(
            stringTable[intTable[35]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting61 = new Setting(
            stringTable[intTable[36]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting62 = new Setting(
            stringTable[intTable[37]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting63 = new Setting(
            stringTable[intTable[38]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting64 = new Setting(
            stringTable[intTable[39]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting65 = new Setting(
            stringTable[intTable[40]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting66 = new Setting(
            stringTable[intTable[41]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting67 = new Setting(
            stringTable[intTable[42]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting68 = new Setting(
            stringTable[intTable[43]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting69 = new Setting(
            stringTable[intTable[44]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    public static final Setting setting70 = new Setting(
            stringTable[intTable[45]],
            intTable[0] != 0,
            intTable[0] != 0
    );
    /**
     * The list follows constant-name order, setting00 to setting70, not string-table order.
     * Arrays.asList wraps a fixed-size array, so add and remove throw
     * UnsupportedOperationException while set still works. The list is declared after every
     * constant so that all of them are initialised when it is built.
     */
    public static final List<Setting> values = Arrays.asList(
            new Setting[]{
                    setting00, setting01, setting02, setting03,
                    setting04, setting05, setting06, setting07,
                    setting08, setting09, setting10, setting11,
                    setting12, setting13, setting14, setting15,
                    setting16, setting17, setting18, setting19,
                    setting20, setting21, setting22, setting23,
                    setting24, setting25, setting26, setting27,
                    setting28, setting29, setting30, setting31,
                    setting32, setting33, setting34, setting35,
                    setting36, setting37, setting38, setting39,
                    setting40, setting41, setting42, setting43,
                    setting44, setting45, setting46, setting47,
                    setting48, setting49, setting50, setting51,
                    setting52, setting53, setting54, setting55,
                    setting56, setting57, setting58, setting59,
                    setting60, setting61, setting62, setting63,
                    setting64, setting65, setting66, setting67,
                    setting68, setting69, setting70
            }
    );

    /**
     * Encodes the password as UTF-8, hashes it with the digest named here, and uses the whole
     * digest as the key for the named algorithm. It then Base64-decodes the input, decrypts it in
     * a single doFinal call and reads the result as UTF-8. Any exception, such as an unknown
     * algorithm, malformed Base64, a wrong key or a null argument, is caught. The method then
     * returns null instead of throwing, so one bad entry cannot abort class initialisation.
     */
    private static String decryptWithDigestKey(String encoded, String password)
    {
        try
        {
            // The key is exactly as long as the digest output. Unlike decryptDes, nothing
            // truncates it, so the digest length must suit the cipher's key size.
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), ""
            );
            // A new Cipher is created on every call, and init receives only the key with no
            // algorithm parameters.
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            String decrypted = new String(
                    cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
            );
            return decrypted;
        }
        catch (Exception exception)
        {
            // The stack trace goes to standard error, and the null return is stored directly into
            // the string table by initStringTable.
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Allocates intTable[71] slots and fills slot intTable[0] through slot intTable[70], one call
     * per slot. The decoder chosen for a slot has to match how that entry's input was produced; a
     * different decoder for the same input yields null or garbled text. An index outside the
     * allocated length would throw ArrayIndexOutOfBoundsException during class initialisation.
     */
    private static void initStringTable()
    {
        stringTable = new String[intTable[71]];
        stringTable[intTable[0]] = decodeXor("", "");
        stringTable[intTable[1]] = decryptWithDigestKey("", "");
        stringTable[intTable[2]] = decodeXor("", "");
        stringTable[intTable[3]] = decodeXor("", "");
        stringTable[intTable[4]] = decryptDes("", "");
        stringTable[intTable[5]] = decryptWithDigestKey("", "");
        stringTable[intTable[6]] = decodeXor("", "");
        stringTable[intTable[7]] = decryptDes("", "");
        stringTable[intTable[8]] = decryptWithDigestKey("", "");
        stringTable[intTable[9]] = decodeXor("", "");
        stringTable[intTable[10]] = decodeXor("", "");
        stringTable[intTable[11]] = decodeXor("", "");
        stringTable[intTable[12]] = decodeXor("", "");
        stringTable[intTable[13]] = decryptDes("", "");
        stringTable[intTable[14]] = decryptDes("", "");
        stringTable[intTable[15]] = decryptWithDigestKey("", "");
        stringTable[intTable[16]] = decodeXor("", "");
        stringTable[intTable[17]] = decryptDes("", "");
        stringTable[intTable[18]] = decryptWithDigestKey("", "");
        stringTable[intTable[19]] = decryptWithDigestKey("", "");
        stringTable[intTable[20]] = decodeXor("", "");
        stringTable[intTable[21]] = decryptWithDigestKey("", "");
        stringTable[intTable[22]] = decryptDes("", "");
        stringTable[intTable[23]] = decryptWithDigestKey("", "");
        stringTable[intTable[24]] = decodeXor("", "");
        stringTable[intTable[25]] = decryptWithDigestKey("", "");
        stringTable[intTable[26]] = decryptDes("", "");
        stringTable[intTable[27]] = decryptWithDigestKey("", "");
        stringTable[intTable[28]] = decodeXor("", "");
        stringTable[intTable[29]] = decryptDes("", "");
        stringTable[intTable[30]] = decryptDes("", "");
        stringTable[intTable[31]] = decryptDes("", "");
        stringTable[intTable[32]] = decodeXor("", "");
        stringTable[intTable[33]] = decryptDes("", "");
        stringTable[intTable[34]] = decodeXor("", "");
        stringTable[intTable[35]] = decryptDes("", "");
        stringTable[intTable[36]] = decodeXor("", "");
        stringTable[intTable[37]] = decryptWithDigestKey("", "");
        stringTable[intTable[38]] = decryptWithDigestKey("", "");
        stringTable[intTable[39]] = decryptWithDigestKey("", "");
        stringTable[intTable[40]] = decryptDes("", "");
        stringTable[intTable[41]] = decodeXor("", "");
        stringTable[intTable[42]] = decryptWithDigestKey("", "");
        stringTable[intTable[43]] = decryptDes("", "");
        stringTable[intTable[44]] = decodeXor("", "");
        stringTable[intTable[45]] = decodeXor("", "");
        stringTable[intTable[46]] = decryptDes("", "");
        stringTable[intTable[47]] = decodeXor("", "");
        stringTable[intTable[48]] = decryptWithDigestKey("", "");
        stringTable[intTable[49]] = decodeXor("", "");
        stringTable[intTable[50]] = decryptWithDigestKey("", "");
        stringTable[intTable[51]] = decryptWithDigestKey("", "");
        stringTable[intTable[52]] = decodeXor("", "");
        stringTable[intTable[53]] = decryptWithDigestKey("", "");
        stringTable[intTable[54]] = decodeXor("", "");
        stringTable[intTable[55]] = decryptDes("", "");
        stringTable[intTable[56]] = decryptDes("", "");
        stringTable[intTable[57]] = decryptWithDigestKey("", "");
        stringTable[intTable[58]] = decodeXor("", "");
        stringTable[intTable[59]] = decryptWithDigestKey("", "");
        stringTable[intTable[60]] = decryptWithDigestKey("", "");
        stringTable[intTable[61]] = decryptDes("", "");
        stringTable[intTable[62]] = decodeXor("", "");
        stringTable[intTable[63]] = decryptDes("", "");
        stringTable[intTable[64]] = decodeXor("", "");
        stringTable[intTable[65]] = decodeXor("", "");
        stringTable[intTable[66]] = decryptWithDigestKey("", "");
        stringTable[intTable[67]] = decryptWithDigestKey("", "");
        stringTable[intTable[68]] = decryptWithDigestKey("", "");
        stringTable[intTable[69]] = decryptWithDigestKey("", "");
        stringTable[intTable[70]] = decryptDes("", "");
    }

    /**
     * Returns the current flag, which is the constructor value until setEnabled changes it.
     */
    public boolean getEnabled()
    {
        return enabled;
    }

    /**
     * Being public, the constructor lets callers create settings beyond the catalogue, but those
     * never appear in values. The arguments are stored as given, with no null check on the label.
     */
    public Setting(
            final String label,
            final boolean enabled,
            final boolean visible
    )
    {
        this.label = label;
        this.enabled = enabled;
        this.visible = visible;
    }

    /**
     * Works like decryptWithDigestKey, except that Arrays.copyOf cuts the digest to intTable[8]
     * bytes, or zero-pads it if the digest is shorter, before the key is built for DES. That
     * length must be one the DES cipher accepts as a key, or init throws and the method returns
     * null. Failures are handled the same way: the stack trace is printed and null is returned.
     */
    private static String decryptDes(String encoded, String password)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("").digest(
                                    password.getBytes(StandardCharsets.UTF_8)
                            ), intTable[8]
                    ), "DES"
            );
            // With no mode or padding in the transformation name, the provider's default DES mode
            // and padding apply, so the input must have been produced with the same defaults.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            String decrypted = new String(
                    cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
            );
            return decrypted;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Only the instance field changes; values and the named constants share the instance, so both
     * see the update.
     */
    public void setVisible(final boolean visible)
    {
        this.visible = visible;
    }

    /**
     * Every entry is a constant expression evaluated once here. Indices 0 to 70 address
     * string-table slots, and 71 sizes the string table. Entry 8 also sets the DES key length,
     * entry 0 sets the starting counters in decodeXor, and entries 0 and 1 supply the constants'
     * flags.
     */
    private static void initIntTable()
    {
        // The array needs more slots than the highest index read, which is 71, so its length must
        // stay at least 72.
        intTable = new int[72];
        intTable[0] = (0x55 ^ 0) & ~(0x6C ^ 0x39);
        // These three entries are the lengths of strings of one, two and three spaces, which are
        // 1, 2 and 3.
        intTable[1] = " ".length();
        intTable[2] = "  ".length();
        intTable[3] = "   ".length();
        intTable[4] = 0xB0 ^ 0xC6 ^ (0x3B ^ 0x49);
        intTable[5] = 0x52 ^ 0x57;
        intTable[6] = 0xBF ^ 0xB9;
        intTable[7] = 0x4B ^ 0x4C;
        intTable[8] = 0x81 ^ 0x89;
        intTable[9] = 0x78 ^ 0x5B ^ (0x6D ^ 0x47);
        // In Java, + and - bind tighter than ^, so each side of the ^ is summed left to right
        // first and the two sums are then XORed.
        intTable[10] = 80 + 100 - 123 + 129 ^ 90 + 131 - 82 + 37;
        intTable[11] = 0x16 ^ 0xB ^ (0x1F ^ 0x9);
        intTable[12] = 0x1A ^ 0x16;
        intTable[13] = 0x5F ^ 0x52;
        intTable[14] = 0xAE ^ 0xB7 ^ (0x3F ^ 0x28);
        intTable[15] = 0xCF ^ 0xC0;
        intTable[16] = 0xB7 ^ 0xBA ^ (0x23 ^ 0x3E);
        intTable[17] = 0x2F ^ 0x70 ^ (0x32 ^ 0x7C);
        intTable[18] = 0x89 ^ 0x9B;
        intTable[19] = 0xE1 ^ 0xB2 ^ (0x80 ^ 0xC0);
        intTable[20] = 0x80 ^ 0xC5 ^ (0x67 ^ 0x36);
        intTable[21] = 0x53 ^ 0x42 ^ (0x48 ^ 0x4C);
        intTable[22] = 0xBD ^ 0x9D ^ (0xA8 ^ 0x9E);
        intTable[23] = 0xAD ^ 0xA6 ^ (0x5C ^ 0x40);
        intTable[24] = 0x64 ^ 0x4A ^ (0x3A ^ 0xC);
        // This entry XORs the length of a three-space string, which is 3, with the value of the
        // parenthesised hex expression.
        intTable[25] = "   ".length() ^ (0xB9 ^ 0xA3);
        intTable[26] = 84 + 127 - 140 + 73 ^ 44 + 1 - -37 + 56;
        intTable[27] = 0x91 ^ 0x8A;
        intTable[28] = 0x95 ^ 0x89;
        intTable[29] = 0x6F ^ 0x4F ^ (0x71 ^ 0x4C);
        intTable[30] = 0x55 ^ 0x4B;
        intTable[31] = 0x80 ^ 0x9F;
        intTable[32] = 54 + 142 - 58 + 46 ^ 149 + 45 - 108 + 66;
        intTable[33] = 25 + 126 - 48 + 56 ^ 98 + 28 - 30 + 94;
        intTable[34] = 0x95 ^ 0xB7;
        intTable[35] = 60 + 11 - 28 + 114 ^ 74 + 179 - 188 + 125;
        intTable[36] = 0xB ^ 0x2F;
        intTable[37] = 0xA7 ^ 0x82;
        intTable[38] = 0xFE ^ 0xB4 ^ (0xD2 ^ 0xBE);
        intTable[39] = 43 + 79 - 0 + 42 ^ 32 + 77 - 25 + 47;
        intTable[40] = 0x1E ^ 0x36;
        intTable[41] = 0x24 ^ 0xD;
        intTable[42] = 4 ^ 0x2E;
        intTable[43] = 0x1D ^ 0x31 ^ (0x46 ^ 0x41);
        intTable[44] = 133 + 76 - 100 + 26 ^ 130 + 1 - -24 + 16;
        intTable[45] = 0x61 ^ 0x49 ^ (0x8D ^ 0x88);
        intTable[46] = 0x78 ^ 0x56;
        intTable[47] = 119 + 124 - 166 + 81 ^ 92 + 141 - 218 + 162;
        intTable[48] = 0x6E ^ 0x5E;
        intTable[49] = 0x8F ^ 0xBE;
        intTable[50] = 0xAA ^ 0x98;
        intTable[51] = 0x5F ^ 0x6C;
        intTable[52] = "   ".length() ^ (0x13 ^ 0x24);
        intTable[53] = 0x8E ^ 0xBE ^ (0x3A ^ 0x3F);
        intTable[54] = 0xA2 ^ 0x94;
        intTable[55] = 0x97 ^ 0xA0;
        intTable[56] = 0x52 ^ 0x6A;
        intTable[57] = 0xBC ^ 0xC5 ^ (0x58 ^ 0x18);
        intTable[58] = 0x9C ^ 0xA6;
        intTable[59] = 0xB0 ^ 0x8B;
        intTable[60] = 0x34 ^ 8;
        intTable[61] = 0x4E ^ 0x73;
        intTable[62] = 0x38 ^ 0x29 ^ (0x8C ^ 0xA3);
        intTable[63] = 0x5D ^ 0x3A ^ (0xCB ^ 0x93);
        intTable[64] = 0x2F ^ 0x6F;
        intTable[65] = 31 + 146 - 30 + 70 ^ 94 + 96 - 42 + 4;
        intTable[66] = 0x26 ^ 0x64;
        intTable[67] = 0xC3 ^ 0x80;
        intTable[68] = 70 + 78 - 139 + 120 ^ 172 + 81 - 172 + 116;
        intTable[69] = 0x61 ^ 0x24;
        intTable[70] = 10 + 26 - -36 + 141 ^ 65 + 55 - -3 + 24;
        intTable[71] = 186 + 53 - 36 + 26 ^ 84 + 156 - 101 + 23;
    }

    /**
     * Overwrites the flag with no other effect; getEnabled returns the new value right away.
     */
    public void setEnabled(final boolean enabled)
    {
        this.enabled = enabled;
    }

    @Override
    public String toString()
    {
        // Concatenates label, enabled and visible in that order, with the literal pieces between
        // them. A null label prints as "null", and each boolean prints as true or false.
        return "" + label + "" + enabled + "" + visible + "";
    }

    /**
     * May return null when the decoder for this setting's string-table slot failed.
     */
    public String getLabel()
    {
        return label;
    }

    // Base64-decodes the input, then XORs it with the key repeated over its length.
    private static String decodeXor(
            String encoded,
            String key
    )
    {
        // The Base64 bytes are read back as UTF-8 text, so the XOR works on UTF-16 chars, not raw
        // bytes. Byte sequences that are not valid UTF-8 become replacement characters before any
        // XOR takes place.
        encoded = new String(
                Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8
        );
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // Both counters start from intTable[0] and advance together. The key position is keyIndex
        // modulo the key length, so with a three-character key the keyIndex values 3, 4 and 5 pick
        // key chars 0, 1 and 2.
        int keyIndex = intTable[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = intTable[0];
        // The loop visits each decoded char once, and a decoded input of length zero skips it, so
        // the method returns an empty string.
        while (isLessThan(index, length))
        {
            char current = chars[index];
            // Each char is XORed with its key char and cast back to char. The result has the same
            // number of chars as the decoded input.
            builder.append(
                    (char) (current ^
                            keyChars[keyIndex %
                                    keyChars.length]));
            "".length();
            keyIndex++;
            index++;
            "".length();
            if (null != null)
                return null;
        }
        // The builder's contents are returned as an ordinary String.
        return String.valueOf(builder);
    }

    /**
     * A plain strict comparison, used as the loop bound in decodeXor.
     */
    private static boolean isLessThan(int left, int right)
    {
        return left < right;
    }

    /**
     * Returns the current flag, which is the constructor value until setVisible changes it.
     */
    public boolean getVisible()
    {
        return visible;
    }
}
