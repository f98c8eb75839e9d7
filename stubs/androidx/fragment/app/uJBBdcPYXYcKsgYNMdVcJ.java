// Stand-in for an obfuscated AndroidX fragment internal that StringConcatHelper prints (fragment 1.6.2 has other names).
package androidx.fragment.app;

/** A fragment state that prints as text. */
public class uJBBdcPYXYcKsgYNMdVcJ {
}
