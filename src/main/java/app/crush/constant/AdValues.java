/*
 * Holds static ad configuration as one nested class per screen, each exposing parallel arrays:
 * integer ids, names built through bytesToString, an extras array and integer limits. Readers pair
 * entries by index, so ids[i], names[i] and limits[i] describe one slot only where the array
 * lengths match; Clipboard, Notifi and MultiSlot have unequal lengths, so each array's bounds must
 * be checked on its own. The array references are final but their elements are not, and the
 * top-level fields are not final either, so every value here is shared mutable state for the whole
 * process.
 */
package app.crush.constant;

public class AdValues {

    /**
     * Set once when AdValues is loaded; because it is public and non-final, any caller can replace
     * it later, and readers then see the new value.
     */
    public static String placeholder = bytesToString(new byte[]{});
    /**
     * baseCode and offsetCode are public, non-final and never read inside this class, so any use
     * of them, and any change to them, happens elsewhere.
     */
    public static int baseCode = 21052;
    public static int offsetCode = 4543;

    // Null-safe conversion of raw bytes to a string
    static String bytesToString(byte[] bytes) {
        // When bytes is non-null, new String(bytes) decodes with the platform default charset, so
        // non-ASCII content could decode differently on devices whose defaults differ.
        if (bytes != null) {
            return new String(bytes);
        }
        return "";
    }

