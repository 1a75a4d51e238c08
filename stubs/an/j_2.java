// Stand-in for the image-loading library's disk-cache strategy (obfuscated); b is the one used.
package an;

public final class j_2 {
    public static final j_2 b = new j_2();
}
