/*
 * Keeps thirty static final arrays of attribute ids, A through Z and AA through AD. In every array
 * the ids run in ascending order with no value repeated, and many ids appear in more than one
 * array. Each array is its own object, so changing an id in one array leaves the same id in the
 * others as it was, and each copy is edited on its own.
 */
package app.res;

/**
 * Attribute id arrays used for styled attribute lookups.
 */
@SuppressWarnings({"unused"})
public abstract class ResourceStyleables {
    // Ends with the pair 2130969412, 2130969415, which also makes up all of Q and appears in B, K,
    // Y and AC.
    public static final int[] STYLEABLE_A = new int[] {
            16843039, 16843840, 2130968656, 2130968667, 2130968668, 2130968669, 2130968670,
            2130968671, 2130968673, 2130968674, 2130968675, 2130969008, 2130969301, 2130969303, 2130969304, 2130969307,
            2130969412, 2130969415,
    };

    // Shares 16843039 with A, Z and AC, 16842804 with S and AD, and 16842901 and 16842904 with AA.
    public static final int[] STYLEABLE_B = new int[] {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968733,
            2130968734, 2130968737, 2130968738, 2130968740, 2130968741, 2130968742, 2130968744, 2130968745, 2130968746,
            2130968747, 2130968748, 2130968749, 2130968750, 2130968755, 2130968756, 2130968757, 2130968759, 2130968773,
            2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968933, 2130969021, 2130969033,
            2130969038, 2130969379, 2130969412, 2130969415, 2130969423, 2130969559, 2130969568,
    };

    // Shares 2130969409 and 2130969432 with L.
    public static final int[] STYLEABLE_C = new int[] {
            2130968732, 2130968751, 2130968752, 2130968753, 2130969409, 2130969430, 2130969432,
    };

    public static final int[] STYLEABLE_D = new int[] {
            2130968769, 2130968772,
    };

    public static final int[] STYLEABLE_E = new int[] {
            2130968770, 2130969214, 2130969410,
    };

    public static final int[] STYLEABLE_F = new int[] {
            2130968665, 2130968666,
    };

    // Holds only the first id of F.
    public static final int[] STYLEABLE_G = new int[] {
            2130968665,
    };

    public static final int[] STYLEABLE_H = new int[] {
            2130969079, 2130969172,
    };

    public static final int[] STYLEABLE_I = new int[]{
            16843017, 16843264, 2130969004,
    };

    public static final int[] STYLEABLE_J = new int[] {
            16843296,
    };

    // Shares 16843191 to 16843194 with N, and its last four ids are the same as Y's last four.
    public static final int[] STYLEABLE_K = new int[] {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968656, 2130968657,
            2130968841, 2130968919, 2130969032, 2130969034, 2130969035, 2130969036, 2130969039, 2130969040, 2130969379,
            2130969412, 2130969415, 2130969466, 2130969467,
    };

    public static final int[] STYLEABLE_L = new int[] {
            2130968731, 2130969409, 2130969432,
    };

    public static final int[] STYLEABLE_M = new int[] {
            16843277, 2130968868, 2130968869, 2130968870, 2130968871, 2130969285, 2130969365,
            2130969668, 2130969669, 2130969670,
    };

    public static final int[] STYLEABLE_N = new int[]{
            16843191, 16843192, 16843193, 16843194, 2130969063, 2130969072, 2130969073,
            2130969080, 2130969081, 2130969085,
    };

    public static final int[] STYLEABLE_O = new int[] {
            2130968708, 2130969639,
    };

    // Holds the same two ids in the same order as O, yet is a separate array.
    public static final int[] STYLEABLE_P = new int[] {
            2130968708, 2130969639,
    };

    public static final int[] STYLEABLE_Q = new int[] {
            2130969412, 2130969415,
    };

    // Its last two ids also end S; only the first id differs.
    public static final int[] STYLEABLE_R = new int[] {
            16843958, 16844159, 2130969171,
    };

    public static final int[] STYLEABLE_S = new int[] {
            16842804, 16844159, 2130969171,
    };

    public static final int[] STYLEABLE_T = new int[] {
            2130968771, 2130969088,
    };

    public static final int[] STYLEABLE_U = new int[] {
            2130969278, 2130969471, 2130969594,
    };

    // Its only id is the middle id of E.
    public static final int[] STYLEABLE_V = new int[] {
            2130969214,
    };

    public static final int[] STYLEABLE_W = new int[] {
            2130968672,
    };

    // Runs from 2130968836 to 2130968846 but skips 2130968841, which K holds.
    public static final int[] STYLEABLE_X = new int[] {
            2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968842, 2130968843,
            2130968844, 2130968845, 2130968846,
    };

    public static final int[] STYLEABLE_Y = new int[] {
            2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831,
            2130969412, 2130969415, 2130969466, 2130969467,
    };

    // Shares 2130968656, 2130968657 and 2130968919 with K, and 2130968656 also with A.
    public static final int[] STYLEABLE_Z = new int[] {
            16843039, 2130968613, 2130968630, 2130968653, 2130968656, 2130968657, 2130968919,
            2130969220,
    };

    // Shares 16842901 and 16842904 with B, and 16842906 with AC.
    public static final int[] STYLEABLE_AA = new int[] {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165, 2130968992, 2130969001, 2130969529, 2130969563,
    };

    public static final int[] STYLEABLE_AB = new int[] {
            2130969561,
    };

    // The longest array here. Besides the shared 2130969412 and 2130969415, it holds 16843039,
    // also in B, and 16842906, also in AA.
    public static final int[] STYLEABLE_AC = new int[] {
            16842766, 16842906, 16843039, 16843071, 16843088, 2130968685, 2130968686, 2130968687,
            2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968847,
            2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968925, 2130968926, 2130968927, 2130968928,
            2130968929, 2130968930, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943,
            2130968947, 2130969016, 2130969017, 2130969018, 2130969019, 2130969024, 2130969025, 2130969026, 2130969027,
            2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969325, 2130969326, 2130969327, 2130969351,
            2130969352, 2130969353, 2130969412, 2130969415, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456,
            2130969475, 2130969476, 2130969477,
    };

    // Uses 16842804, as B and S do.
    public static final int[] STYLEABLE_AD = new int[] {
            16842804, 2130968931, 2130968932,
    };
}
