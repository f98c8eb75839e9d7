/*
 * Decides whether a span of text is right to left. Each FixedHeuristic pairs an optional detector
 * with a fallback answer. ALWAYS_FALSE and ALWAYS_TRUE have no detector and always return their
 * fallback. The first-strong variants use the first strongly directional character and fall back
 * only when there is none.
 */
package com.android.launcher3;

public final class TextDirectionHeuristics {
    public static final TextDirectionHeuristic ALWAYS_FALSE = new FixedHeuristic(null, false);
    public static final TextDirectionHeuristic ALWAYS_TRUE = new FixedHeuristic(null, true);
    public static final TextDirectionHeuristic FIRST_STRONG_LTR;
    public static final TextDirectionHeuristic FIRST_STRONG_RTL;

    public interface Heuristic {
        int detect(CharSequence charSequence, int start, int count);
    }

    static {
        FirstStrong firstStrong = FirstStrong.INSTANCE;
        FIRST_STRONG_LTR = new FixedHeuristic(firstStrong, false);
        FIRST_STRONG_RTL = new FixedHeuristic(firstStrong, true);
    }

    public static class FirstStrong implements Heuristic {
        public static final FirstStrong INSTANCE = new FirstStrong();

        // 0 = right-to-left, 1 = left-to-right, 2 = not yet known
        public int detect(CharSequence charSequence, int start, int count) {
            int current = 0;
            int result = 2;
            // Scans at most count characters from start and stops at the first one that settles
            // the result. For example, in "12 abc" the digits and space leave 2, and 'a' gives 1.
            for (int index = start; index < count + start && result == 2; index++) {
                byte directionality = Character.getDirectionality(charSequence.charAt(index));
                TextDirectionHeuristic textDirectionHeuristic = TextDirectionHeuristics.ALWAYS_FALSE;
                // These are the standard directionality classes: 0, 14 and 15 are left-to-right,
                // while 1, 2, 16 and 17 are right-to-left. All other classes, such as digits or
                // spaces, yield 2 and keep the scan going.
                if (!(directionality == 0 || directionality == 14 || directionality == 15)) {
                    if (directionality == 1 || directionality == 2) {
                        current = 0;
                    } else if (!(directionality == 16 || directionality == 17)) {
                        current = 2;
                    } else {
                        current = 0;
                    }
                } else {
                    current = 1;
                }
                result = current;
            }
            return result;
        }
    }

    public static class FixedHeuristic extends BaseHeuristic {
        public final boolean result;

        public FixedHeuristic(Heuristic heuristic, boolean result) {
            super(heuristic);
            this.result = result;
        }

        @Override
        public boolean defaultResult() {
            return this.result;
        }
    }

    public static abstract class BaseHeuristic implements TextDirectionHeuristic {
        public final Heuristic heuristic;

        public BaseHeuristic(Heuristic heuristic) {
            this.heuristic = heuristic;
        }

        public abstract boolean defaultResult();

        public boolean isRtlText(CharSequence charSequence, int start, int count) {
            // Rejects negative bounds and spans that run past the end. For example, length 5,
            // start 3 and count 3 fails because 5 - 3 < 3.
            if (start < 0 || count < 0 || charSequence.length() - count < start) {
                throw new IllegalArgumentException();
            }
            Heuristic heuristic = this.heuristic;
            if (heuristic == null) {
                return defaultResult();
            }
            int detect = heuristic.detect(charSequence, start, count);
            // Maps 0 to true and 1 to false. A result of 2 means no strong character was found and
            // falls back to defaultResult, so "123" is false under FIRST_STRONG_LTR and true under
            // FIRST_STRONG_RTL.
            return detect != 0 ? detect != 1 ? defaultResult() : false : true;
        }
    }
}
