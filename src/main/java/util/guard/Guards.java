/*
 * Static helpers: a null check that fails with the class name, and alignment of a value to a step
 * grid anchored at another value, in int and long versions.
 */
package util.guard;

public final class Guards {
    /**
     * Throws IllegalStateException whose message is the class's canonical name followed by "must
     * be set". For anonymous or local classes getCanonicalName returns null, so the message begins
     * with "null".
     */
    public static void requireNotNull(Object instance, Class clazz) {
        if (instance == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }

    /**
     * With a positive step and current below target, lowers target to the largest value not above
     * it that is congruent to current modulo step. For example, current 2, target 19, step 5 gives
     * pos 4, cur 2, diff 2, so the result is 17. A negative step mirrors this, raising target
     * instead. For example, current 10, target -3, step -4 gives -2. Otherwise target is returned
     * unchanged, and a step of 0 throws.
     */
    public static final int alignToStep(int current, int target, int step) {
        if (step > 0) {
            if (current < target) {
                // Java's % keeps the sign of the dividend, so a negative remainder is shifted up
                // into the range 0 to step-1 before comparing.
                int pos = target % step < 0 ? (target % step) + step : target % step;
                int cur = current % step < 0 ? (current % step) + step : current % step;
                int diff = (pos - cur) % step;
                target -= (diff < 0 ? diff + step : diff);
            }
        } else if (step < 0) {
            if (current > target) {
                int neg = -step;
                int pos = target % neg < 0 ? (target % neg) + neg : target % neg;
                int cur = current % neg < 0 ? (current % neg) + neg : current % neg;
                int diff = (cur - pos) % neg;
                target += (diff < 0 ? diff + neg : diff);
            }
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
        return target;
    }

    /**
     * Long counterpart of alignToStep with the same rules and the same zero-step exception.
     */
    public static final long alignToStepLong(long current, long target, long step) {
        if (step > 0) {
            if (current < target) {
                long pos = target % step < 0 ? (target % step) + step : target % step;
                long cur = current % step < 0 ? (current % step) + step : current % step;
                long diff = (pos - cur) % step;
                target -= (diff < 0 ? diff + step : diff);
            }
        } else if (step < 0) {
            if (current > target) {
                long neg = -step;
                long pos = target % neg < 0 ? (target % neg) + neg : target % neg;
                long cur = current % neg < 0 ? (current % neg) + neg : current % neg;
                long diff = (cur - pos) % neg;
                target += (diff < 0 ? diff + neg : diff);
            }
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
        return target;
    }

}
