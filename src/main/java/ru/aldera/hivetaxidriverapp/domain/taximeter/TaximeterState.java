package ru.aldera.hivetaxidriverapp.domain.taximeter;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.driver.prefs.OrderInfo;
import app.driver.prefs.TariffConfig;

/**
 * A taximeter's figures at one moment: the distance driven, the time driven and waited, whether it
 * is waiting (state 3) or driving (state 1), and the free minutes still left.
 */
public final class TaximeterState {
    /**
     * State codes: 1 while driving, 3 while waiting. isIdleRunning tests only for 3, so any other
     * value counts as not waiting.
     */
    public static final int DRIVING = 1;
    public static final int WAITING = 3;

    private final Track track;
    private final long rideTime;
    private final long idleTime;
    private final int state;
    private final FsmState fsmState;
    private final long idleRunningTime;

    TaximeterState(float distance, long rideTime, long idleTime, int state, long freeTime, long idleRunningTime) {
        this.idleRunningTime = idleRunningTime;
        this.track = new Track(distance);
        this.rideTime = rideTime;
        this.idleTime = idleTime;
        this.state = state;
        // The free time is kept two levels down, reached as
        // getFsmState().getInclusion().getFreeTime().
        this.fsmState = new FsmState(new Inclusion(freeTime));
    }

    public Track getTrack() {
        return track;
    }

    public FsmState getFsmState() {
        return fsmState;
    }

    /** Paid waiting so far, in milliseconds. */
    public long getIdleTime() {
        return idleTime;
    }

    public int getState() {
        return state;
    }

    /** No safe mode here: waiting is measured one way only. */
    public boolean getSafeMode() {
        return false;
    }

    public long getWaitTime() {
        return idleTime;
    }

    /** Whether waiting runs now, and for how long this time, in milliseconds. */
    public boolean isIdleRunning() {
        return state == WAITING;
    }

    public long getIdleRunningTime() {
        return idleRunningTime;
    }

    /**
     * The fare's parts: the start, the kilometres, each minute driven after the free minutes and
     * each minute of paid waiting.
     */
    public BigDecimal[] fareParts(OrderInfo order) {
        TariffConfig tariff = order.tariffConfig;
        // Without a tariff every part is zero, so calculateSum gives zero rather than failing.
        if (tariff == null) return new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        // Metres to kilometres at three decimals, half up: 1234.5 m gives 1.235 km.
        BigDecimal km = BigDecimal.valueOf(track.distance).divide(BigDecimal.valueOf(1000), 3, RoundingMode.HALF_UP);
        // Whole seconds driven past the free minutes, never below zero. For example, 600000 ms
        // with 5 free minutes gives 600 - 300 = 300 s.
        long paidDriving = Math.max(0, rideTime / 1000 - tariff.freeMinutes * 60L);
        // Each part but the start is rounded to a whole unit. A minute part is seconds times rate
        // over 60, so 90 s at 10 per minute gives 15. Waiting gets no free minutes.
        return new BigDecimal[]{
                tariff.base,
                tariff.perKm.multiply(km).setScale(0, RoundingMode.HALF_UP),
                tariff.perMinute.multiply(BigDecimal.valueOf(paidDriving)).divide(BigDecimal.valueOf(60), 0, RoundingMode.HALF_UP),
                tariff.waitPerMinute.multiply(BigDecimal.valueOf(idleTime / 1000)).divide(BigDecimal.valueOf(60), 0, RoundingMode.HALF_UP),
        };
    }

    /** The fare: the sum of its parts. */
    public BigDecimal calculateSum(OrderInfo order) {
        BigDecimal sum = BigDecimal.ZERO;
        for (BigDecimal part : fareParts(order)) sum = sum.add(part);
        return sum;
    }

    /** The distance driven, in metres. */
    public static final class Track {
        private final float distance;

        Track(float distance) {
            this.distance = distance;
        }

        public float getDistance() {
            return distance;
        }
    }

    /** The tariff's current stage. */
    public static final class FsmState {
        private final Inclusion inclusion;

        FsmState(Inclusion inclusion) {
            this.inclusion = inclusion;
        }

        public Inclusion getInclusion() {
            return inclusion;
        }
    }

    /** What the fare includes: the free seconds still left. */
    public static final class Inclusion {
        private final long freeTime;

        Inclusion(long freeTime) {
            this.freeTime = freeTime;
        }

        public long getFreeTime() {
            return freeTime;
        }
    }
}