    /**
     * Two slots: ids[0] pairs with limit 120, and ids[1] pairs with -1, following the pattern of a
     * positive first limit and -1 after it used by most tables here.
     */
    public static class Temp {
        public static final int[] ids = {
                21099,
                21042
        };
        /**
         * Each name is computed once, during static initialization of Temp, and its length matches
         * ids so index i lines up across both arrays.
         */
        public static final String names[] = {
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{})
        };
        /**
         * Every extras array in this class is empty, so any indexed read such as extras[0] throws
         * ArrayIndexOutOfBoundsException unless length is checked first.
         */
        public static final String extras[] = {
        };
        /**
         * Across all tables, the first limit falls between 100 and 130 and later entries are -1;
         * Temp uses 120.
         */
        public static final int limits[] = {
                120, -1
        };
    }

    /**
     * Net's first two ids, 21089 and 21023, are the same as Cpu's, so an id alone cannot tell
     * these two screens apart.
     */
    public static class Net {
        public static final int[] ids = {
                21089,
                21023,
                21049
        };
        public static final String names[] = {
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{})
        };
        public static final String extras[] = {
        };
        public static final int limits[] = {
                100, -1, -1
        };
    }

    /**
     * Sms shares 21085 and 21031 with Junk and differs only in its third id, 21050 against 21038.
     */
    public static class Sms {
        public static final int[] ids = {
                21085,
                21031,
                21050
        };
        public static final String names[] = {
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{})
        };
        public static final String extras[] = {
        };
        public static final int limits[] = {
                100, -1, -1
        };
    }

    /**
     * Same two-slot shape as Temp, including the 120 and -1 limits, with different ids.
     */
    public static class Setting {
        public static final int[] ids = {
                21091,
                21036
        };
        public static final String names[] = {
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{})
        };
        public static final String extras[] = {
        };
        public static final int limits[] = {
                120, -1
        };
    }

    /**
     * Charge shares 21095 and 21024 with Battery; only the third id and the first limit, 100
     * against 110, differ.
     */
    public static class Charge {
        public static final int[] ids = {
                21095,
                21024,
                21051
        };
        public static final String names[] = {
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{})
        };
        public static final String extras[] = {
        };
        public static final int limits[] = {
                100, -1, -1
        };
    }

    /**
     * Two slots with the same limits as Temp and Setting; its ids, 21088 and 21041, appear in no
     * other table.
     */
    public static class AppManager {
        public static final int[] ids = {
                21088,
                21041
        };
        public static final String names[] = {
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{})
        };
        public static final String extras[] = {
        };
        public static final int limits[] = {
                120, -1
        };
    }

    /**
     * Three slots with limits 110, -1, -1; the ids 21098, 21033 and 21048 are unique to this
     * table.
     */
    public static class Unlock {
        public static final int[] ids = {
                21098,
                21033,
                21048
        };
        public static final String names[] = {
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{})
        };
        public static final String extras[] = {
        };
        public static final int limits[] = {
                110, -1, -1
        };
    }

    /**
     * ids and limits are empty while names holds five entries, so any index into ids or limits
     * fails even where names[i] exists.
     */
    public static class Clipboard {
        public static final int[] ids = {
        };
        public static final String names[] = {
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{})
        };
        public static final String extras[] = {
        };
        public static final int limits[] = {
        };
    }

    /**
     * Carries the largest first limit in the class, 130, over two slots.
     */
    public static class Browser {
        public static final int[] ids = {
                21093,
                21043
        };
        public static final String names[] = {
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{})
        };
        public static final String extras[] = {
        };
        public static final int limits[] = {
                130, -1
        };
    }

    public static class MultiSlot {
        /**
         * Each id repeats four times, 21090 in positions 0 to 3 and 21045 in 4 to 7, so a slot is
         * identified by its index rather than its id; names has the matching eight entries.
         */
        public static final int[] ids = {
                21090, 21090, 21090, 21090, 21045, 21045, 21045, 21045
        };
        public static final String names[] = {
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{})
        };
        public static final String extras[] = {
        };
        /**
         * Empty although ids has eight entries, so reading limits by any slot index throws.
         */
        public static final int limits[] = {
        };
    }

    /**
     * Three slots with limit 110 first; ids 21096, 21022 and 21046 are paired with ExtraIns's
     * 21097, 21021 and 21047, each differing by one.
     */
    public static class ExtraUnins {
        public static final int[] ids = {
                21096,
                21022,
                21046
        };
        public static final String names[] = {
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{})
        };
        public static final String extras[] = {
        };
        public static final int limits[] = {
                110, -1, -1
        };
    }

    public static class ExtraIns {
        public static final int[] ids = {
                21097,
                21021,
                21047
        };
        public static final String names[] = {
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{})
        };
        public static final String extras[] = {
        };
        public static final int limits[] = {
                110, -1, -1
        };
    }

    /**
     * Same shape as Clipboard: five names with empty ids and limits.
     */
    public static class Notifi {
        public static final int[] ids = {
        };
        public static final String names[] = {
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{})
        };
        public static final String extras[] = {
        };
        public static final int limits[] = {
        };
    }

    /**
     * Shares its first two ids with Net; the third, 21039, and the first limit, 110, are its own.
     */
    public static class Cpu {
        public static final int[] ids = {
                21089,
                21023,
                21039
        };
        public static final String names[] = {
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{})
        };
        public static final String extras[] = {
        };
        public static final int limits[] = {
                110, -1, -1
        };
    }

    /**
     * Shares its first two ids with Charge; its third id is 21040.
     */
    public static class Battery {
        public static final int[] ids = {
                21095,
                21024,
                21040
        };
        public static final String names[] = {
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{})
        };
        public static final String extras[] = {
        };
        public static final int limits[] = {
                110, -1, -1
        };
    }

    /**
     * Three slots with ids 21087, 21027 and 21037, none of which occur in another table.
     */
    public static class Boost {
        public static final int[] ids = {
                21087,
                21027,
                21037
        };
        public static final String names[] = {
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{})
        };
        public static final String extras[] = {
        };
        public static final int limits[] = {
                110, -1, -1
        };
    }

    /**
     * Shares its first two ids with Sms; the third, 21038, is its own.
     */
    public static class Junk {
        public static final int[] ids = {
                21085,
                21031,
                21038
        };
        public static final String names[] = {
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{})
        };
        public static final String extras[] = {
        };
        public static final int limits[] = {
                110, -1, -1
        };
    }

    /**
     * 21100 is the highest id in the class; across all tables ids run from 21021 to 21100.
     */
    public static class Home {
        public static final int[] ids = {
                21100,
                21028,
                21035
        };
        public static final String names[] = {
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{}),
                AdValues.bytesToString(new byte[]{})
        };
        public static final String extras[] = {
        };
        public static final int limits[] = {
                110, -1, -1
        };
    }

    /**
     * Eighteen constants whose ordinal() follows declaration order, so inserting or reordering one
     * shifts every later ordinal for code that stores or indexes by it; APPLOCK has no nested
     * table here and MultiSlot has no constant, so no mapping between the two is implied by this
     * class.
     */
    public enum PAGES {
        HOME,
        JUNK,
        BOOST,
        BATTERY,
        CPU,
        NOTIFI,
        EXTRA_INS,
        EXTRA_UNINS,
        APPLOCK,
        BROWSER,
        CLIPBOARD,
        UNLOCK,
        APP_MANAGER,
        CHARGE,
        SETTING,
        SMS,
        NET,
        TEMP
    }
}
